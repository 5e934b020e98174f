/*
 * Runs a native checkout screen for one order, acting as the presenter behind
 * NativePayContract.View. start() reads the order arguments, loads the cashier data with the token
 * and fills the view with the payment options. Later calls check each channel's password-free
 * status, fetch a notice text, and make the payment. A payment first checks the order's record
 * status. It then either completes or starts a prepay call for pay way "10" (WXPayHelper) or "20"
 * (JDPay.openPay). The async callbacks share the payWays list, the free tags and the done flags,
 * and these callbacks can finish in any order.
 */
package core.pay.nativepay;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import jd.utils.ShowTools;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbiz.OpenWebview;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.talrinor.payment.jdpaysdk.JDPay;
import com.talrinor.payment.jdpaysdk.counter.entity.JDPOpenPayParam;

import core.SettlementTask;
import core.net.CoreServiceProtocol;
import core.pay.PayParams;
import core.pay.PayTools;
import core.pay.WXPayHelper;
import core.pay.nativepay.data.ExtParam;
import core.pay.nativepay.data.GetFreePayRecordData;
import core.pay.nativepay.data.InitCashierRespData;
import core.pay.nativepay.data.JDPayData;
import core.pay.nativepay.data.PayDescData;
import core.pay.nativepay.data.PayWay;
import core.pay.nativepay.data.QueryJDPayWayData;
import core.pay.nativepay.data.QueryWXFreeSecretData;
import core.pay.nativepay.data.WXFreeSecretPayData;
import core.pay.nativepay.data.WXPayUtil;
import core.pay.nativepay.data.WXPrePayResult;
import core.settlement.settlementnew.SettlementTaskCallback;

import java.util.List;

import jd.LoginHelper;
import jd.app.JDApplication;
import jd.net.PDJRequestManager;
import jd.point.DataPointUtils;
import jd.test.DLog;
import jd.ui.dialog.JDDJDialogFactory;
import jd.ui.view.ErroBarHelper;
import jd.utils.OnBackListener;

import org.json.JSONObject;

/**
 * Every network call is tagged with context.toString(), which ties the request to the hosting
 * Activity in PDJRequestManager and SettlementTask.
 */
public class NativePayPresenter implements NativePayContract.Presenter {

    private Activity context;

    private NativePayContract.View view;

    private Gson gson = new Gson();

    private String orderId;

    private String orgCode;

    /**
     * Starts as "" and is replaced from the bundle in getArguments(). If the bundle has no "token"
     * key, bundle.getString returns null, so the value can end up null.
     */
    String token = "";

    private String orderPrice;

    private String orderDeliverTime;

    /**
     * Stays null until start() gets a successful cashier response. The query callbacks check it
     * for null because they can return first.
     */
    private List<PayWay> payWays;

    /**
     * Set only through setSelectedPayWay(). pay() and toPay() act only on "10" or "20", and any
     * other value, including null, does nothing.
     */
    private String payWay;

    private String paySource;

    /**
     * Becomes true only in gotoComplete() and is never reset, so canBackoutOrder() stays false
     * after a payment.
     */
    private boolean isPaySuccess;

    /**
     * Holds the last free tag seen for pay way "10", from wrapData() or queryWXSmallFreedOpend().
     */
    private int wxFreeTag;

    /**
     * Holds the last free tag seen for pay way "20", from wrapData(), queryJDSmallFreedOpend() or
     * setQueryJDSmallFreedResult().
     */
    private int jdFreeTag;

    private String jdPayNotice;

    private String fromPage;

    /**
     * These three flags record that a side query's onResponse has run. Network errors and parse
     * exceptions leave them false. wrapData() reads them because the cashier response may arrive
     * after the side query.
     */
    private boolean isJDPayFreeSecretSuccess;

    private boolean isWXPayFreeSecretSuccess;

    private boolean isJDPayNoticeSuccess;

    /**
     * The view is given this presenter right away, so the view can call back into it before
     * start() runs.
     */
    public NativePayPresenter(Activity context, NativePayContract.View view) {
        this.context = context;
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {
        // Must run before the request below, because that request sends the token read from the
        // bundle.
        getArguments();
        view.showLoadingBar();

        SettlementTask.initNativeCashier(token, new SettlementTaskCallback<InitCashierRespData>() {
            @Override
            public void onResponse(InitCashierRespData response) {
                view.hideErrorBar();
                view.hideLoadingBar();
                view.showContentView();
                // A row is shown only when the code is "0" and there is a non-null result. A
                // non-"0" code, a null result or a null response all fall through to the error
                // bar.
                if (response != null && "0".equals(response.getCode()) && (response.getResult() != null)) {
                    //显示请求结果
                    view.setStoreName(response.getResult().getStationName());
                    view.setPaymentMoney(response.getResult().getAmount());
                    view.setRemainingTime(response.getResult().getCountDownTime());
                    // Kept for getFreePayRecordStatus(), which the WeChat prepay path calls when
                    // the order turns out to be paid already.
                    paySource = response.getResult().getPaySource();
                    //处理数据
                    payWays = wrapData(response.getResult().getPayWays());
                    view.setPayWays(payWays);
                    view.setPaymentButton(response.getResult().isPrescriptionTag(), response.getResult().getAmount());
                } else {
                    // Uses the server message if there is one. Otherwise it uses the generic
                    // network error type, which also covers a null response.
                    view.showErrorBar((response != null && !TextUtils.isEmpty(response.getMsg())) ? response.getMsg() : ErroBarHelper.ERRO_TYPE_NET_INTERNET);
                }

                // The failure point is logged only for a non-null response with a code other than
                // "0". A null response shows the error bar but logs nothing.
                if (response != null && !"0".equals(response.getCode())) {
                    DataPointUtils.addClick(context, "newPay", "init_fail", "msg", response != null && !TextUtils.isEmpty(response.getMsg())?response.getMsg():"");
                }
            }

            @Override
            public void onErrorResponse(String error) {
                view.hideLoadingBar();
                view.showErrorBar(ErroBarHelper.ERRO_TYPE_NET_INTERNET);
            }

            @Override
            public void onCatchException() {
                view.hideLoadingBar();
                view.showErrorBar(ErroBarHelper.ERRO_TYPE_PARSE_NAME);
            }
        }, context.toString());
    }

    /**
     * Changes the given list in place and returns the same list. For each entry with pay way "10"
     * or "20" it expands the JSON extParam into free and discount tags, and it stores the entry's
     * freeTag in the matching field. For example, a "20" entry with freeTag 1 sets jdFreeTag to 1.
     * Entries with pay way "70" keep their raw extParam as the share URL. All other entries are
     * left as they are.
     */
    private List<PayWay> wrapData(List<PayWay> payWays) {
        for (int i = 0; i < payWays.size(); i++) {
            if ("10".equals(payWays.get(i).getPayWay()) || "20".equals(payWays.get(i).getPayWay())) {
                if (!TextUtils.isEmpty(payWays.get(i).getExtParam())) {
                    // Gson returns null for an empty JSON document, and so the null check comes
                    // before the copy.
                    ExtParam extParam = gson.fromJson(payWays.get(i).getExtParam(), ExtParam.class);
                    if (null != extParam) {
                        payWays.get(i).setFreeTagFalse(extParam.getFreeTagFalse());
                        payWays.get(i).setFreeTagTrue(extParam.getFreeTagTrue());
                        payWays.get(i).setDiscountTag(extParam.getDiscountTag());
                    }
                }
                if ("10".equals(payWays.get(i).getPayWay())) {
                    wxFreeTag = payWays.get(i).getFreeTag();
                } else if ("20".equals(payWays.get(i).getPayWay())) {
                    jdFreeTag = payWays.get(i).getFreeTag();
                }

                // If getPayDesc() finished before the cashier data arrived, setJDPayNoticeView had
                // no rows to update then. So the cached notice is attached to the "20" row here.
                if (isJDPayNoticeSuccess) {
                    if ("20".equals(payWays.get(i).getPayWay())) {
                        payWays.get(i).setJdpayNotice(jdPayNotice);
                    }
                }

                if (isWXPayFreeSecretSuccess) {
                    if ("10".equals(payWays.get(i).getPayWay())) {
                        payWays.get(i).setFreeTag(wxFreeTag);
                    }
                }
                if (isJDPayFreeSecretSuccess) {
                    if ("20".equals(payWays.get(i).getPayWay())) {
                        payWays.get(i).setFreeTag(jdFreeTag);
                    }
                }

            } else if ("70".equals(payWays.get(i).getPayWay())) {
                // For pay way "70", extParam is treated as the URL string itself, not JSON.
                // getPaid() later sends it as a webpage.
                payWays.get(i).setGetPaidUrl(payWays.get(i).getExtParam());
            }
        }

        // Each tag is logged as "1" only when it equals 1, and any other value logs "0". For
        // example, wxFreeTag 0 and jdFreeTag 1 log "0" and "1".
        DataPointUtils.addClick(context, "newPay", "newpay_tips", "showwxnopsdpay", wxFreeTag == 1 ? wxFreeTag + "" : "0", "showjdnopsdpay", jdFreeTag == 1 ? jdFreeTag + "" : "0");

        return payWays;
    }

    @Override
    public void getArguments() {
        // If the bundle is null, every field keeps its current value, and token stays "".
        Bundle bundle = view.getArguments();
        if (bundle != null) {
            orderId = bundle.getString("orderId");
            orgCode = bundle.getString("orgCode");
            token = bundle.getString("token");
            orderPrice = bundle.getString("orderPrice");
            orderDeliverTime= bundle.getString("orderDeliverTime");
            fromPage = bundle.getString("fromPage");
        }
    }

    @Override
    public String getPayWay() {
        return payWay;
    }

    @Override
    public boolean canBackoutOrder() {
        // Backing out is offered only while unpaid and only when the screen was opened with
        // fromPage "settlementPage".
        return !isPaySuccess() && "settlementPage".equals(fromPage);
    }

    @Override
    public Bundle getArgumentsToNext() {
        // Always returns null, so there are no arguments to pass to a next screen.
        return null;
    }

    /**
     * Asks the server for a signing URL and opens it in the WeChat client through an OpenWebview
     * request.
     */
    @Override
    public void openWXFreeSecretPayment() {
        view.showLoadingBar();
        SettlementTask.openWXFreeSecretPay(new SettlementTaskCallback<WXFreeSecretPayData>() {
            @Override
            public void onResponse(WXFreeSecretPayData response) {
                view.hideLoadingBar();
                if (response != null && "0".equals(response.getCode()) && !TextUtils.isEmpty(response.getResult())) {
                    // When checkIsSupportShare() is false, the loading bar is still hidden but
                    // nothing is opened and no toast is shown.
                    if (WXPayUtil.checkIsSupportShare()) {
                        OpenWebview.Req req = new OpenWebview.Req();
                        req.url = response.getResult();
                        JDApplication.getInstance().getWXApi().sendReq(req);
                    }
                } else {
                    // A non-"0" code, an empty result or a null response all lead here. The server
                    // message is shown if there is one, otherwise a fixed fallback text.
                    ShowTools.toast(response!=null &&!TextUtils.isEmpty(response.getMsg())?response.getMsg():"微信签约失败");
                }

            }

            @Override
            public void onErrorResponse(String error) {
                view.hideLoadingBar();
                ShowTools.toast(ErroBarHelper.ERRO_TYPE_NET_INTERNET);
            }

            @Override
            public void onCatchException() {
                view.hideLoadingBar();
                ShowTools.toast(ErroBarHelper.ERRO_TYPE_PARSE_NAME);
            }
        }, context.toString());
    }

    /**
     * Opens the JDPay small-amount password-free flow for the logged-in user's jdPin. If there is
     * no login user or the pin is empty, it returns without any feedback.
     */
    @Override
    public void openJDPAYFredSecretPayment() {
        if (LoginHelper.getInstance() != null && LoginHelper.getInstance().getLoginUser() != null) {
            if (!TextUtils.isEmpty(LoginHelper.getInstance().getLoginUser().jdPin)) {
                JDPay.smallFree(context, LoginHelper.getInstance().getLoginUser().jdPin);
            }
        }
    }

    /**
     * Reads the server-side free status for pay way "20" and redraws each "20" row by its index in
     * payWays. Unlike the "10" query, it never touches the loading bar.
     */
    @Override
    public void queryJDSmallFreedOpend() {
        SettlementTask.queryJDFreeSecretStatus(new SettlementTaskCallback<QueryWXFreeSecretData>() {
            @Override
            public void onResponse(QueryWXFreeSecretData response) {
                if (response != null && "0".equals(response.getCode()) && !TextUtils.isEmpty(response.getResult())) {
                    DLog.e("queryJDSmall", "payWays" + String.valueOf(payWays));
                    // The result has to be a decimal integer string. For example, "1" makes
                    // jdFreeTag 1, and the row is shown with its freeTagTrue text.
                    jdFreeTag = Integer.valueOf(response.getResult());
                    if (null != payWays) {
                        for (int i = 0; i < payWays.size(); i++) {
                            if ("20".equals(payWays.get(i).getPayWay())) {
                                PayWay payWay = payWays.get(i);
                                view.setFreeSecretView(i, jdFreeTag, payWay.getFreeTagFalse(), payWay.getFreeTagTrue());
                            }
                        }
                    }
                } else {
                    DLog.e("queryJDSmall", "code toast");
                    if (null != payWays) {
                        for (int i = 0; i < payWays.size(); i++) {
                            if ("20".equals(payWays.get(i).getPayWay())) {
                                PayWay payWay = payWays.get(i);
                                // When the query does not succeed, the row is shown as not opened
                                // (tag 0). jdFreeTag keeps its earlier value.
                                view.setFreeSecretView(i, 0, payWay.getFreeTagFalse(), payWay.getFreeTagTrue());
                            }
                        }
                    }
                }
                // Set after both branches, so a non-"0" response still counts as done. Only
                // network errors and parse exceptions leave the flag false.
                isJDPayFreeSecretSuccess = true;
            }

            @Override
            public void onErrorResponse(String error) {
                DLog.e("queryJDSmall", "onErrorResponse");
            }

            @Override
            public void onCatchException() {
                DLog.e("queryJDSmall", "onCatchException");
            }
        }, context.toString());
    }

    @Override
    public String getOrderId() {
        return orderId;
    }

    /**
     * Works like queryJDSmallFreedOpend() but for pay way "10". It also hides the loading bar,
     * which the caller presumably showed first.
     */
    @Override
    public void queryWXSmallFreedOpend() {
        SettlementTask.queryWXFreeSecretStatus(new SettlementTaskCallback<QueryWXFreeSecretData>() {
            @Override
            public void onResponse(QueryWXFreeSecretData response) {
                view.hideLoadingBar();
                if (response != null && "0".equals(response.getCode()) && !TextUtils.isEmpty(response.getResult())) {
                    DLog.e("queryWXSmall", "payWays" + String.valueOf(payWays));
                    // The result must parse as an integer. For example, "0" sets wxFreeTag to 0
                    // and each "10" row shows its freeTagFalse text.
                    wxFreeTag = Integer.valueOf(response.getResult());
                    if (null != payWays) {
                        for (int i = 0; i < payWays.size(); i++) {
                            if ("10".equals(payWays.get(i).getPayWay())) {
                                PayWay payWay = payWays.get(i);
                                view.setFreeSecretView(i, wxFreeTag, payWay.getFreeTagFalse(), payWay.getFreeTagTrue());
                            }
                        }
                    }
                } else {
                    DLog.e("queryWXSmall", "code toast");
                    if (null != payWays) {
                        for (int i = 0; i < payWays.size(); i++) {
                            if ("10".equals(payWays.get(i).getPayWay())) {
                                PayWay payWay = payWays.get(i);
                                view.setFreeSecretView(i, 0, payWay.getFreeTagFalse(), payWay.getFreeTagTrue());
                            }
                        }
                    }
                }
                // Like the "20" query, this is marked done even when the response code is not "0".
                isWXPayFreeSecretSuccess = true;
            }

            @Override
            public void onErrorResponse(String error) {
                DLog.e("queryWXSmall", "onErrorResponse");
            }

            @Override
            public void onCatchException() {
                DLog.e("queryWXSmall", "onCatchException");
            }
        }, context.toString());

    }

    /**
     * Takes the raw JSON that the JDPay SDK returns after the free-pay query. The status counts as
     * opened if any entry in payWayInfoList reports isOpen().
     */
    @Override
    public void setQueryJDSmallFreedResult(String result) {
        //处理结果
        Gson gson=new Gson();
        QueryJDPayWayData data=gson.fromJson(result,QueryJDPayWayData.class);
        boolean isOpened=false;
        if(data!=null){
            if(data.getPayWayInfoList()!=null&&data.getPayWayInfoList().size()>0){

                // An example: a list with entries [closed, open] sets isOpened to true, so
                // jdFreeTag becomes 1. A null data object, a null list or an empty list leaves it
                // false, so the tag is 0.
                for(int i=0;i<data.getPayWayInfoList().size();i++){
                    if(data.getPayWayInfoList().get(i).isOpen()){
                        isOpened=true;
                    }
                }
            }
        }

        //设置jdfreetag，后面判断状态时使用
        jdFreeTag=isOpened?1:0;
        //显示ui，并手动标记为成功状态
        isJDPayFreeSecretSuccess=true;
        // Loops over payWays without a null check, so this is expected to run only after start()
        // has filled the list.
        for(int i=0;i<payWays.size();i++){
            if ("20".equals(payWays.get(i).getPayWay())) {
                view.setFreeSecretView(i, isOpened?1:0,payWays.get(i).getFreeTagFalse(),payWays.get(i).getFreeTagTrue());
            }
        }

    }



    @Override
    public void getPaid(String title, String desc, String url) {
        // Shares the URL as a webpage card into a WeChat chat session. It does not start a
        // payment.
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = desc;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds is used as the transaction id, so each request gets a
        // new id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        JDApplication.getInstance().getWXApi().sendReq(req);
    }

    /**
     * Asks the server for a WeChat prepay order. The response must have code "0" and a "result"
     * field. Any other shape only hides the loading bar. JSON errors are caught and printed, so
     * the user sees nothing.
     */
    public void wxPrePay() {
        view.showLoadingBar();
        JDListener<String> listener = new JDListener<String>() {
            @Override
            public void onResponse(String s) {
                view.hideLoadingBar();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.has("code")) {
                        String code = jsonObject.getString("code");
                        if (!TextUtils.isEmpty(code)) {
                            if ("0".equals(code)) {
                                if (jsonObject.has("result")) {
                                    String resultStr =jsonObject.getString("result");
                                    DLog.e("resultStr",resultStr);
                                    // A result of exactly "true" leads to the paid-status check
                                    // instead of a prepay. Any other result string is parsed as a
                                    // WXPrePayResult object.
                                    if ("true".equals(resultStr)) {
                                        //该单已支付
                                        view.showLoadingBar();
                                        JDApplication.getInstance().getHanlder().postDelayed(new Runnable() {
                                             @Override
                                             public void run() {
                                                 getFreePayRecordStatus(token, orderId, paySource);
                                             }
                                         },2000);
                                    } else {
                                        //微信预支付
                                        WXPrePayResult result = gson.fromJson(jsonObject.getString("result"), WXPrePayResult.class);
                                        // The package value is always the fixed "Sign=WXPay". The
                                        // other six values come straight from the server result.
                                        toWXPayment(result.getTimestamp(), "Sign=WXPay", result.getAppid(), result.getSign(), result.getPartnerid(), result.getPrepayid(), result.getNoncestr());
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        JDErrorListener errorListener = new JDErrorListener() {
            @Override
            public void onErrorResponse(String s, int statusCode) {
                view.hideLoadingBar();
            }
        };

        // The request is built from the token and orderId with an empty third argument. The error
        // listener only hides the loading bar.
        JDStringRequest request = new JDStringRequest(CoreServiceProtocol.weChatPrePay(token, orderId, ""), listener, errorListener);
        PDJRequestManager.addRequest(request, context.toString());
    }

    /**
     * Does not pay directly. It first asks for the record status, and getJDPayRecordStatus() then
     * calls pay(), which picks the channel from payWay.
     */
    public void payByWXPayment() {
        getJDPayRecordStatus();
    }

    /**
     * Takes its parameters explicitly, so the call from the delayed Runnable reads token, orderId
     * and paySource only when it runs.
     */
    private void getFreePayRecordStatus(String token, String orderId, String paySource) {
        view.showLoadingBar();
        SettlementTask.getFreePayRecordStatus(token ,orderId,paySource , new SettlementTaskCallback<GetFreePayRecordData>() {
            @Override
            public void onResponse(GetFreePayRecordData response) {
                view.hideLoadingBar();
                if (response != null && "0".equals(response.getCode())) {
                    // "SUCCESS" completes the order, and "PAY_FAIL" shows a blocking dialog that
                    // keeps the user on this screen. Any other result, or a code other than "0",
                    // sends the user to the order list.
                    if ("SUCCESS".equals(response.getResult())) {
                        //支付成功
                        gotoComplete();
                    } else if ("PAY_FAIL".equals(response.getResult())) {
                        //支付失败
                        JDDJDialogFactory.createDialog(context).setMsg("余额不足，请选择其他支付方式").setCancelable(false).
                                setFirstOnClickListener("确定", null).show();
                        // Logs the failure with the server message, or with an empty string if
                        // there is none.
                        DataPointUtils.addClick(context, "newPay", "pay_fail", "msg", response != null && !TextUtils.isEmpty(response.getMsg()) ? response.getMsg() : "");
                    } else {
                        //待支付
                        PayTools.gotoOrderList(context);
                    }
                } else {
                    //待支付
                    PayTools.gotoOrderList(context);
                }
            }

            @Override
            public void onErrorResponse(String error) {
                view.hideLoadingBar();
                ShowTools.toast(ErroBarHelper.ERRO_TYPE_NET_INTERNET);
            }

            @Override
            public void onCatchException() {
                view.hideLoadingBar();
                ShowTools.toast(ErroBarHelper.ERRO_TYPE_NET_INTERNET);
            }
        }, context.toString());
    }

    /**
     * Used by both payByWXPayment() and payByJDPay(). A result of "20" completes the order without
     * a new payment. Any other result, or a code other than "0", goes to pay(). Network failures
     * and parse exceptions only show a toast and do not pay.
     */
    public void getJDPayRecordStatus() {
        view.showLoadingBar();
        SettlementTask.getJDPayRecordStatus(token, new SettlementTaskCallback<GetFreePayRecordData>() {
            @Override
            public void onResponse(GetFreePayRecordData response) {
                view.hideLoadingBar();
                if (response != null && "0".equals(response.getCode())) {
                    if ("20".equals(response.getResult())) {
                        gotoComplete();
                    } else if ("10".equals(response.getResult())) {
                        // "10" and every other result take the same path, so a payment starts for
                        // anything except "20".
                        pay();
                    } else {
                        pay();
                    }
                } else {
                    pay();
                }
            }

            @Override
            public void onErrorResponse(String error) {
                view.hideLoadingBar();
                ShowTools.toast(ErroBarHelper.ERRO_TYPE_NET_INTERNET);
            }

            @Override
            public void onCatchException() {
                view.hideLoadingBar();
                ShowTools.toast(ErroBarHelper.ERRO_TYPE_NET_INTERNET);
            }
        }, context.toString());
    }

    /**
     * Uses the same record query as getJDPayRecordStatus() but without paying. Result "10" marks
     * the countdown as finished and keeps the user here. Every other outcome, including network
     * errors and parse exceptions, goes to the order list.
     */
    @Override
    public void getPayStatus() {
        view.showLoadingBar();
        SettlementTask.getJDPayRecordStatus(token, new SettlementTaskCallback<GetFreePayRecordData>() {
            @Override
            public void onResponse(GetFreePayRecordData response) {
                view.hideLoadingBar();
                if (response != null && "0".equals(response.getCode())) {
                    if ("20".equals(response.getResult())) {
                        PayTools.gotoOrderList(context);
                    } else if ("10".equals(response.getResult())) {
                        view.setCountdownTimerFinishedView();
                    } else {
                        PayTools.gotoOrderList(context);
                    }
                } else {
                    PayTools.gotoOrderList(context);
                }

            }

            @Override
            public void onErrorResponse(String error) {
                view.hideLoadingBar();
                PayTools.gotoOrderList(context);
            }

            @Override
            public void onCatchException() {
                view.hideLoadingBar();
                PayTools.gotoOrderList(context);
            }
        }, context.toString());

    }

    /**
     * The chosen channel is read when this runs, not when the status check started. A payWay other
     * than "10" or "20" makes this a no-op.
     */
    private void pay() {
        if ("10".equals(payWay)) {//微信支付
            wxPrePay();
        } else if ("20".equals(payWay)) {//京东支付
            jdPay();
        }
    }

    /**
     * The pay mode is set to 1 between the two init calls on the shared WXPayHelper instance. Only
     * a success state of "0" completes the order. Failures are ignored, so the screen stays as it
     * is.
     */
    public void toWXPayment(String timeStamp, String packageValue, String appId, String sign, String partnerId, String prepayId, String nonceStr) {
        WXPayHelper.getInstance().init(context);
        WXPayHelper.getInstance().setPayMode(1);
        WXPayHelper.getInstance().init(context);
        WXPayHelper.getInstance().toWXPay(timeStamp, packageValue, appId, sign, partnerId, prepayId, nonceStr, new OnBackListener<String,String>() {
            @Override
            public void onSuccess(String state) {
                if ("0".equals(state)) {
                    DLog.e("NativePayPresenter", "toWXPayment");
                    gotoComplete();
                }
            }

            @Override
            public void onFailed(String state, int errCode) {
            }
        });

    }

    /**
     * Gets the merchant, order id and source from the server, and toJDPayment() then hands them to
     * the JDPay SDK.
     */
    public void jdPay() {
        view.showLoadingBar();
        SettlementTask.jdPay(token, orderId, new SettlementTaskCallback<JDPayData>() {
            @Override
            public void onResponse(JDPayData response) {
                view.hideLoadingBar();
                if (response != null && "0".equals(response.getCode()) && response.getResult() != null) {
                    toJDPayment(response.getResult().getMerchant(), response.getResult().getOrderId(), response.getResult().getSource());
                } else {
                    // The server message is shown only when the code is not "0" and a message
                    // exists. A code of "0" with a null result gets the generic network error
                    // text.
                    ShowTools.toast((response != null && !"0".equals(response.getCode()) && !TextUtils.isEmpty(response.getMsg())) ? response.getMsg() : ErroBarHelper.ERRO_TYPE_NET_INTERNET);
                }
            }

            @Override
            public void onErrorResponse(String error) {
                view.hideLoadingBar();
                ShowTools.toast(ErroBarHelper.ERRO_TYPE_NET_INTERNET);
            }

            @Override
            public void onCatchException() {
                view.hideLoadingBar();
                ShowTools.toast(ErroBarHelper.ERRO_TYPE_NET_INTERNET);
            }
        }, context.toString());
    }

    public void payByJDPay() {
        getJDPayRecordStatus();
    }

    /**
     * The orderId parameter shadows the field, so the SDK gets the order id from the jdPay
     * response, not from the bundle.
     */
    private void toJDPayment(String merchant, String orderId, String source) {
        JDPOpenPayParam jdpOpenPayParam = new JDPOpenPayParam();
        jdpOpenPayParam.merchant = merchant;
        jdpOpenPayParam.orderId = orderId;
        jdpOpenPayParam.source = source;
        // The outcome comes back outside this class. setQueryJDSmallFreedResult() shows that SDK
        // results are passed back in as JSON strings.
        JDPay.openPay(context, jdpOpenPayParam);
    }

    @Override
    public void setSelectedPayWay(String payWay) {
        this.payWay = payWay;
    }

    /**
     * Starts payment for the selected channel. The route is status check, then pay(), then either
     * a prepay or completion, and unknown channels do nothing.
     */
    @Override
    public void toPay() {
        if ("10".equals(payWay)) {//微信支付
            payByWXPayment();
        } else if ("20".equals(payWay)) {//京东支付
            payByJDPay();
        }
    }

    /**
     * Uses the row's index in payWays, so the view's rows must keep the same order as this list.
     */
    private void setJDPayNoticeResult(String jdpayNotice) {
        if(null!=payWays){
            for (int i = 0; i < payWays.size(); i++) {
                if ("20".equals(payWays.get(i).getPayWay())) {
                    view.setJDPayNoticeView(i, jdpayNotice);
                }
            }
        }
    }

    /**
     * Caches the notice text so wrapData() can attach it if the cashier data arrives later.
     */
    @Override
    public void getPayDesc() {
        SettlementTask.getPayDescribe(token, orderId, new SettlementTaskCallback<PayDescData>() {
            @Override
            public void onResponse(PayDescData response) {
                if (response != null && "0".equals(response.getCode())) {
                    // jdPayNotice changes only on a "0" code. Otherwise it keeps its old value,
                    // which is null if no earlier call succeeded.
                    jdPayNotice = response.getResult();
                    setJDPayNoticeResult(response.getResult());
                }
                // Set even for a non-"0" code. Network errors and parse exceptions leave it false,
                // and both of their handlers do nothing.
                isJDPayNoticeSuccess = true;
            }

            @Override
            public void onErrorResponse(String error) {

            }

            @Override
            public void onCatchException() {

            }
        }, context.toString());
    }

    @Override
    public boolean isPaySuccess() {
        return isPaySuccess;
    }

    /**
     * All success paths meet here: the record status "20", the free-pay record "SUCCESS", and a
     * WeChat pay state of "0".
     */
    @Override
    public void gotoComplete() {
        ShowTools.toast("支付成功");
        // Set before the Activity finishes, so canBackoutOrder() returns false from this point on.
        isPaySuccess = true;
        // Only orderId, orgCode, orderPrice and orderDeliverTime come from the bundle. The other
        // arguments are fixed empty strings, null, 0 and false.
        PayParams payParams = new PayParams("", orderId, "", orgCode, orderPrice,orderDeliverTime,null,0,false);
        PayTools.INSTANCE.gotoComplete(context, payParams,"在线支付");
        // Finishing the Activity ends this screen after the complete page is opened.
        context.finish();
    }

}

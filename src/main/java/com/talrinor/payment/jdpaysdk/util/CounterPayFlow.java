/*
 * Runs a counter payment in two stages: a risk check that yields a signed data string, then a pay
 * request that carries it. riskValidate posts a 3-second timeout and calls the risk service.
 * Success, failure or timeout each arrive as a Message on the handler, and canHandleResult lets
 * only the first of them per check reach startPay. startPay sends the order pay parameters through
 * the processor. On success it stores the returned order info in payData and the account cache,
 * then shows it in one of three ways chosen by payType; failures set JDP_PAY_FAIL and finish the
 * activity.
 */
package com.talrinor.payment.jdpaysdk.util;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.jd.jr.risk.manager.IEncryptCompletionBlock;
import com.talrinor.payment.jdpaysdk.R;
import com.talrinor.payment.jdpaysdk.bury.AutoBurier;
import com.talrinor.payment.jdpaysdk.core.AccountInfoCache;
import com.talrinor.payment.jdpaysdk.core.ui.BaseFragment2;
import com.talrinor.payment.jdpaysdk.core.ui.CPActivity;
import com.talrinor.payment.jdpaysdk.core.ui.PayCallback;
import com.talrinor.payment.jdpaysdk.counter.entity.CPOrderPayParam;
import com.talrinor.payment.jdpaysdk.counter.entity.ControlItem;
import com.talrinor.payment.jdpaysdk.counter.entity.OrderPayInfo;
import com.talrinor.payment.jdpaysdk.counter.entity.PayResultWrapper;
import com.talrinor.payment.jdpaysdk.counter.ui.payoption.PayOptionFragment;
import com.talrinor.payment.jdpaysdk.counter.ui.payoption.PayOptionParams;
import com.talrinor.payment.jdpaysdk.counter.ui.payoption.PayOptionPresenter;
import com.talrinor.payment.jdpaysdk.counter.ui.pay.CounterActivity;
import com.talrinor.payment.jdpaysdk.counter.ui.pay.CounterProcessor2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 构造方法完成初始化
 * 之后调用 queryPayVerify 方法完成风控校验，校验完成之后，将校验结果进行后续处理
 * 处理方法为：startPay(String)
 */
public class CounterPayFlow {

    /**
     * Values for Message.what; msgTimeout has no case of its own and falls to the default branch,
     * which, like msgFailure, pays with an empty signed string.
     */
    private final int msgSuccess = 1;

    private final int msgFailure = 2;

    private final int msgTimeout = 3;

    /**
     * Shared pay state: read for order parameters and pay info, and written with the returned
     * order info, pay result and pay status.
     */
    private CounterProcessor2 payData = null;

    private CPActivity activity = null;

    private BaseFragment2 pendingFragment = null;

    /**
     * Picks the display in onSuccess: 0 opens the pay option page, 2 refreshes from the response
     * only if needed and then opens it, any other value hands the channels to the activity and
     * clears the check pages.
     */
    private int payType = -1;

    /**
     * Written by the risk callback before msgSuccess is sent, so the handler passes the new value;
     * reset to an empty string on a failed callback.
     */
    private String tdSignedData = "";

    /**
     * Reset to true by each riskValidate and set false after the first handled message, so a late
     * timeout after a callback, or a callback after the timeout, cannot start a second payment.
     */
    private boolean canHandleResult = true;

    /**
     * When true, a pay option page replaces all check fragments and becomes the first fragment
     * instead of being pushed on top.
     */
    private boolean clearBackStack = false;

    /**
     * Replaced with a fresh Message before every send, because a Message still in the queue cannot
     * be sent again.
     */
    private Message message = new Message();
    /**
     * Built without a Looper argument, so it binds to the thread that creates this object and runs
     * startPay there, whatever thread the risk callback arrives on.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case msgSuccess:
                    if (canHandleResult) {
                        startPay(tdSignedData);
                        canHandleResult = false;
                    }
                    break;

                case msgFailure:
                    if (canHandleResult) {
                        startPay("");
                        canHandleResult = false;
                    }
                    break;

                default:
                    if (canHandleResult) {
                        startPay("");
                        canHandleResult = false;
                    }
                    break;
            }
        }
    };

    private Fragment fragment;

    /**
     * Leaves clearBackStack false, so pay option pages are pushed onto the existing stack.
     */
    public CounterPayFlow(CPActivity activity, CounterProcessor2 payData, int payType) {
        this.payData = payData;
        this.payType = payType;
        this.activity = activity;
    }

    public CounterPayFlow(CPActivity activity, CounterProcessor2 payData
            , int payType, boolean clearBackStack) {
        this.payData = payData;
        this.payType = payType;
        this.activity = activity;
        this.clearBackStack = clearBackStack;
    }

    /**
     * 保存目标Fragment并发起风控校验
     *
     * @param fragment 目标Fragment
     */
    public void setFragmentAndQuery(BaseFragment2 fragment) {
        this.fragment = fragment;
        riskValidate("TDSDK_TYPE_PAYVERIFY_QUERY");
    }

    /**
     * Skipped silently when payData or its status is null; onSuccess calls it only after the
     * response has passed the channel check.
     */
    private void finishLoading() {
        if (payData != null && payData.getPayStatus() != null) {
            payData.getPayStatus().setComplete(true);
        }
    }

    /**
     * Copies a non-empty response into payData (order info, discount info, wrapped pay result) and
     * the static account cache without opening a page; a null or channel-less response changes
     * nothing.
     */
    private void showPayResult(OrderPayInfo result) {
        if (result == null
                || ListUtil.isEmpty(result
                .payChannelList)) {
            return;
        }
        payData.setOrderPayInfo(result);
        payData.getPayInfo().orderDisInfo = result.orderDisInfo;
        payData.setPayResult(new PayResultWrapper(result));
        AccountInfoCache.setAccountInfo(result.accountInfo);
    }

    /**
     * Stores the response like showPayResult but leaves the discount info alone, then builds the
     * page from payData's pay info rather than from the response itself.
     */
    private void showPayOptionPage(OrderPayInfo result) {
        if (result == null
                || ListUtil.isEmpty(result
                .payChannelList)) {
            return;
        }
        payData.setOrderPayInfo(result);
        payData.setPayResult(new PayResultWrapper(result));
        AccountInfoCache.setAccountInfo(result.accountInfo);

        // When pay info is missing, an empty list and an empty default id go to
        // PayOptionParams.isValid, which decides whether a page opens.
        List<ControlItem> payChannelIdList = new ArrayList<ControlItem>();
        String defaultChannelId = "";
        if (payData != null) {
            if (!payData.isPayInfoMissing()) {
                payChannelIdList = payData.getPayInfo().payChannelList;
                if (payData.getPayInfo().getDefaultChannel() != null) {
                    defaultChannelId = payData.getPayInfo().getDefaultChannel().id;
                }
            }
        }
        PayOptionParams param = new PayOptionParams(payChannelIdList,
                defaultChannelId,
                activity.getString(R.string.counter_payoption_title));
        // An invalid parameter set ends the flow here with no page opened and no result delivered.
        if (!PayOptionParams.isValid(param)) {
            return;
        }
        PayOptionFragment fragment = PayOptionFragment.newInstance();
        final PayOptionPresenter payOptionPresenter = new PayOptionPresenter(fragment, payData, param);

        if (clearBackStack) {
            activity.clearAllCheckFragment();
            activity.startFirstFragment(fragment);
        } else {
            activity.startFragment(fragment);
        }
    }

    /**
     * After storing a non-empty response as showPayResult does, passes it to
     * CounterActivity.handlePayChannels and clears the check fragments; the activity must be a
     * CounterActivity for the cast.
     */
    private void showSuccessAndFinish(OrderPayInfo result) {
        if (result != null
                && !ListUtil.isEmpty(result
                .payChannelList)) {

            payData.setOrderPayInfo(result);
            payData.getPayInfo().orderDisInfo = result.orderDisInfo;
            payData.setPayResult(new PayResultWrapper(result));
            AccountInfoCache.setAccountInfo(result.accountInfo);
            ((CounterActivity) activity).handlePayChannels(result);
            activity.clearAllCheckFragment();
        }
    }

    /**
     * Refreshes payData from the response only when the pay status reports needsUpdate; otherwise
     * the page shows the pay info already held.
     */
    public void showPayOptionFromResponse(OrderPayInfo response){
        if (payData.getPayStatus().needsUpdate()){
            showPayResult(response);
        }

        List<ControlItem> payChannelIdList = new ArrayList<ControlItem>();
        String defaultChannelId = "";
        if (payData != null) {
            if (!payData.isPayInfoMissing()) {
                payChannelIdList = payData.getPayInfo().payChannelList;
                if (payData.getPayInfo().getDefaultChannel() != null) {
                    defaultChannelId = payData.getPayInfo().getDefaultChannel().id;
                }
            }
        }
        PayOptionParams param = new PayOptionParams(payChannelIdList,
                defaultChannelId,
                activity.getString(R.string.counter_payoption_title));
        if (!PayOptionParams.isValid(param)) {
            return;
        }
        PayOptionFragment fragment = PayOptionFragment.newInstance();
        final PayOptionPresenter payOptionPresenter = new PayOptionPresenter(fragment, payData, param);

        if (clearBackStack) {
            activity.clearAllCheckFragment();
            activity.startFirstFragment(fragment);
        } else {
            activity.startFragment(fragment);
        }
    }


    /**
     * Runs the payment-verification risk check without storing a fragment; the outcome arrives
     * later through the handler.
     */
    public void queryPayVerify() {
        riskValidate("TDSDK_TYPE_PAYVERIFY_QUERY");
    }

    /**
     * Synchronized so two calls cannot interleave the handler reset and the flag reset; removing
     * every pending callback and message drops a timeout or result left from an earlier check.
     */
    public synchronized void  riskValidate(String type) {
        handler.removeCallbacksAndMessages(null);
        canHandleResult = true;
        try {
            // The timeout is posted before the service call, so if that call throws, the catch
            // only logs and the payment still starts with empty signed data after 3000 ms.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    message = new Message();
                    message.what = msgTimeout;
                    handler.sendMessage(message);
                }
            }, 3000);
            CPActivity.mJDTDRiskService.payRiskValidationWithData(activity,
                    activity.getResources().getString(R.string.app_name), "", type,
                    new IEncryptCompletionBlock() {
                        @Override
                        public void getEncryptedData(int order, String resultString) {
                            JDPaySDKLog.e(JDPaySDKLog.TD_SIGNE, "resultCode:" + order);
                            // Result code 0 counts as success and keeps the returned string; any
                            // other code clears the signed data and sends msgFailure.
                            if (order == 0) {
                                AutoBurier.onEvent("1041");
                                tdSignedData = resultString;
                                message = new Message();
                                message.what = msgSuccess;
                                handler.sendMessage(message);
                            } else {
                                AutoBurier.onEvent("1042");
                                tdSignedData = "";
                                message = new Message();
                                message.what = msgFailure;
                                handler.sendMessage(message);
                            }
                        }
                    });
        } catch (final Exception es) {
            JDPaySDKLog.e(JDPaySDKLog.JDPAY_EXCEPTION, "riskException:" + es.getMessage());
            AutoBurier.onEvent("1051");
        }
    }


    /**
     * The signed data is empty after a failed or timed-out check; payData and its counterProcessor
     * must be non-null.
     */
    public void startPay(String tdSignedData) {
        final CPOrderPayParam param = payData.counterProcessor.getCPOrderPayParam();
        // With no order pay parameters the payment fails at once: status JDP_PAY_FAIL and the
        // activity finishes with a null result and message.
        if (param == null
                ) {
            payData.payStatus = "JDP_PAY_FAIL";
            ((CounterActivity) activity).finishWithResult(null, null);
            return;
        }
        param.tdSignedData = tdSignedData;
        payData.counterProcessor.preparePay(activity, param, new PayCallback() {

            @Override
            public boolean onStart() {
                // Returns false with no activity, or with no network after finishing the activity;
                // otherwise marks the request unfinished and returns what showNetProgress reports.
                boolean ret = false;
                if (activity == null) {
                    return ret;
                }
                if (!activity.checkNetWork()) {
                    ((CounterActivity) activity).finishWithResult(null, null);
                    return ret;
                }
                payData.requestFinished = false;
                ret = activity.showNetProgress(null);
                return ret;
            }

            @Override
            public void onFinish() {
                // Pairs with onStart: dismisses the progress and sets requestFinished back to
                // true.
                if (activity == null) {
                    return;
                }
                ((CounterActivity) activity).dismissProgress();
                if (payData != null) {
                    payData.requestFinished = true;
                }
            }

            @Override
            public void onSuccess(Object result, Serializable tag) {
                // A null result or one with no pay channels goes to onError with code 1 and an
                // empty message instead of reaching the display methods; the result must be an
                // OrderPayInfo for the cast.
                if (result == null
                        || ListUtil.isEmpty(((OrderPayInfo) result).payChannelList)) {
                    onError(1,
                            "");
                    return;
                }
                // Loading is marked complete before dispatch; for example payType 2 leads to
                // showPayOptionFromResponse.
                finishLoading();
                if (payType == 0) {
                    showPayOptionPage((OrderPayInfo) result);
                } else if (2 == payType){
                    showPayOptionFromResponse((OrderPayInfo) result);
                } else {
                    showSuccessAndFinish((OrderPayInfo) result
                    );
                }
            }

            @Override
            public void onVerifyFailure(String result, String des, Object tag) {
                // After the superclass handling, does nothing more when payData or activity is
                // null; otherwise records an event, sets JDP_PAY_FAIL and finishes with the
                // verification description.
                super.onVerifyFailure(result, des, tag);
                if (payData == null
                        || activity == null) {
                    return;
                }
                AutoBurier.onEvent("0013");
                payData.payStatus = "JDP_PAY_FAIL";
                ((CounterActivity) activity).finishWithResult(null, des);
            }

            @Override
            public void onFailure(int resultType, String message, String failureMessage) {
                // Same as onVerifyFailure, but finishWithResult receives failureMessage rather
                // than message.
                super.onFailure(resultType,
                        message,
                        failureMessage);
                if (payData == null
                        || activity == null) {
                    return;
                }
                AutoBurier.onEvent("0013");
                payData.payStatus = "JDP_PAY_FAIL";
                ((CounterActivity) activity).finishWithResult(null, failureMessage);
            }
        });
    }
}

/*
 * Starts WeChat payments through the WeChat open SDK and handles their results through a shared
 * singleton. toWXPay copies the signed order fields into a PayReq, stores the callback and sends
 * the request. handleWXResp later keeps the response in wxRes and, depending on payMode, either
 * hands the error code to that callback or shows a toast. getWXPayRes and cleanStatus let callers
 * read and reset the last response.
 */
package core.pay;

import android.content.Context;
import android.text.TextUtils;

import jd.utils.ShowTools;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import core.pay.nativepay.data.WXPayUtil;

import jd.app.JDApplication;
import jd.utils.OnBackListener;

public class WXPayHelper {

    // 调用微信SDK支付
    public static final int PAY_MODE_SDK = 2;
    public static final int PAY_MODE_NEW = 1;
    public static final int PAY_MODE_OLD = 0;

    public static final String SHOW_WX_ERRO_TEXT = "微信支付异常，请稍后再试，或选择其他支付方式";
    /**
     * Defaults to PAY_MODE_OLD; only PAY_MODE_NEW forwards results to onBackListener, and every
     * other value, PAY_MODE_SDK included, takes the toast branch.
     */
    private int payMode = PAY_MODE_OLD;

    private Context mContext;

    private BaseResp wxRes;

    public void setPayMode(int payMode) {
        this.payMode = payMode;
    }

    public int getPayMode() {
        return payMode;
    }

    private static WXPayHelper ourInstance = new WXPayHelper();
    public OnBackListener<String, String> onBackListener;

    public static WXPayHelper getInstance() {
        return ourInstance;
    }


    public void init(Context context) {

        this.mContext = context;
    }

    public void toWXPay(String timeStamp, String packageValue, String appId, String sign,
                        String partnerId, String prepayId, String nonceStr, OnBackListener<String, String> onBackListener) {
        this.onBackListener = onBackListener;
        //调起微信支付
        PayReq req = new PayReq();
        req.timeStamp = timeStamp;
        req.packageValue = packageValue;
        req.appId = appId;
        req.sign = sign;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.nonceStr = nonceStr;
        IWXAPI msgApi = JDApplication.getInstance().getWXApi();
        // If WXPayUtil.checkIsSupportShare fails, nothing is sent and no toast is shown; an empty
        // appId shows the error toast, and so does sendReq returning false.
        if (WXPayUtil.checkIsSupportShare()) {
            if (TextUtils.isEmpty(req.appId)) {
                showErrorToast();
            } else {
                msgApi.registerApp(req.appId);
                boolean isCallWXSuccess = msgApi.sendReq(req);
                if (!isCallWXSuccess) {
                    showErrorToast();
                }
            }
        }
    }

    public BaseResp getWXPayRes() {
        return wxRes;
    }

    public void cleanStatus() {
        if (wxRes != null) {
            wxRes = null;
        }
    }

    public void handleWXResp(BaseResp resp) {
        if (resp != null) {
            wxRes = resp;
            // In new mode the listener gets errCode as a string, so -2 becomes "-2"; with no
            // listener a refresh-failed toast is shown instead.
            if (payMode == PAY_MODE_NEW) {
                if (onBackListener != null) {
                    onBackListener.onSuccess("" + resp.errCode);
                } else {
                    ShowTools.toastInThread("刷新页面失败");
                }
            } else {
                // In old mode, 0 shows payment success, -2 (user cancel in the WeChat SDK) shows
                // the cancelled text, and any other code shows the generic error text.
                if (resp.errCode == 0) {
                    ShowTools.toastInThread("支付成功");
                } else if (resp.errCode == -2) {
                    ShowTools.toastInThread("微信支付已取消");
                } else {
                    ShowTools.toastInThread(SHOW_WX_ERRO_TEXT);
                }
            }
        } else {
            ShowTools.toastInThread(SHOW_WX_ERRO_TEXT);
        }
    }

    public void setOnBackListener(OnBackListener<String, String> onBackListener) {
        this.onBackListener = onBackListener;
    }

    private void showErrorToast() {
        ShowTools.toastInThread(SHOW_WX_ERRO_TEXT);
    }

    private boolean checkIsSupportShare(IWXAPI api) {
        // True only when WeChat is installed and reports a supported API level at or above
        // PAY_SUPPORTED_SDK_INT.
        return api.isWXAppInstalled() && api.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT;
    }

}

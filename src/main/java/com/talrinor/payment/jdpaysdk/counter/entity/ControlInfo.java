package com.talrinor.payment.jdpaysdk.counter.entity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.talrinor.payment.jdpaysdk.browser.BrowserActivity;
import com.talrinor.payment.jdpaysdk.core.AccountInfoCache;
import com.talrinor.payment.jdpaysdk.core.ui.BaseActivity;
import com.talrinor.payment.jdpaysdk.counter.ui.pay.CounterActivity;
import com.talrinor.payment.jdpaysdk.counter.ui.pay.PayData;

import java.io.Serializable;
import java.util.List;

/**
 * 服务端下发的控制信息：错误码、提示与弹框按钮。
 */
public class ControlInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String errorCode;
    public String msgTitle;
    public String msgContent;
    public List<CheckErrorInfo> controlList;

    /**
     * 执行弹框按钮的动作：FINISH 回到上一页，CLOSESDK 结束收银台，URL 打开链接，其余只关闭弹框。
     */
    public void onButtonClick(Object host, CheckErrorInfo errorInfo, PayData payData, CheckParam payInfo) {
        if (errorInfo == null || errorInfo.btnLink == null) {
            return;
        }
        Activity activity = null;
        if (host instanceof Fragment) {
            activity = ((Fragment) host).getActivity();
        } else if (host instanceof Activity) {
            activity = (Activity) host;
        }
        if (activity == null) {
            activity = AccountInfoCache.currentActivity;
        }
        if (activity == null) {
            return;
        }
        if (ButtonLinkType.FINISH.equals(errorInfo.btnLink)) {
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).backToFragment();
            }
        } else if (ButtonLinkType.CLOSESDK.equals(errorInfo.btnLink)) {
            if (activity instanceof CounterActivity) {
                ((CounterActivity) activity).finishWithResult(null, null);
            } else {
                activity.finish();
            }
        } else if (ButtonLinkType.URL.equals(errorInfo.btnLink) && !TextUtils.isEmpty(errorInfo.url)) {
            Intent intent = new Intent(activity, BrowserActivity.class);
            intent.putExtra("url", errorInfo.url);
            activity.startActivity(intent);
        }
    }
}

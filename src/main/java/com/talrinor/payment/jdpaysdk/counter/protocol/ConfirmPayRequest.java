package com.talrinor.payment.jdpaysdk.counter.protocol;

import android.text.TextUtils;

import com.talrinor.payment.jdpaysdk.util.crypto.Md5Util;

/**
 * 确认支付（带短信验证码）。
 */
public class ConfirmPayRequest extends PayRequest {

    public String activeCode;
    public String signResult;

    /** 短信重发得到的签约结果优先，其次是银行卡自带的 */
    public void setSignResult(String smsSignResult, String cardSignResult) {
        signResult = !TextUtils.isEmpty(smsSignResult) ? smsSignResult : cardSignResult;
    }

    public void setSignData() {
        String payWay = payWayType == null ? "" : payWayType;
        String channelId = payChannelId == null ? "" : payChannelId;
        signData = Md5Util.md5Lower32("SIGN_SALT_PLACEHOLDER", channelId + payWay + nonceStr + timeStamp, "");
    }
}

package com.talrinor.payment.jdpaysdk.counter.ui.combinepay;

import com.talrinor.payment.jdpaysdk.counter.entity.CheckParam;
import com.talrinor.payment.jdpaysdk.counter.ui.pay.CounterProcessor2;

/**
 * 签约支付页的数据：所选渠道的支付信息，以及上一步带来的提示。
 */
public class PayInfoProvider {

    private CheckParam payInfo;
    private String errorMessage;

    /** 有所选渠道时返回 true */
    public boolean initData(CounterProcessor2 payData, CheckParam payParams) {
        if (payData == null || payParams == null || payParams.getPayChannel() == null) {
            return false;
        }
        payInfo = payParams;
        errorMessage = payData.payResponse == null ? null : payData.payResponse.toastMsg;
        return true;
    }

    public CheckParam getPayInfo() {
        return payInfo;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}

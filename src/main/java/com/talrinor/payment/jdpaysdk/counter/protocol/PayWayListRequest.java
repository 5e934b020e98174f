package com.talrinor.payment.jdpaysdk.counter.protocol;

import com.talrinor.payment.jdpaysdk.counter.entity.JDPOpenPayParam;

/**
 * openPay 入口查询：商户、订单与来源。
 */
public class PayWayListRequest extends CounterRequestParam {

    public String merchant;
    public String orderId;
    public String source;
    public String signData;
    public String sessionKey;

    public PayWayListRequest(JDPOpenPayParam param) {
        if (param != null) {
            merchant = param.merchant;
            orderId = param.orderId;
            source = param.source;
            signData = param.signData;
            sessionKey = param.sessionKey;
        }
    }
}

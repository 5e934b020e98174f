package com.talrinor.payment.jdpaysdk.counter.entity;

import java.io.Serializable;

/**
 * 商户订单方式（openPay）的支付参数。
 */
public class JDPOpenPayParam implements Serializable {
    private static final long serialVersionUID = 1L;

    public String merchant;
    public String orderId;
    public String source;
    public String signData;
    public String sessionKey;
}

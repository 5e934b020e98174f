package com.talrinor.payment.jdpaysdk.counter.entity;

/**
 * 支付方式类型。
 */
public class PayType {
    public static final String JDP_PAY_TYPE_PASSWORD = "JDP_PAY_TYPE_PASSWORD";
    public static final String JDP_PAY_TYPE_FREE_PASSWORD = "JDP_PAY_TYPE_FREE_PASSWORD";
}

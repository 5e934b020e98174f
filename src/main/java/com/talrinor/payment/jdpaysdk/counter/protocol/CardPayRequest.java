package com.talrinor.payment.jdpaysdk.counter.protocol;

/**
 * 输入卡号支付。卡号、持卡人已加密。
 */
public class CardPayRequest extends CounterRequestParam {
    public String cardNo;
    public String cardHolder;
    public String token;
}

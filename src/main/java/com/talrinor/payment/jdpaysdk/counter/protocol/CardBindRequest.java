package com.talrinor.payment.jdpaysdk.counter.protocol;

/**
 * 取渠道可用的优惠券。
 */
public class CardBindRequest extends CounterRequestParam {
    public String token;
    public String source;
}

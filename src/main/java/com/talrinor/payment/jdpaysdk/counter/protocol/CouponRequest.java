package com.talrinor.payment.jdpaysdk.counter.protocol;

/**
 * 按所选优惠券与分期计算金额。
 */
public class CouponRequest extends CounterRequestParam {
    public String token;
    public String couponPayInfo;
    public String couponId;
    public String planId;
}

package com.talrinor.payment.jdpaysdk.counter.protocol;

/**
 * 为渠道选定优惠券。
 */
public class CouponBindRequest extends CounterRequestParam {

    private String token;
    private String payChannelId;
    private String couponId;

    public void setToken(String token) { this.token = token; }
    public void setPayChannelId(String payChannelId) { this.payChannelId = payChannelId; }
    public void setCouponId(String couponId) { this.couponId = couponId; }
}

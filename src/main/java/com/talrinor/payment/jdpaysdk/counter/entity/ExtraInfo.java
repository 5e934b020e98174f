package com.talrinor.payment.jdpaysdk.counter.entity;

import java.io.Serializable;

/**
 * 支付请求的附加信息：业务类型、优惠券与分期。
 */
public class ExtraInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String businessType;
    public String couponId;
    public String couponPayInfo;
    public String planId;
    public String planPayInfo;

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public void setCouponPayInfo(String couponPayInfo) {
        this.couponPayInfo = couponPayInfo;
    }
}

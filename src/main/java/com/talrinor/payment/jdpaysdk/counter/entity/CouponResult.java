package com.talrinor.payment.jdpaysdk.counter.entity;

import java.io.Serializable;

/**
 * 选券后的金额与分期。
 */
public class CouponResult implements Serializable {
    private static final long serialVersionUID = 1L;

    public PlanInfo planInfo;
    public String realAmount;
    public String shouldPayDesc;
    public String topDiscountDesc;
}

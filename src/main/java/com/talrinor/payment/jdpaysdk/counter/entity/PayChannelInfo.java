package com.talrinor.payment.jdpaysdk.counter.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 渠道的优惠券信息（分期渠道用）。
 */
public class PayChannelInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String couponLabel;
    public String totalCouponInfo;
    public String canUseCouponDesc;
    public String defaultCouponId;
    public List<ChannelCoupon> couponList;

    public String getCouponLabel() {
        return couponLabel;
    }

    public String getTotalCouponInfo() {
        return totalCouponInfo;
    }

    public String getCanUseCouponDesc() {
        return canUseCouponDesc;
    }

    public String getDefaultCouponId() {
        return defaultCouponId;
    }

    public boolean hasCoupon() {
        return couponList != null && !couponList.isEmpty();
    }

    /** 默认优惠券中可用于所选分期的一张 */
    public ChannelCoupon getSelectedCouponBySelectPlanId(String planId) {
        if (couponList == null || defaultCouponId == null) {
            return null;
        }
        for (ChannelCoupon coupon : couponList) {
            if (coupon != null && defaultCouponId.equals(coupon.pid) && coupon.appliesTo(planId)) {
                return coupon;
            }
        }
        return null;
    }
}

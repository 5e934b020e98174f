package com.talrinor.payment.jdpaysdk.counter.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 渠道的普通优惠券信息；默认券 id 为 JDPCOUPONDISUSE 表示暂不使用。
 */
public class DiscountOffInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String couponLabel;
    public String canUseCouponDesc;
    public String defaultCouponId;
    public String defaultCouponDesc;
    public List<CouponItem> couponList;

    public String getCouponLabel() {
        return couponLabel;
    }

    public boolean hasCouponLabel() {
        return !TextUtils.isEmpty(couponLabel);
    }

    public String getCanUseCouponDesc() {
        return canUseCouponDesc;
    }

    public boolean hasAvailableCouponNumberDesc() {
        return !TextUtils.isEmpty(canUseCouponDesc);
    }

    public String getDefaultCouponDesc() {
        return defaultCouponDesc;
    }

    public void setDefaultCouponId(String id) {
        defaultCouponId = id;
    }

    public boolean hasAvailableDefaultCouponId() {
        return !TextUtils.isEmpty(defaultCouponId);
    }

    public boolean isDoNotUseNow() {
        return "JDPCOUPONDISUSE".equals(defaultCouponId);
    }

    public List<CouponItem> getCouponList() {
        return couponList;
    }

    public CouponItem getDefaultCommonCoupon() {
        if (couponList == null || defaultCouponId == null) {
            return null;
        }
        for (CouponItem item : couponList) {
            if (item != null && defaultCouponId.equals(item.getPid())) {
                return item;
            }
        }
        return null;
    }

    public boolean hasAvailableCoupon() {
        return getDefaultCommonCoupon() != null;
    }

    public String getDefaultCouponPayInfo() {
        CouponItem item = getDefaultCommonCoupon();
        return item == null ? "" : item.getCouponPayInfo();
    }
}

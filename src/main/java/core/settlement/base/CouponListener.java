/*
 * Callback handed a SettleCouponForListener when a coupon is used.
 */
package core.settlement.base;

import jd.data.SettleCouponForListener;

/**
 * 优惠券使用监听
 */

public interface CouponListener {
    void onUse(SettleCouponForListener coupon);
}

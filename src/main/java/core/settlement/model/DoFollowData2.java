package core.settlement.model;

import jd.CouponInfo;

/**
 * Posted when a coupon was claimed, so other views showing the same coupon (matched by its code)
 * update their row.
 */
public class DoFollowData2 {

    public CouponInfo oldCoupon;
}

/*
 * Single-method callback passing a loading flag for the coupon count.
 */
package core.settlement.base;

/**
 * 可用优惠券数量
 */

public interface CouponNumListener {

	void onShow(boolean isLoading);
}

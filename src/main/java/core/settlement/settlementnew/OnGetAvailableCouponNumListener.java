package core.settlement.settlementnew;

/**
 * Told the number of coupons the order can use.
 */
public interface OnGetAvailableCouponNumListener {

    void onSuccess(int couponNum);
}

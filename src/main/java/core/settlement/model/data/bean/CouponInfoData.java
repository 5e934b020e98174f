package core.settlement.model.data.bean;

/**
 * Data of the coupon module (conponInfo): the voucher in use and, when coupons cannot be used,
 * the tip that says why.
 */
public class CouponInfoData {

    private Coupon coupons;
    private String tip;

    public Coupon getCoupons() {
        return coupons;
    }

    public String getTip() {
        return tip;
    }
}

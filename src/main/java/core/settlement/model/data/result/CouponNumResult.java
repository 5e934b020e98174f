package core.settlement.model.data.result;

/**
 * Reply of the available-coupon count request: result is the number of usable coupons.
 */
public class CouponNumResult {

    private String code;
    private String msg;
    private int result;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getResult() {
        return result;
    }
}

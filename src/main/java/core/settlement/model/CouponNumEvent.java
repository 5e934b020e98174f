package core.settlement.model;

/**
 * Reply of the available-coupon count request.
 */
public class CouponNumEvent extends BaseEvent {

    public CouponNumEvent(boolean success, String string) {
        super(success, string);
    }
}

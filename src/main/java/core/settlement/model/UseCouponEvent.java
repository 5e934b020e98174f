package core.settlement.model;

/**
 * A coupon was chosen or dropped (state in VouCouStatusVO); the page settles again.
 */
public class UseCouponEvent {
}

package core.settlement.model;

/**
 * Follow state of the store being shown, shared by the store page and its coupon rows.
 * isRequest marks that a coupon claim was started, so the coupon dialog reloads once on close.
 */
public class FollowBean {

    public static boolean isFollow;

    public static boolean isRequest;
}

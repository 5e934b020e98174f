package core.settlement.model;

/**
 * Posted after a login started from a coupon row; open coupon dialogs close on it.
 */
public class DoFollowData3 {

    public String msg;
}

package core.settlement.model;

/**
 * Posted when an unpaid order is backed out; successForVip is true when the VIP purchase was
 * given up, so the settlement page settles again without it.
 */
public class BackoutOrderEvent {

    private boolean successForVip;

    public BackoutOrderEvent(boolean successForVip) {
        this.successForVip = successForVip;
    }

    public boolean isSuccessForVip() {
        return successForVip;
    }
}

package core.settlement.model;

/**
 * The pay method was chosen (Settlement.Pay); action 2 means the page must settle again.
 */
public class PayMethodChangeEvent {

    private int action;
    private int payType;

    public PayMethodChangeEvent(int action, int payType) {
        this.action = action;
        this.payType = payType;
    }

    public int getAction() {
        return action;
    }

    public int getPayType() {
        return payType;
    }
}

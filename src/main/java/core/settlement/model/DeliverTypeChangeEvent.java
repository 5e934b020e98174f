package core.settlement.model;

/**
 * The delivery type (送货上门 / 自提 ...) was chosen; action 2 means the page must settle again,
 * any other action only records the choice.
 */
public class DeliverTypeChangeEvent {

    private int action;
    private String deliverType;

    public DeliverTypeChangeEvent(int action, String deliverType) {
        this.action = action;
        this.deliverType = deliverType;
    }

    public int getAction() {
        return action;
    }

    public String getDeliverType() {
        return deliverType;
    }
}

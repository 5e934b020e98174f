package core.settlement.model;

/**
 * Reply of the settle (结算) request.
 */
public class SettlementEvent extends BaseEvent {

    public SettlementEvent(boolean success, String string) {
        super(success, string);
    }
}

package core.settlement.model;

/**
 * Reply of the create-order request.
 */
public class CreateOrderEvent extends BaseEvent {

    public CreateOrderEvent(boolean success, String string) {
        super(success, string);
    }
}

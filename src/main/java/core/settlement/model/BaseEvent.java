package core.settlement.model;

/**
 * Reply of a settlement page request posted on the event bus: whether the request went through
 * and the reply text (or the error message).
 */
public class BaseEvent {

    private boolean success;
    private String string;

    public BaseEvent() {
    }

    public BaseEvent(boolean success, String string) {
        this.success = success;
        this.string = string;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getString() {
        return string;
    }
}

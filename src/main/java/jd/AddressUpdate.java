package jd;

/**
 * Posted on the event bus when the current address (or what depends on it) changed.
 */
public class AddressUpdate {
    private boolean success;

    public AddressUpdate(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}

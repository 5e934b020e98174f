package core.settlement.model;

/**
 * The contact mobile of a take-out order changed.
 */
public class MobileChangeEvent {

    private String mobile;

    public MobileChangeEvent(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile() {
        return mobile;
    }
}

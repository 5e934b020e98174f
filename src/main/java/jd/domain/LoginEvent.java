package jd.domain;

/**
 * Posted on the event bus to the login screens: an action (CLOSE: leave the login), or
 * AccountSafeInfo when the account-safety check in the web page has passed.
 */
public class LoginEvent {

    public enum Action {
        CLOSE
    }

    public Action action;

    public LoginEvent(Action action) {
        this.action = action;
    }

    /** The account-safety check has passed; the login goes on. */
    public static class AccountSafeInfo {
    }
}

package core.settlement.utils;

/**
 * Wraps an exception caught while submitting an order, so the crash report tells it apart.
 */
public class SubmitOrderCatchException extends Exception {

    public SubmitOrderCatchException(Throwable cause) {
        super("submit order failed", cause);
    }
}

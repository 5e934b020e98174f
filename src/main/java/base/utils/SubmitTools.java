package base.utils;

/**
 * Guards against double taps: a submit is allowed once per second.
 */
public class SubmitTools {

    private static final long INTERVAL = 1000;
    private static long last = 0;

    public static synchronized boolean canSubmit() {
        long now = System.currentTimeMillis();
        if (now - last < INTERVAL) {
            return false;
        }
        last = now;
        return true;
    }
}

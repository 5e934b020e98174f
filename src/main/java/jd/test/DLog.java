package jd.test;

/**
 * Test-build log: the same switch and output as base.utils.log.DLog.
 */
public class DLog {

    public static void v(String tag, Object msg) {
        base.utils.log.DLog.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        base.utils.log.DLog.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        base.utils.log.DLog.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        base.utils.log.DLog.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        base.utils.log.DLog.e(tag, msg);
    }
}

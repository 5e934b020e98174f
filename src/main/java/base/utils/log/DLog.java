package base.utils.log;

import android.util.Log;

/**
 * Log wrapper: writes to logcat only while printLog is on.
 */
public class DLog {

    public static boolean printLog = true;

    public static void v(String tag, String msg) {
        if (printLog) Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (printLog) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (printLog) Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        if (printLog) Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (printLog) Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (printLog) Log.e(tag, String.valueOf(msg), tr);
    }
}

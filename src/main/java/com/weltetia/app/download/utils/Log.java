package com.weltetia.app.download.utils;

/**
 * Log of the download engine; D switches the debug lines.
 */
public class Log {
    public static boolean D = true;

    public static void i(String tag, String msg) {
        if (D) android.util.Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (D) android.util.Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }
}

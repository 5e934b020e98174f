package jd.utils;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import base.app.BaseApplication;
import base.utils.log.DLog;
import jd.app.JDDJExceptionHandler;

/**
 * Error reports of the app: crashes (through JDDJExceptionHandler), web pages that failed, answers
 * that could not be parsed and the push switch. Each report is logged and appended to
 * files/error_log.txt.
 */
public class CrashUtils {

    private static final String TAG = "CrashUtils";

    /** Installs the crash handler. */
    public static void initException(Context context) {
        JDDJExceptionHandler.getInstance().init(context.getApplicationContext());
    }

    public static void postWebOnReceivedErrorLoader(String info) {
        save("web_error", info);
    }

    public static void postNetErrorByGsonParse(Exception e, String response) {
        save("parse_error", stack(e) + "\nresponse: " + response);
    }

    public static void postStatisticsForPush(Exception e) {
        save("push", e == null ? "" : e.getMessage());
    }

    private static String stack(Throwable e) {
        if (e == null) {
            return "";
        }
        StringWriter w = new StringWriter();
        e.printStackTrace(new PrintWriter(w));
        return w.toString();
    }

    private static synchronized void save(String type, String info) {
        DLog.e(TAG, type + ": " + info);
        Context context = BaseApplication.getBaseContext();
        if (context == null) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        FileWriter w = null;
        try {
            w = new FileWriter(new File(context.getFilesDir(), "error_log.txt"), true);
            w.write(time + " [" + type + "] " + info + "\n");
        } catch (IOException e) {
            DLog.e(TAG, e.toString());
        } finally {
            if (w != null) {
                try {
                    w.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}

package com.jd.jss.sdk.service.utils;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 存储 SDK 的日志：LOG 为 true 时写 logcat；setNeedPrintToFile 打开后同时追加到
 * 目录下的 jss_sdk_log.txt。
 */
public class LogUtils {

    public static boolean LOG = false;

    static final String LOG_FILE_NAME = "jss_sdk_log.txt";

    private static boolean needPrintToFile = false;
    private static File logFile;

    /**
     * @param need    是否同时写文件
     * @param logPath 日志文件所在目录
     * @param append  false 时先清掉旧的日志文件
     */
    public static synchronized void setNeedPrintToFile(boolean need, String logPath, boolean append) {
        needPrintToFile = need && logPath != null;
        logFile = needPrintToFile ? new File(logPath, LOG_FILE_NAME) : null;
        if (logFile != null && !append && logFile.exists()) {
            logFile.delete();
        }
    }

    public static void d(String tag, String msg) {
        if (LOG) {
            Log.d(tag, msg);
            printToFile("D", tag, msg, null);
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (LOG) {
            Log.e(tag, msg, tr);
            printToFile("E", tag, msg, tr);
        }
    }

    private static synchronized void printToFile(String level, String tag, String msg, Throwable tr) {
        if (!needPrintToFile || logFile == null) {
            return;
        }
        PrintWriter out = null;
        try {
            out = new PrintWriter(new FileWriter(logFile, true));
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
            out.println(time + " " + level + "/" + tag + ": " + msg);
            if (tr != null) {
                tr.printStackTrace(out);
            }
        } catch (IOException e) {
            Log.w(tag, "write log file failed: " + logFile, e);
        } finally {
            if (out != null) {
                out.close();
            }
        }
    }
}

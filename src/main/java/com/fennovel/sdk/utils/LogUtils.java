/*
 * Logs tagged messages at five levels to Android's log and, optionally, appends them to a daily
 * file. LOG is a master switch: while it is false the logging methods produce no output. When file
 * output is on, each call at or above the level threshold is formatted by getLogMessage and
 * appended by write under a shared lock. setNeedPrintToFile holds that same lock while clearing
 * the log directory. The nested AndroidLog class handles console output and checks LOG again on
 * its own.
 */
package com.fennovel.sdk.utils;

import android.annotation.SuppressLint;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class LogUtils {
    /**
     * Off by default; nothing reaches the console or the file while it is false.
     */
    public static boolean LOG = false;

    public static final int VERBOSE_LEVEL = 1;
    public static final int DEBUG_LEVEL = 2;
    public static final int INFO_LEVEL = 3;
    public static final int WARN_LEVEL = 4;
    public static final int ERROR_LEVEL = 5;

    /**
     * Enabled only through setNeedPrintToFile, which also sets logDir, so that call must come
     * before any file write.
     */
    private static boolean isNeedPrintToFile = false;

    private static String logDir = null;

    /**
     * Threshold for file output only: a message is written when its level constant is >= this
     * value. With the default 2, v() calls reach the console but not the file, while d() through
     * e() reach both.
     */
    public static int level = 2;

    /**
     * Shared by write and by the directory deletion, so an append never overlaps the rm.
     */
    private static Lock lock = new ReentrantLock();

    private LogUtils() {
    }

    public static boolean isNeedPrintToFile() {
        return isNeedPrintToFile;
    }

    /**
     * Log files go to logpath + "/log/"; clearAllLog deletes that directory first.
     */
    public static void setNeedPrintToFile(boolean isNeedPrintToFile, String logpath, boolean clearAllLog) {
        LogUtils.isNeedPrintToFile = isNeedPrintToFile;
        // For logpath "/sdcard/app" this gives "/sdcard/app/log/". The directory and files are
        // created on the first write.
        LogUtils.logDir = logpath + "/log/";
        if (clearAllLog) {
            lock.lock();
            Process process = null;
            try {
                // The deletion is waited for under the write lock, so no write races it.
                process = Runtime.getRuntime().exec("rm -rf " + logDir);
                process.waitFor();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the caller can still see the interruption.
                Thread.currentThread().interrupt();
            } finally {
                // The child's three streams are closed and the process destroyed on every path,
                // and the lock is released last.
                if (process != null) {
                    closeQuietly(process.getOutputStream());
                    closeQuietly(process.getInputStream());
                    closeQuietly(process.getErrorStream());
                    process.destroy();
                }
                lock.unlock();
            }
        }
    }

    /**
     * Close errors are printed and swallowed so the remaining streams still get closed.
     */
    private static void closeQuietly(Closeable c) {
        try {
            c.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each level has a plain overload and a Throwable overload with the same two steps. First
     * append to the file if that is enabled and the threshold allows it, then print to the
     * console.
     */
    public static void v(String tag, String msg) {

        if (LOG) {

            if (isNeedPrintToFile && level <= VERBOSE_LEVEL) {
                write(getLogMessage("V", tag, msg));
            }
            AndroidLog.verbose(tag, msg);
        }

    }

    public static void v(String tag, String msg, Throwable e) {

        if (LOG) {

            if (isNeedPrintToFile && level <= VERBOSE_LEVEL) {
                write(getLogMessage("V", tag, msg, e));
            }
            // The Throwable is wrapped in a new Exception, so the console line starts with the
            // wrapper's toString, which carries the cause's text. A null Throwable still works and
            // prints only the exception class name.
            AndroidLog.verbose(tag, msg, new Exception(e));
        }
    }

    public static void d(String tag, String msg) {

        if (LOG) {

            if (isNeedPrintToFile && level <= DEBUG_LEVEL) {
                write(getLogMessage("D", tag, msg));
            }
            AndroidLog.debug(tag, msg);
        }
    }

    public static void d(String tag, String msg, Throwable e) {

        if (LOG) {

            if (isNeedPrintToFile && level <= DEBUG_LEVEL) {
                write(getLogMessage("D", tag, msg, e));
            }
            AndroidLog.debug(tag, msg, new Exception(e));
        }
    }

    public static void i(String tag, String msg) {

        if (LOG) {

            if (isNeedPrintToFile && level <= INFO_LEVEL) {
                write(getLogMessage("I", tag, msg));
            }
            AndroidLog.info(tag, msg);
        }
    }

    public static void i(String tag, String msg, Throwable e) {

        if (LOG) {

            if (isNeedPrintToFile && level <= INFO_LEVEL) {
                write(getLogMessage("I", tag, msg, e));
            }
            AndroidLog.info(tag, msg, new Exception(e));
        }
    }

    public static void w(String tag, String msg) {

        if (LOG) {

            if (isNeedPrintToFile && level <= WARN_LEVEL) {
                write(getLogMessage("W", tag, msg));
            }
            AndroidLog.warn(tag, msg);
        }
    }

    public static void w(String tag, String msg, Throwable e) {

        if (LOG) {

            if (isNeedPrintToFile && level <= WARN_LEVEL) {
                write(getLogMessage("W", tag, msg, e));
            }
            AndroidLog.warn(tag, msg, new Exception(e));
        }
    }

    public static void e(String tag, String msg) {

        if (LOG) {

            if (isNeedPrintToFile && level <= ERROR_LEVEL) {
                write(getLogMessage("E", tag, msg));
            }
            AndroidLog.error(tag, msg);
        }

    }

    public static void e(String tag, String msg, Throwable e) {

        if (LOG) {

            if (isNeedPrintToFile && level <= ERROR_LEVEL) {
                write(getLogMessage("E", tag, msg, e));
            }
            // For error and warn, AndroidLog also prints the wrapper's stack frames. Those frames
            // are captured here inside LogUtils, not taken from the cause.
            AndroidLog.error(tag, msg, new Exception(e));
        }
    }

    private static String getLogMessage(String level, String tag, String msg) {

        return getLogMessage(level, tag, msg, null);

    }

    private static String getLogMessage(String level, String tag, String msg, Throwable e) {

        StringBuilder bf = new StringBuilder();
        // Layout is the timestamp from getSystemTime, then the level letter, tag and thread id.
        // For example, "I/Net(12):hello" follows the time.
        bf.append(getSystemTime()).append(level).append('/').append(tag).append("(").append(Thread.currentThread().getId()).append("):");
        // With a Throwable the entry reads exception:message, then one frame per line from
        // getTrackInfo.
        if (e != null) {
            bf.append(e).append(":").append(msg).append("\n");
            bf.append(getTrackInfo(e));

        } else {

            bf.append(msg);
        }

        // Each entry ends in a newline here and write adds another, so entries in the file are
        // separated by a blank line.
        bf.append("\n");

        return bf.toString();

    }

    private  static void write(String msg) {
        // The lock is taken before the directory check, so creating the directory and file and
        // appending act as one step relative to other writers and to the deletion.
        lock.lock();
        File targetDir = new File(logDir);
        if (!targetDir.exists()) {
            targetDir.mkdirs();
        }
        // The name depends on today's date, so entries move to a new file each day.
        File logFile = new File(targetDir, getLogFileName());

        FileWriter  fw = null;
        try {
            if (!logFile.exists()) {
                logFile.createNewFile();
            }
            // Opened in append mode and closed after each entry, so no writer stays open between
            // calls.
            fw = new FileWriter(logFile, true);
            fw.append(msg + "\n");
            fw.flush();

        } catch (IOException e1) {
            e1.printStackTrace();

        } finally {
            if (fw != null) {
                try {
                    fw.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            lock.unlock();
        }
    }

    @SuppressLint("SimpleDateFormat")
    private static String getLogFileName() {
        Date date = new Date();
        // A new formatter is created on each call because SimpleDateFormat instances are not
        // thread-safe to share.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return String.format("log-jimisdk-%s.log", sdf.format(date));
    }

    @SuppressLint("SimpleDateFormat")
    private static String getSystemTime() {

        // The pattern ends with ": " so the level letter follows the time directly in
        // getLogMessage.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm:ss.SSS: ");
        return sdf.format(new Date(System.currentTimeMillis()));

    }

    private static StringBuilder getTrackInfo(Throwable throwable) {

        StringBuilder bf = new StringBuilder();

        if (throwable != null) {
            StackTraceElement[] traces = throwable.getStackTrace();
            for (StackTraceElement trace : traces) {
                // Each frame becomes class.method(line); a null throwable yields an empty builder.
                bf.append(trace.getClassName()).append(".").append(trace.getMethodName()).append("(").append(trace.getLineNumber()).append(")");
                bf.append("\n");
            }
        }

        return bf;
    }

    /**
     * Each console method repeats the LOG check, so it stays silent even when called directly with
     * logging off.
     */
    public static class AndroidLog {

        public static void info(String tag, String msg) {
            if (LOG) {
                Log.i(tag, msg);
            }
        }

        public static void info(String tag, String msg, Exception e) {
            if (LOG) {
                Log.i(tag, e.toString() + ":  " + "[" + msg + "]");
            }
        }

        public static void error(String tag, String msg) {
            if (LOG) {
                Log.e(tag, msg);
            }
        }

        public static void error(String tag, String msg, Exception e) {
            if (LOG) {
                // Only error and warn follow the summary line with one "at" line per stack frame;
                // info, debug and verbose print the summary alone.
                Log.e(tag, e.toString() + ":  " + "[" + msg + "]");
                StackTraceElement[] trace = e.getStackTrace();

                for (StackTraceElement traceElement : trace) {
                    Log.e(tag, "        at\t " + traceElement.toString());
                }
            }
        }

        public static void debug(String tag, String msg) {
            if (LOG) {
                Log.d(tag, msg);
            }
        }

        public static void debug(String tag, String msg, Exception e) {
            if (LOG) {
                Log.d(tag, e.toString() + ":  " + "[" + msg + "]");
            }
        }

        public static void verbose(String tag, String msg) {
            if (LOG) {
                Log.v(tag, msg);
            }
        }

        public static void verbose(String tag, String msg, Exception e) {
            if (LOG) {
                Log.v(tag, e.toString() + ":  " + "[" + msg + "]");
            }
        }

        public static void warn(String tag, String msg) {
            if (LOG) {
                Log.w(tag, msg);
            }
        }

        public static void warn(String tag, String msg, Exception e) {
            if (LOG) {
                Log.w(tag, e.toString() + ":  " + "[" + msg + "]");
                StackTraceElement[] trace = e.getStackTrace();

                for (StackTraceElement traceElement : trace) {
                    Log.w(tag, "        at\t " + traceElement.toString());
                }
            }
        }
    }
}

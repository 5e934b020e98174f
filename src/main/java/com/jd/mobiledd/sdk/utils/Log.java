/*
 * Static logging facade gated on the public LOG flag. Each enabled call goes to logcat through the
 * nested DefaultLog, and also goes to a per-day file once file output is switched on.
 * setNeedPrintToFile must run before any file write, because it sets logDir, which write builds
 * on. The level field filters only the file copies, while logcat receives every enabled call. One
 * ReentrantLock serializes file appends with the optional history deletion, so a purge and a write
 * never interleave.
 */
package com.jd.mobiledd.sdk.utils;

import android.annotation.SuppressLint;

import java.io.Closeable;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class Log {

    /**
     * Prevent instantiation
     */
    private Log() {}

    
    /*************************************************************
     * debug level control
     ************************************************************/
    public static boolean LOG = false;
    
    /**
     * Stays false until setNeedPrintToFile turns it on, and each level method checks it first, so
     * no file entry is formatted when only logcat is in use.
     */
    private static boolean isNeedPrintToFile = false;
    /**
     * Null until setNeedPrintToFile runs; write resolves the daily log file under this directory.
     */
    private static String logDir = null;
    
    public static boolean isNeedPrintToFile(){
        return isNeedPrintToFile;
    }
    
    /**
     * Sets the switch and the directory together, appending LOG_ADDRESS to dir as given, so dir
     * "/sdcard" yields "/sdcard/log/daojia/". With deleteHistoryLog the directory is removed by a
     * shell rm -rf while the shared lock is held, and the next write recreates it with mkdirs.
     */
    public static void setNeedPrintToFile(boolean needPrintToFile, String dir, boolean deleteHistoryLog){
        isNeedPrintToFile = needPrintToFile;
        logDir = dir+LOG_ADDRESS;
        if(deleteHistoryLog){
            lock.lock();
            Process process = null;
            try {
                process = Runtime.getRuntime().exec("rm -rf " + logDir);
                // Waiting keeps the lock held until the deletion has finished, so no append can
                // land in a directory being removed.
                process.waitFor();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                // Restores the interrupt flag; the streams are still closed and the lock released
                // in finally.
                Thread.currentThread().interrupt();
            } finally {
                if (process != null) {
                    // The child's pipes are closed before destroy because their output is never
                    // read.
                    closeQuietly(process.getOutputStream());
                    closeQuietly(process.getInputStream());
                    closeQuietly(process.getErrorStream());
                    process.destroy();
                }
                lock.unlock();
            }
        }
    }

    private static void closeQuietly(Closeable c) {
        try {
            c.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final static int VERBOSE_LEVEL = 1;
    public final static int DEBUG_LEVEL = 2;
    public final static int INFO_LEVEL = 3;
    public final static int WARN_LEVEL = 4;
    public final static int ERROR_LEVEL = 5;
    /**
     * The file receives only calls whose level constant is at least this value. With the default
     * DEBUG_LEVEL, v goes to logcat only, while d through e also reach the file.
     */
    public static int level = DEBUG_LEVEL;//日志级别
    
    public static final String LOG_ADDRESS = "/log/daojia/";
    
    private static Lock lock = new ReentrantLock();
    
    public static void v(String tag, String msg) {
        if (LOG) {
            // Every level method follows this pattern: the file copy needs isNeedPrintToFile and
            // the level threshold, and the logcat copy below needs only LOG.
            if(isNeedPrintToFile&&level<=VERBOSE_LEVEL){
                write(getLogMessage("V", tag, msg));
            }
            DefaultLog.v(tag, msg);
        }
    }

    public static void v(String tag, String msg, Throwable tr) {
        if (LOG) {
            if(isNeedPrintToFile&&level<=VERBOSE_LEVEL){
                write(getLogMessage("V", tag, msg, tr));
            }
            // Wrapping tr makes the logcat text start with "java.lang.Exception: " followed by
            // tr.toString(). The wrapper's stack trace is captured at this call, and DefaultLog.e
            // and w print those frames.
            DefaultLog.v(tag, msg, new Exception(tr));
        }
    }

    public static void d(String tag, String msg) {
        if (LOG) {
            if(isNeedPrintToFile&&level<=DEBUG_LEVEL){
                write(getLogMessage("D", tag, msg));
            }
            DefaultLog.d(tag, msg);
        }
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (LOG) {
            if(isNeedPrintToFile&&level<=DEBUG_LEVEL){
                write(getLogMessage("D", tag, msg, tr));
            }
            DefaultLog.d(tag, msg, new Exception(tr));
        }
    }

    public static void i(String tag, String msg) {
        if (LOG) {
            if(isNeedPrintToFile&&level<=INFO_LEVEL){
                write(getLogMessage("I", tag, msg));
            }
            DefaultLog.i(tag, msg);
        }

    }

    public static void i(String tag, String msg, Throwable tr) {
        if (LOG) {
            if(isNeedPrintToFile&&level<=INFO_LEVEL){
                write(getLogMessage("I", tag, msg, tr));
            }
            DefaultLog.i(tag, msg, new Exception(tr));
        }

    }

    public static void w(String tag, String msg) {
        if (LOG) {
            if(isNeedPrintToFile&&level<=WARN_LEVEL){
                write(getLogMessage("W", tag, msg));
            }
            DefaultLog.w(tag, msg);
        }
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (LOG) {
            if(isNeedPrintToFile&&level<=WARN_LEVEL){
                write(getLogMessage("W", tag, msg, tr));
            }
            DefaultLog.w(tag, msg, new Exception(tr));
        }
    }

    public static void e(String tag, String msg) {
        if (LOG) {
            if(isNeedPrintToFile&&level<=ERROR_LEVEL){
                write(getLogMessage("E", tag, msg));
            }
            DefaultLog.e(tag, msg);
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (LOG) {
            if(isNeedPrintToFile&&level<=ERROR_LEVEL){
                write(getLogMessage("E", tag, msg, tr));
            }
            DefaultLog.e(tag, msg, new Exception(tr));
        }
    }
    
    private static String getLogMessage(String logLevel, String tag, String msg){
        return getLogMessage(logLevel, tag, msg, null);
    }
    
    /**
     * Builds timestamp, level letter, tag and thread id; a debug call tagged "Chat" from thread 12
     * with message "hi" gives the timestamp then "D/Chat(12):hi". With a Throwable, its toString
     * and the message form the first line, followed by one "Class.method(line)" line per frame.
     */
    private static String getLogMessage(String logLevel, String tag, String msg, Throwable tr){
        StringBuilder sb = new StringBuilder();
        sb.append(getSystemTime())
        .append(logLevel).append('/')
        .append(tag).append("(")
        .append(Thread.currentThread().getId()).append("):");
        if (tr != null) {
            sb.append(tr).append(":").append(msg).append("\n");
            sb.append(getTrackInfo(tr));
        } else {
            sb.append(msg);
        }
        // The entry ends in a newline here and write adds another, so entries in the file are
        // separated by a blank line.
        sb.append("\n");
        return sb.toString();
    }
    
    /**
     * Appends one entry to today's file, creating the directory and file when absent. The writer
     * is opened in append mode and closed on each call, and IOExceptions are printed and dropped,
     * so a failed write never reaches the caller.
     */
    private static void write(String content) {
        lock.lock();
        File dir = new File(logDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File log = new File(dir, getLogFileName());

        FileWriter fw = null;
        try {
            if (!log.exists()) {
                log.createNewFile();
            }
            fw = new FileWriter(log, true);
            fw.append(content + "\n");
            fw.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fw != null) {
                try {
                    fw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            lock.unlock();
        }
    }
    
    /**
     * Embedding the date as yyyy-MM-dd starts a new file each local day. A fresh formatter per
     * call avoids sharing SimpleDateFormat, which is not thread-safe.
     */
    @SuppressLint("SimpleDateFormat")
    private static String getLogFileName() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return String.format("log-dongdong_sdk-%s.log", formatter.format(new Date()));
    }
    
    /**
     * Uses the default time zone with milliseconds; the pattern's trailing ": " separates the time
     * from the level letter.
     */
    @SuppressLint("SimpleDateFormat")
    private static String getSystemTime(){
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm:ss.SSS: ");
        return formatter.format(new Date(System.currentTimeMillis()));
    }
    
    /**
     * Returns an empty builder for a null Throwable.
     */
    private static StringBuilder getTrackInfo(Throwable tr){
        StringBuilder sbr = new StringBuilder();
        if (tr != null) {
            for (StackTraceElement stack : tr.getStackTrace()) {
                sbr.append(stack.getClassName()).append(".").append(stack.getMethodName()).append("(")
                        .append(stack.getLineNumber()).append(")");
                sbr.append("\n");
            }
        }
        return sbr;
    }

    /**
     * Checks Log.LOG again, so direct calls are silenced too. The Exception overloads log
     * e.toString() followed by the message in brackets; only e and w then add one line per stack
     * frame.
     */
    public static class DefaultLog {
        public static void i(String tag, String msg) {
            if (Log.LOG) {
                android.util.Log.i(tag, msg);
            }
        }

        public static void i(String tag, String msg, Exception e) {
            if (Log.LOG) {
                android.util.Log.i(tag, new StringBuilder(e.toString()).append(":  [").append(msg).append("]")
                        .toString());
            }
        }

        public static void e(String tag, String msg) {
            if (Log.LOG) {
                android.util.Log.e(tag, msg);
            }
        }

        public static void e(String tag, String msg, Exception e) {
            if (Log.LOG) {
                android.util.Log.e(tag, new StringBuilder(e.toString()).append(":  [").append(msg).append("]")
                        .toString());
                for (StackTraceElement stack : e.getStackTrace()) {
                    android.util.Log.e(tag, "        at\t " + stack.toString());
                }
            }
        }

        public static void d(String tag, String msg) {
            if (Log.LOG) {
                android.util.Log.d(tag, msg);
            }
        }

        public static void d(String tag, String msg, Exception e) {
            if (Log.LOG) {
                android.util.Log.d(tag, new StringBuilder(e.toString()).append(":  [").append(msg).append("]")
                        .toString());
            }
        }

        public static void v(String tag, String msg) {
            if (Log.LOG) {
                android.util.Log.v(tag, msg);
            }
        }

        public static void v(String tag, String msg, Exception e) {
            if (Log.LOG) {
                android.util.Log.v(tag, new StringBuilder(e.toString()).append(":  [").append(msg).append("]")
                        .toString());
            }
        }

        public static void w(String tag, String msg) {
            if (Log.LOG) {
                android.util.Log.w(tag, msg);
            }
        }

        public static void w(String tag, String msg, Exception e) {
            if (Log.LOG) {
                android.util.Log.w(tag, new StringBuilder(e.toString()).append(":  [").append(msg).append("]")
                        .toString());
                for (StackTraceElement stack : e.getStackTrace()) {
                    android.util.Log.w(tag, "        at\t " + stack.toString());
                }
            }
        }
    }
}

/*
 * Handles uncaught exceptions by building a shortened stack report, logging it and killing the
 * process. uncaughtException passes the throwable to handleException, which for any non-null
 * throwable builds the report through getCrashInfo and then calls exitApp. getCrashInfo lets
 * appendCrashInfo walk the cause chain, keeping the first stackDepth frames plus frames of classes
 * whose names contain packagePrefix, with the report capped at about 2048 characters.
 */
package com.fennovel.sdk;

import android.content.Context;

import com.fennovel.sdk.utils.LogUtils;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 捕获未处理异常，记录错误信息后退出进程
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static String logTag = CrashHandler.class.getSimpleName();

    /**
     * 错误堆栈缓存
     */
    private static StringBuffer crashLog = new StringBuffer();

    /**
     * 无效堆栈信息深度
     */
    private static int stackDepth = 3;

    /**
     * 程序有效代码包名标识
     */
    private static String packagePrefix = "com.fennovel.sdk";
    /**
     * 系统默认的UncaughtException处理类
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * Context对象
     */
    private Context context = null;

    public CrashHandler(Context context) {

        LogUtils.e(logTag, "JdUncaughtExceptionHandler() ------>,"+context);

        // The constructor runs before App installs this handler, so defaultHandler is whatever
        // handler was in place before it.
        this.context = context;
        /* 获取系统默认的UncaughtException处理器 */
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        LogUtils.e(logTag, "uncaughtException() ------>,"+ex.toString());
        // handleException returns false only for a null throwable; for any other it has already
        // killed the process, so this fallback branch runs only on null.
        if (!handleException(ex)) {
            if (defaultHandler != null) {
                /* 如果用户没有处理则让系统默认的异常处理器来处理 */
                defaultHandler.uncaughtException(thread, ex);
            } else {
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    LogUtils.e(logTag, "uncaughtException->Error : ",e);
                }
                /* 退出系统 */
                exitApp();
            }
        }
    }

    /**
     * 退出进程
     */
    private void exitApp() {
        LogUtils.e(logTag, "exit()  ----->");
        // killProcess ends this process; System.exit(10) runs only if that call returns.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
    }

    /**
     * 自定义错误处理，收集错误信息并退出进程
     */
    private boolean handleException(Throwable ex) {

        LogUtils.e(logTag, "handleException  -----> ex: "+ex);

        boolean result = true;

        if (ex == null) {
            result = false;
        } else {

            String ret = getCrashInfo(ex);

            LogUtils.e(logTag, ret);

            exitApp();

        }

        return result;
    }

    /**
     * 获取错误详细信息
     */
    public static String getCrashInfo(Throwable ex) {
        LogUtils.e(logTag, "JdUncaughtExceptionHandler->The original Exception: " + ex.toString());

        String ret;
        try {
            StringBuffer sb = new StringBuffer();
            // The report starts with whatever the static crashLog buffer holds, followed by the
            // text for ex.
            sb.append(crashLog.toString());

            // Passing true makes the top-level throwable write its own frames before any cause is
            // added.
            appendCrashInfo(ex, sb, true);

            LogUtils.e(logTag, "JdUncaughtExceptionHandler->size = " + sb.length());
            LogUtils.e(logTag, sb.toString());
            ret = sb.toString();
        } catch (Exception e) {
            // If building the report throws, the result is that exception's own stack trace rather
            // than a report for ex.
            StringWriter writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            e.printStackTrace(printWriter);
            ret = writer.toString();
        }

        return ret;
    }


    /**
     * 添加错误信息
     *
     * @param ex
     * @param sb
     * @param finalDeep
     */
    private static void appendCrashInfo(Throwable ex, StringBuffer sb, boolean finalDeep) {
        if (ex == null) {
            return;
        }

        StringBuffer buffer = new StringBuffer();
        // In nested calls, a throwable that has a further cause is skipped and only the deeper
        // cause is written. For a chain A caused by B caused by C, A and C appear but B does not.
        if (!finalDeep && ex.getCause() != null) {
            appendCrashInfo(ex.getCause(), buffer, false);
        } else {
            buffer.append(ex.toString()).append('-');
            StackTraceElement[] tmpArray = ex.getStackTrace();
            int recordLine = -1;
            int i = 0;
            for (; i < tmpArray.length; i++) {
                // The first stackDepth (3) frames are always written. If any of them belongs to
                // packagePrefix, recordLine becomes stackDepth, so every later frame is written
                // when there is no cause.
                if (i < stackDepth) {
                    appendStackLine(i, tmpArray, buffer);
                    if (tmpArray[i].getClassName().contains(packagePrefix)) {
                        recordLine = stackDepth;
                    }
                } else if (ex.getCause() != null) {
                    // When a cause exists, only the top three frames are kept and the cause's
                    // report follows them.
                    break;
                } else {
                    // With no app frame among the top three, the first later app frame is written
                    // and sets recordLine. Every frame after it is then written through the branch
                    // below.
                    if (recordLine == -1) {
                        if (tmpArray[i].getClassName().contains(packagePrefix)) {
                            appendStackLine(i, tmpArray, buffer);
                            recordLine = i;
                        }
                    } else if (ex.getCause() == null && i >= recordLine) {
                        appendStackLine(i, tmpArray, buffer);
                    }
                }
            }

            if (ex.getCause() != null) {
                appendCrashInfo(ex.getCause(), buffer, false);
            } else if (recordLine == -1) {
                // No frame of the app package was found, so all frames from stackDepth onward are
                // written and the full trace appears.
                LogUtils.v(logTag, "JdUncaughtExceptionHandler->recordLine == -1recordLine == -1");
                for (i = stackDepth; i < tmpArray.length; i++) {
                    appendStackLine(i, tmpArray, buffer);
                }
            }
        }

        // The total output stays under 2048 chars. When the buffer is too long, its tail is kept.
        // Example: sb holds 2000 chars, so remaining is 47. A 100-char buffer then adds
        // substring(53, 100), which is 47 chars.
        final int MAX_BUFFER_SIZE = 2048;    //最多2K
        int remaining = (MAX_BUFFER_SIZE - sb.length() - 1);
        // Once sb holds 2047 or more characters, remaining drops below 1 and this buffer is
        // dropped entirely.
        if (remaining >= 1) {
            if (buffer.length() > remaining) {
                sb.append(buffer.substring(buffer.length() - remaining, buffer.length()));
            } else {
                sb.append(buffer);
            }
        }
    }

    /**
     * 添加错误信息
     *
     * @param depth
     * @param tmpArray
     * @param sb
     */
    private static void appendStackLine(int depth, StackTraceElement[] tmpArray, StringBuffer sb) {
        // Writes one frame as class.method(lineNumber) followed by a newline.
        sb.append(new StringBuilder().append(tmpArray[depth].getClassName()).append(".").append(tmpArray[depth].getMethodName()).append("(")
                .append(tmpArray[depth].getLineNumber()).append(")\n").toString());
    }

}

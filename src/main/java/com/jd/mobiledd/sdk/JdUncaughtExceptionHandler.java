/*
 * Installs as an uncaught-exception handler that turns any non-null throwable into a
 * length-bounded stack summary with resolve, logs it and then ends the process through exit. The
 * system default handler captured in the constructor is reached only when the throwable is null.
 * resolve starts from the static sErrorDataBuffer and walks the cause chain with resolveCause,
 * which formats each frame through addExceptionString. resetErrorInfo is a static hook that keeps
 * the last five page names and the latest intent content in static fields shared by every
 * instance.
 */
package com.jd.mobiledd.sdk;

import android.content.Context;

import com.jd.mobiledd.sdk.utils.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.LinkedList;
import java.util.Queue;

/**
 * 类说明：处理系统未捕获异常
 */
public class JdUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Cap for each level in resolveCause: every appended block is cut so the target buffer stays
     * under 2048 characters, and the tail of the block is kept.
     */
    private static final int MAX_LOG_LENGTH = 2 * 1024;
    /**
     * Number of leading frames that resolveCause always copies for each throwable it formats.
     */
    private static final int FRIST_LINE = 3;
    /* 系统默认的UncaughtException处理类 */
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private static String TAG = JdUncaughtExceptionHandler.class.getSimpleName();
    private static StringBuffer sErrorDataBuffer = new StringBuffer();
    private static StringBuffer sPageErrorDataBuffer = new StringBuffer();
    private static Queue<String> sPageNameQueue = new LinkedList<String>();
    private static String sIntentInfo = null;
    /**
     * Frames whose class name contains this substring decide where the root cause's detailed trace
     * starts.
     */
    private static String KEYWORD = "com.jd.im.person";
    private Context mContext = null;

    public JdUncaughtExceptionHandler(Context c) {
        Log.e(TAG, "JdUncaughtExceptionHandler() >>>");
        mContext = c;
        // 获取系统默认的UncaughtException处理器
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    public static void resetErrorInfo(String content, String pageName) {
        try {
            //只保留最近五个页面
            if (sPageNameQueue.size() >= 5) {
                // The queue is FIFO, so the oldest page name is dropped before the new one is
                // added, which keeps at most five.
                sPageNameQueue.poll();
            }
            sPageNameQueue.offer(pageName);

        } catch (Throwable e) {
            System.out.println(e.getMessage());
        }
        // Runs even if the queue update threw, so the page buffer is cleared and the intent
        // content replaced on every call.
        sPageErrorDataBuffer.setLength(0);
        sIntentInfo = content;
    }

    /*
     * 当UncaughtException发生时会转入该重写的方法来处理
     */
    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e(TAG, "uncaughtException() >>> throwable is " + throwable.toString());
        // handleException returns false only for a null throwable, so the default handler, or the
        // delayed exit, runs only in that case.
        if (!handleException(throwable)) {
            if (mDefaultHandler != null) {
                // 如果自定义的没有处理则让系统默认的异常处理器来处理
                mDefaultHandler.uncaughtException(thread, throwable);
            } else {
                // Sleep一会后结束程序
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    Log.e(TAG, "uncaughtException() >>> error is " + e.toString());
                }
                exit();
            }
        }
    }

    /**
     * 退出程序
     */
    private void exit() {
        Log.e(TAG, "exit() >>>");
        try {
            // The SDK wrapper is told to quit before the process is killed.
            JdImSdkWrapper.quit(true);
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(10);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 自定义错误处理,解析错误信息后退出程序.
     *
     * @param ex
     * @return true:如果处理了该异常信息;否则返回false.
     */
    private boolean handleException(Throwable ex) {
        Log.e(TAG, "handleException(Throwable ex) >>> ex is " + ex);
        if (ex == null) {
            return false;
        }
        // The resolved text is only logged here, and the process ends whatever it contains.
        String error = resolve(ex);
        Log.e(TAG, "handleException(Throwable ex) >>> error is " + error);
        exit();
        return true;
    }

    /**
     * Description 独立的解析异常的方法
     *
     * @param e
     * @return String
     */
    public static String resolve(Throwable e) {

        Log.e(TAG, "resolve(Throwable e) >>> the original exception is " + e.toString());

        try {
            StringBuffer exceptionString = new StringBuffer();
            // The summary starts with whatever sErrorDataBuffer holds, and that prefix counts
            // toward the length cap checked in resolveCause.
            exceptionString.append(sErrorDataBuffer.toString());

            resolveCause(e, exceptionString, true);
            Log.e(TAG, "resolve(Throwable e) >>> exception size is " + exceptionString.length());
            Log.e(TAG, "resolve(Throwable e) >>> exception is " + exceptionString.toString());
            return exceptionString.toString();
        } catch (Exception e1) {
            // If formatting fails, the stack trace of that formatting failure is returned instead
            // of the original exception's.
            StringWriter writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            e1.printStackTrace(printWriter);
            return writer.toString();
        }
    }

    /**
     * Description 解析异常栈
     */
    private static void resolveCause(Throwable cause, StringBuffer sb, boolean isFirst) {
        if (cause == null) {
            return;
        }
        StringBuffer temp = new StringBuffer();
        int recordLine = -1;
        //可以重新定义包名
        if (isFirst || cause.getCause() == null) {
            temp.append(cause.toString());
            temp.append("-");
            StackTraceElement[] stack = cause.getStackTrace();
            for (int i = 0; i < stack.length; i++) {

                //取出基本的3行消息
                if (i < FRIST_LINE) {
                    addExceptionString(i, stack, temp);
                    if (stack[i].getClassName().contains(KEYWORD)) {
                        recordLine = FRIST_LINE;
                    }
                } else {
                    // A throwable that still has a cause keeps only its first three frames.
                    if (cause.getCause() != null) {
                        break;
                    }

                    // For the root cause, frames from index 3 up to the first KEYWORD match are
                    // skipped, and from the match on every frame is added. Example: a match at
                    // index 7 gives frames 0 to 2, then 7 to the end.
                    if (recordLine == -1) {
                        if (stack[i].getClassName().contains(KEYWORD)) {
                            recordLine = i;
                            addExceptionString(i, stack, temp);
                        }
                    } else {
                        if ((cause.getCause() == null && i >= recordLine)) {
                            addExceptionString(i, stack, temp);
                        }
                    }
                }
            }

            if (cause.getCause() != null) {
                resolveCause(cause.getCause(), temp, false);
            } else if (recordLine == -1) {
                Log.v(TAG, "resolveCause(Throwable cause, StringBuffer sb, boolean isFirst) >>> recordLine is -1");
                //如果没有匹配到，则从第四条开始取出其余栈作异常消息栈
                for (int i = FRIST_LINE; i < stack.length; i++) {
                    addExceptionString(i, stack, temp);
                }
            }
        } else {
            resolveCause(cause.getCause(), temp, false);
        }

        // Appends as much of the end of temp as fits. Example: with sb at 2000 characters, left is
        // 47, so a 100-character temp contributes its last 47 characters; at 2047 or more nothing
        // is appended.
        int left = MAX_LOG_LENGTH - sb.length() - 1;
        if (left >= 1) {
            if (temp.length() > left) {
                sb.append(temp.substring(temp.length() - left, temp.length()));
            } else {
                sb.append(temp);
            }
        }
    }

    /**
     * Description 添加异常栈字符串
     */
    private static void addExceptionString(int i, StackTraceElement[] stack, StringBuffer temp) {
        // Each frame becomes class.method(line) on its own line.
        temp.append(
                stack[i].getClassName() + "." + stack[i].getMethodName() + "(" + stack[i].getLineNumber() + ")\n"
        );
    }

}

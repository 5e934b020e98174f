/*
 * Installs a process-wide crash hook that records a report and then lets the crash proceed.
 * getInstance lazily creates the singleton. init swaps it in as the default uncaught-exception
 * handler while remembering the previous one. uncaughtException builds an ErrorLog from package,
 * device, user and stack-trace data, then writes it to a timestamped file on external storage or
 * to LogDB. Whatever happens while reporting, control then passes to the previous handler, or to
 * killAllProcess when there was none. init must run with a non-null context before any crash,
 * since the report reads the stored context.
 */
package jd.app;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import base.utils.log.DLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import jd.LoginHelper;
import jd.domain.ErrorLog;
import jd.test.LogDB;
import jd.utils.StatisticsReportUtil;

/**
 * App异常统一处理类
 *
 */
public class JDDJExceptionHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = JDDJExceptionHandler.class.getSimpleName();
    // 系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    // CrashHandler实例
    private static JDDJExceptionHandler mInstance;
    // 程序的Context对象
    private Context mContext;

    /**
     * Builds file names from local time to the second; two crashes in the same second produce the
     * same name, and the later write replaces the earlier file.
     */
    private static final SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");


    /**
     * 保证只有一个CrashHandler
     */
    private JDDJExceptionHandler() {
    }

    /**
     * 获取CrashHandler实例 ,单例模式
     */
    public static JDDJExceptionHandler getInstance() {
        if (mInstance == null) {
            synchronized (JDDJExceptionHandler.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (mInstance == null) {
                    mInstance = new JDDJExceptionHandler();
                    DLog.d(TAG,"created");
                }
            }
        }
        return mInstance;
    }

    /**
     * 初始化
     *
     * @param context
     */
    public void init(Context context) {
        DLog.d(TAG,"init");
        if (context != null) {
            // Skipping when already installed keeps mDefaultHandler from pointing at this object,
            // which would make uncaughtException call itself endlessly.
            if(Thread.getDefaultUncaughtExceptionHandler() != this){
                mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
                Thread.setDefaultUncaughtExceptionHandler(this);
            }
            mContext = context;
        }
    }

    /**
     * 当UncaughtException发生时会转入该重写的方法来处理
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            ErrorLog reportErrorLog = getCrashReport(mContext, ex);
            saveLogToSD(reportErrorLog.toString());
         } catch (Exception e) {
            DLog.d(TAG, "exception" + e.getStackTrace());
        } finally {
            if (mDefaultHandler != null) {
                DLog.d(TAG, "default-exception");
                mDefaultHandler.uncaughtException(thread, ex);
            } else {
                killAllProcess(mContext);
            }
        }
    }

    /**
     * 生成错误报告
     */
    private ErrorLog getCrashReport(Context context, Throwable ex) throws PackageManager.NameNotFoundException {
        PackageManager pm = context.getPackageManager();
        PackageInfo pinfo = pm.getPackageInfo(context.getPackageName(), 0);
        ErrorLog errorLog = new ErrorLog();

        // Missing package info is recorded as version code -1 and an empty version name.
        if (pinfo != null) {
            errorLog.setVersionCode(pinfo.versionCode);
            errorLog.setVersionName(pinfo.versionName);
        } else {
            errorLog.setVersionCode(-1);
            errorLog.setVersionName("");
        }
        errorLog.setRelease(Build.VERSION.RELEASE);
        errorLog.setModel(Build.MODEL);
        errorLog.setTitle(ex.getMessage());
        errorLog.setInfo(getErrorInfo(ex));
        errorLog.setUser(LoginHelper.getInstance().getLoginUser());
        errorLog.setProcessName(StatisticsReportUtil.getProcessName(mContext));
        return errorLog;


    }

    /**
     * 获取错误的信息
     */
    private String getErrorInfo(Throwable ex) {
        // Closing the PrintWriter flushes the trace into the StringWriter before it is read.
        Writer writer = new StringWriter();
        PrintWriter pw = new PrintWriter(writer);
        ex.printStackTrace(pw);
        pw.close();
        String error = writer.toString();
        return error;
    }

    /**
     * 保存错误信息到文件中, 外部存储不可用时写入LogDB
     *
     * @throws IOException
     */
    private void saveLogToSD(String reportErrorLog) throws IOException {
        DLog.e(TAG,reportErrorLog);
        // Without mounted external storage the report goes to LogDB and no file is written.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            LogDB.d(TAG, reportErrorLog);
            return;
        }
        // Reports go to the jddj/log folder under the external storage root, which is created on
        // first use.
        String mLogPath = Environment.getExternalStorageDirectory().toString() + File.separator + "jddj" + File.separator + "log";
        File dir = new File(mLogPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String logFileName = SIMPLE_DATE_FORMAT.format(new Date()) + ".log";
        FileOutputStream fos = new FileOutputStream(dir.getAbsolutePath() + File.separator + logFileName);
        // getBytes encodes with the platform default charset.
        byte[] buf = reportErrorLog.getBytes();
        fos.write(buf);
        fos.close();
    }

    /**
     * 杀死所有相关进程，最后杀死自身
     *
     * @param ctx
     */
    private void killAllProcess(Context ctx) {
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procList = am.getRunningAppProcesses();
        DLog.d(TAG,"start-kill-process");
        if (procList == null) {
           DLog.d(TAG,"no-process");
        } else {
            String curPackName = ctx.getPackageName();
            for (ActivityManager.RunningAppProcessInfo procInfo : procList) {
                String[] packNames = procInfo.pkgList;
                if (packNames != null) {
                    for (int i = 0; i < packNames.length; i++) {
                        if (packNames[i].equals(curPackName)) {
                            // Skips its own pid, so every other process sharing this package is
                            // killed first and the current one last.
                            if (android.os.Process.myPid() != (procInfo.pid)) {
                               DLog.d(TAG,"kill-process-name:"+procInfo.processName);
                                android.os.Process.killProcess(procInfo.pid);
                            }
                        }
                    }
                }
            }
        }
        DLog.d(TAG,"kill-self");
        android.os.Process.killProcess(android.os.Process.myPid());
    }

}

/*
 * Static helpers that look up this app's running processes through
 * ActivityManager.getRunningAppProcesses and match them by process name or pid. They tell whether
 * the main process is in the background, which process the caller is in, and whether named
 * processes exist, and they kill processes by name. doRunAfterKillAllProcessOrDelayed ties these
 * together: it kills the main process and two named sub-processes, polls every 100 ms on the given
 * Handler until all are gone or the delay runs out, then runs the supplied Runnable.
 */
package jd.app;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import base.app.BaseApplication;
import base.utils.log.DLog;


import java.util.List;

public class ApplicationTools {
    public ApplicationTools() {
    }

    /**
     * Returns true only when the entry named after the package has an importance other than
     * foreground; if no such entry is listed it returns false, the same as foreground.
     */
    public static boolean isBackground(Context context) {

        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            DLog.i("ApplicationTools", "appProcess.processName==" + appProcess.processName);
            if (appProcess.processName.equals(context.getPackageName())) {
                DLog.i(context.getPackageName(), "此appimportace =" + appProcess.importance + ",context.getClass().getName()=" + context.getClass().getName());
                if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    DLog.i(context.getPackageName(), "处于后台" + appProcess.processName);
                    return true;
                } else {
                    DLog.i(context.getPackageName(), "处于前台" + appProcess.processName);
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Returns the first entry whose name equals processName exactly, or null; sub-processes carry
     * a ":suffix", so the bare package name matches only the main process.
     */
    public static ActivityManager.RunningAppProcessInfo findProgress(String processName) {


        ActivityManager am = (ActivityManager) BaseApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> pids = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : pids) {
            DLog.i("ApplicationTools", "appProcess.processName==" + appProcess.processName);
            if (appProcess.processName.equals(processName)) {
                return appProcess;
            }
        }
        return null;
    }
    /**
     * Matches on this process's pid and returns null if that pid is not listed.
     */
    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    /**
     * False when the name is null or empty, so an unknown process is never treated as the main
     * one.
     */
    public static boolean isMainProcess(Context context) {
        String processName = getCurProcessName(context);
        return !TextUtils.isEmpty(processName) && processName.equals(context.getPackageName());
    }

    /**
     * Poll counter for doRunAfterKillAllProcessOrDelayed; it is static and reset at the start of
     * each call, so overlapping calls share one count.
     */
    static int mainApplicationNOExistIndex = 1;

    public static void doRunAfterKillAllProcessOrDelayed(final Runnable finalRunable, final long delayed, final Handler handler) {

        // Number of 100 ms polls allowed. For example, delayed 3000 gives max 30; the counter
        // reaches 31 on the 31st poll, about 3100 ms in, and the runnable then runs even if a
        // process survives. A delay under 100 gives max 0, so the first poll runs it.
        final long max = delayed / 100;

        mainApplicationNOExistIndex = 0;
        final String[] processNames = {BaseApplication.getInstance().getPackageName()
                , BaseApplication.getInstance().getPackageName() + ":xg_service_v2"
                , BaseApplication.getInstance().getPackageName() + ":dd"
        };
        // Kill requests are sent before polling because killProcess returns without waiting for
        // the process to exit.
        KillAllProcessNoExist(processNames);

        // 每 100ms 检查一次进程是否都已退出，超时后直接执行
        Runnable circleRunable = new Runnable() {

            @Override
            public void run() {
                mainApplicationNOExistIndex++;
                // Each branch either runs finalRunable or reposts this Runnable, so finalRunable
                // runs exactly once per call.
                if (isAllProcessNoExist(processNames)) {
                    finalRunable.run();
                } else {

                    if (mainApplicationNOExistIndex > max) {
                        finalRunable.run();
                    } else {
                        handler.postDelayed(this, 100);

                    }
                }
            }
        };
        handler.postDelayed(circleRunable, 100);
    }

    public static boolean isProcessExist(String packageName) {
        ActivityManager.RunningAppProcessInfo mainAppCationPackage = ApplicationTools.findProgress(packageName);

        return mainAppCationPackage != null;
    }

    /**
     * Tries every name; killProcess skips names with no running process.
     */
    public static void KillAllProcessNoExist(String[] processNames) {
        for (String processName : processNames) {
            killProcess(processName);
        }
    }

    public static void killProcess(String processName) {

        ActivityManager.RunningAppProcessInfo mainAppCationPackage = ApplicationTools.findProgress(processName);
        if (mainAppCationPackage != null) {
            DLog.i("AndfixHelper", "更新补丁前......准备杀进行processName==" + processName);

            android.os.Process.killProcess(mainAppCationPackage.pid);
        }
    }

    /**
     * Stops at the first name still running; returns true only when no name matches a listed
     * process, which includes an empty array.
     */
    public static boolean isAllProcessNoExist(String[] processNames) {
        for (String processName : processNames) {
            if (isProcessExist(processName)) {
                DLog.i("AndfixHelper", "检查进程存在 processName==" + processName + "还在存在");
                return false;
            } else {
                DLog.i("AndfixHelper", "检查进程存在 processName==" + processName + "已不存在");
            }
        }
        return true;
    }
}

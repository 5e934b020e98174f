/*
 * Looks up, tests and kills app processes by name using ActivityManager's running-process list.
 * findProgress is the shared lookup behind isProcessExist and killProcess, and
 * doRunAfterKillAllProcessOrDelayed combines them. It kills three processes derived from the
 * package name, then polls on the given Handler every 100 ms until none is listed or the time
 * budget runs out, and only then runs the caller's Runnable. The poll counter is a static field,
 * so overlapping calls share it.
 */
package base.utils;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import base.app.BaseApplication;
import base.utils.log.DLog;

import java.util.List;

public class ApplicationTools {


    public static boolean isBackground(Context context) {
        // Only the entry whose name equals the package name, the main process, is examined. It
        // counts as background for any importance other than IMPORTANCE_FOREGROUND, and the loop
        // returns on that first match.
        boolean isBackground = true;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        for (RunningAppProcessInfo appProcess : appProcesses) {
            DLog.i("ApplicationTools", "appProcess.processName==" + appProcess.processName);
            if (appProcess.processName.equals(context.getPackageName())) {
                DLog.i(context.getPackageName(), "此appimportace =" + appProcess.importance + ",context.getClass().getName()=" + context.getClass().getName());
                if (appProcess.importance != RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    DLog.i(context.getPackageName(), "处于后台" + appProcess.processName);
                    isBackground = true;
                } else {
                    DLog.i(context.getPackageName(), "处于前台" + appProcess.processName);
                    isBackground = false;
                }
                return isBackground;
            }
        }
        // own process not found
        return false;
    }

    public static RunningAppProcessInfo findProgress(String progressName) {
        // Returns the first entry with exactly that name, or null. It uses the application base
        // context, so callers need no Context.
        RunningAppProcessInfo pid = null;
        ActivityManager activityManager = (ActivityManager) BaseApplication.getBaseContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        for (RunningAppProcessInfo appProcess : appProcesses) {
            DLog.i("ApplicationTools", "appProcess.processName==" + appProcess.processName);
            if (appProcess.processName.equals(progressName)) {
                pid = appProcess;
                break;
            }
        }
        return pid;
    }


    /**
     * 获取当前进程名
     */

    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        // Any exception, including one raised by iterating a null process list, yields null, as
        // does a pid that is not in the list.
        try {
            ActivityManager mActivityManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            for (RunningAppProcessInfo appProcess : mActivityManager
                    .getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static boolean isMainProcess(Context context) {
        // The main process is the one named exactly after the package; a null or empty name gives
        // false.
        boolean isMainProcess = false;
        String processName = getCurProcessName(context);
        if (!TextUtils.isEmpty(processName) && processName.equals(context.getPackageName())) {
            isMainProcess = true;
        }
        return isMainProcess;
    }

    /**
     * Poll counter for doRunAfterKillAllProcessOrDelayed. Each call resets it to 0, so overlapping
     * calls disturb each other's count.
     */
    static int mainApplicationNOExistIndex = 1;

    public static void doRunAfterKillAllProcessOrDelayed(final Runnable finalRunable, final long time, final Handler handler) {
        // The budget is counted in 100 ms polls. With time 3000, max is 30: polls run at about
        // 100, 200 ms and so on, and the 31st, near 3100 ms, finds the counter at 31, above 30,
        // and runs the Runnable even if a process remains. A time under 100 gives max 0, so the
        // first poll runs it.
        final long max = time / 100;


        mainApplicationNOExistIndex = 0;
        final String[] processNames = {
                BaseApplication.getBaseContext().getPackageName(),
                BaseApplication.getBaseContext().getPackageName() + ":xg_service_v2",
                BaseApplication.getBaseContext().getPackageName() + ":dd"
        };
        // The kills happen synchronously before the first poll is scheduled; each poll only checks
        // whether the processes have left the list.
        KillAllProcessNoExist(processNames);
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                mainApplicationNOExistIndex++;
                if (isAllProcessNoExist(processNames)) {
                    // Runs on the Handler's thread, and at most once per call, since no further
                    // poll is posted after it.
                    finalRunable.run();
                } else {
                    if (mainApplicationNOExistIndex > max) {
                        finalRunable.run();
                    } else {
                        // check again later
                        handler.postDelayed(this, 100);
                    }
                }
            }
        };
        handler.postDelayed(runnable, 100);
    }

    public static boolean isProcessExist(String packageName) {
        RunningAppProcessInfo processInfo = findProgress(packageName);
        return (processInfo != null);
    }

    public static void KillAllProcessNoExist(String[] processNames) {
        for (String processName : processNames) {
            killProcess(processName);
        }
    }

    public static void killProcess(String processName) {
        // Only a process present in the running list can be found and killed; a name that is not
        // listed is a no-op.
        RunningAppProcessInfo processInfo = findProgress(processName);
        if (processInfo != null) {
            DLog.i("AndfixHelper", "更新补丁前......准备杀进行processName==" + processName);
            android.os.Process.killProcess((processInfo.pid));
        }
    }

    public static boolean isAllProcessNoExist(String[] processNames) {
        // Stops at the first process still listed; an empty array counts as all gone.
        boolean isAllProcessNoExist = true;
        for (String processName : processNames) {
            if (isProcessExist(processName)) {
                isAllProcessNoExist = false;
                DLog.i("AndfixHelper", "检查进程存在 processName==" + processName + "还在存在");
                break;
            }
            DLog.i("AndfixHelper", "检查进程存在 processName==" + processName + "已不存在");

        }
        return isAllProcessNoExist;
    }


}

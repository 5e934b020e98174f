/*
 * Watches the app move between background and foreground and, when it returns after more than
 * MAX_TIME, checks for an update and shows a dialog. Init registers an event-bus subscriber. Stop
 * events recompute appOnForeground from the running-process list and, when the app is in the
 * background, stop data-point watching. Resume events compare the current time with curtime and
 * then mark the app as in the foreground. curtime is public and never set in this class, so the
 * check needs other code to store a nonzero time. The remaining helpers test foreground state by
 * process importance or, on older platforms, by the top task.
 */
package update;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import base.utils.EventBusManager;
import base.utils.log.DLog;

import com.tencent.bugly.beta.UpgradeInfo;

import java.util.List;

import jd.NewUpdateServer;
import jd.VersionData;
import jd.app.EventBusConstant;
import jd.config.ConfigHelper;
import jd.point.DataPointUpdata;
import jd.test.TEST;

/**
 * 后街,前台切换 监听
 */

public class AppUpdateWatcher {
    static final String TAG = "AppUpdateWatch";

    /**
     * The one-day default (24 × 60 × 60 × 1000 = 86400000 ms) is overwritten by the static block
     * below when the class loads.
     */
    private static long MAX_TIME = 24 * 60 * 60 * 1000;  //间隔超过1天就提示更新
    static {
        // Runs at class load and reads ConfigHelper's config, so that config must already exist
        // when this class is first used.
        MAX_TIME = ConfigHelper.getInstance().getConfig().getCheckUpgradeTime();
    }

    public static void Init() {
        // The anonymous subscriber receives events through its onEvent methods; a resume event
        // from an activity that is not a FragmentActivity is ignored.
        EventBusManager.getInstance().register(new Object() {
            public void onEvent(EventBusConstant.OnResumeEvent onResumeEvent) {
                if (onResumeEvent.actvity instanceof FragmentActivity) {
                    resumeWacher((FragmentActivity) onResumeEvent.actvity);
                }
            }

            public void onEvent(EventBusConstant.OnStopEvent onStopEvent) {
                stopWacher(onStopEvent.actvity);
            }
        });
    }

    private static void resumeWacher(FragmentActivity activity) {

        TEST.L.d("resumeWacher:OnForeground = " + appOnForeground);
        // Skips the check unless the last stop found the app in the background and curtime has
        // been set. Example: with curtime 25 hours ago and MAX_TIME 86400000, dt is 90000000 >
        // MAX_TIME, so an update check starts.
        if (appOnForeground == false && curtime != 0) {
            long time = System.currentTimeMillis();
            long dt = time - curtime;
            if (dt > (MAX_TIME)) {
                NewUpdateServer.checkUpdateCommon(new NewUpdateServer.UpdateListener() {
                    @Override
                    public void onSuccess(boolean isBugly, UpgradeInfo updateInfo, VersionData versionData) {
                        DLog.i("checkUpdate", "resume检测");
                        // Picks the dialog by which source answered: UpgradeInfo from Bugly,
                        // otherwise VersionData, with false passed in both cases.
                        if (isBugly) {
                            NewUpdateServer.showBuglyDialog(activity, updateInfo, false);
                        } else {
                            NewUpdateServer.showDialog(activity, versionData, false);
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        DLog.i("checkUpdate", "resume检测失败");
                    }
                });
            }

        }
        // Set on every resume, so a later resume without a background stop in between does not
        // check again.
        appOnForeground = true;
    }

    public static long curtime = 0;
    private static boolean appOnForeground = true;

    private static void stopWacher(Context context) {

        // Every activity stop triggers this, so the flag becomes false only when the process is
        // not reported as foreground at that moment.
        appOnForeground = isAppOnForeground(context);

        if (appOnForeground == false) {
            DataPointUpdata.getHandle().stopWacher();
        }
    }

    /**
     * 在主Activity onStop方法中
     * 判断app是否返回后台
     *
     * @param context
     * @return
     */
    public static boolean isAppOnForeground(
            Context context) {

        ActivityManager activityManager =
                (ActivityManager) context.getApplicationContext()
                        .getSystemService(Context.ACTIVITY_SERVICE);

        // 获得当前应用程序的包名
        String packageName =
                context.getApplicationContext().getPackageName();

        // 获得正在运行app的list
        List<ActivityManager.RunningAppProcessInfo> appProcesses =
                activityManager.getRunningAppProcesses();

        // A null list from getRunningAppProcesses counts as not in the foreground; a match needs
        // both the process named after the package and IMPORTANCE_FOREGROUND.
        if (appProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess :
                    appProcesses) {
                // The name of the process that this object is associated with.
                if (appProcess.processName.equals(packageName) &&
                        appProcess.importance ==
                                ActivityManager.RunningAppProcessInfo
                                        .IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 5.0之前检测前台 当前可用
     *
     * @param context
     * @return
     */
    public static boolean isRunningForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for at most one running task and compares the package of its top activity with this
        // app's package.
        ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
        String currentPackageName = cn.getPackageName();
        if (!TextUtils.isEmpty(currentPackageName) && currentPackageName.equals(context.getPackageName())) {
            return true;
        }
        return false;
    }

    /**
     * 被复用的前台判断
     *
     * @param context
     * @return
     */
    public static boolean isForeground(Context context) {
        // LOLLIPOP and later use the process-importance check; earlier versions use the top-task
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return isAppOnForeground(context);
        }
        return isRunningForeground(context);
    }
}

package com.jd.mobiledd.sdk.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * SDK 界面栈，以及应用是否在前台。
 */
public class ActivityManagerUtil {

    private static ActivityManagerUtil sInstance;
    private final Stack<Activity> mActivities = new Stack<Activity>();
    private boolean mForeground;

    private ActivityManagerUtil() {
    }

    public static synchronized ActivityManagerUtil getInstance() {
        if (sInstance == null) {
            sInstance = new ActivityManagerUtil();
        }
        return sInstance;
    }

    public synchronized void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public synchronized void finishActivity(Activity activity) {
        if (activity != null) {
            mActivities.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /** 从栈中移除（界面已结束时） */
    public synchronized void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /** 栈中的界面，栈底在前 */
    public synchronized List<Activity> getActivities() {
        return new ArrayList<Activity>(mActivities);
    }

    /** 栈顶的界面，没有时为 null */
    public synchronized Activity currentActivity() {
        return mActivities.isEmpty() ? null : mActivities.lastElement();
    }

    public synchronized void finishAllActivity() {
        while (!mActivities.isEmpty()) {
            Activity activity = mActivities.pop();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public boolean isForeground() {
        return mForeground;
    }

    public void setForeground(boolean foreground) {
        mForeground = foreground;
    }
}

/*
 * Reads a string value from the manifest meta-data of the application or of one activity, through
 * PackageManager. Both methods return null when the owner is null, the key is empty, the package
 * lookup fails, no meta-data bundle exists or the key is absent. They log the problem instead of
 * throwing.
 */
package com.jd.mobiledd.sdk.utils;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class ManifestUtil {
    private static final String TAG = ManifestUtil.class.getSimpleName();

    /**
     * 获取mate-data
     *
     *
     * @param app      上下文
     * @param mateKey  key
     * @return String
     */
    public static String applicationGetMetaData(Application app,
                                                String mateKey) {
        android.util.Log.e(TAG, "activityGetMetaData(activity:" + app
                + ", mateKey:" + mateKey + ") ");
        String string = null;
        if (app != null && !TextUtils.isEmpty(mateKey)) {
            try {
                PackageManager pm = app
                        .getPackageManager();
                ApplicationInfo info = pm.getApplicationInfo(
                        app.getPackageName(),
                        PackageManager.GET_META_DATA);
                // When no meta-data is declared the bundle is null; the resulting exception is
                // caught below, so the method returns null.
                string = info.metaData.getString(mateKey);
            } catch (Exception e) {
                android.util.Log.e(TAG, "applicationGetMetaData: "
                        + e);
            }
        } else {
            android.util.Log.e(TAG,
                    "application or matekey is null!!! ");
        }
        return string;
    }

    /**
     * 获取mate-data
     *
     * @param activity 上下文
     * @param mateKey  key
     * @return String
     */
    public static String activityGetMetaData(Activity activity,
                                             String mateKey) {
        android.util.Log.e(TAG, "activityGetMetaData(activity:" + activity
                + ", mateKey:" + mateKey + ") ");
        String string = null;
        if (activity != null && !TextUtils.isEmpty(mateKey)) {
            try {
                PackageManager pm = activity.getPackageManager();
                // Looks up the calling activity's own component, so only meta-data declared on
                // that activity's entry is visible, not the application-level entries.
                ActivityInfo info = pm.getActivityInfo(
                        activity.getComponentName(),
                        PackageManager.GET_META_DATA);
                // As with the application variant, a missing bundle throws here and is caught,
                // leaving the result null.
                string = info.metaData.getString(mateKey);
            } catch (Exception e) {
                android.util.Log.e(TAG, "activityGetMetaData: "
                        + e);
            }
        } else {
            android.util.Log.e(TAG, "activity or matekey is null!!! ");
        }
        return string;
    }

}

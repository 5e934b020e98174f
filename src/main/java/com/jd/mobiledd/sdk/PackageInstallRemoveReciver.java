/*
 * Listens for package-removed broadcasts and, when the removed package is one specific app, calls
 * JdImSdkWrapper.quit(true).
 */
package com.jd.mobiledd.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;


public class PackageInstallRemoveReciver extends BroadcastReceiver {
    private String TAG = "TAG";

    public PackageInstallRemoveReciver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
            // For this broadcast the data string is "package:" followed by the package name, so
            // the compared literal carries that prefix.
            String packageName = intent.getDataString();
            // 替换成手机中要检索的App包名
            try {
                if ("package:com.weltetia.app.mall".equals(packageName)) {
                    Log.d(TAG, "jd mall is removed-----");
                    JdImSdkWrapper.quit(true);
                }
            } catch (Exception e) {
                Log.e(TAG, "Exception: " + e);
            }
        }

    }

}

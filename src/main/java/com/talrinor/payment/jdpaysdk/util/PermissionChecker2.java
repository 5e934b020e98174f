/*
 * Reports whether the app may post notifications by reading its app-op mode through reflection,
 * treating every failure as enabled.
 */
package com.talrinor.payment.jdpaysdk.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class PermissionChecker2 {
   /**
    * Returns true below KITKAT and whenever reflection or the call throws, since isOpened starts
    * true and only a completed check changes it.
    */
   public static boolean isNotificationEnabled(Context context) {
        boolean isOpened = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                ApplicationInfo appInfo = context.getApplicationInfo();
                String pkg = context.getApplicationContext().getPackageName();
                int uid = appInfo.uid;

                Class appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
                Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

                // OP_POST_NOTIFICATION is static, so the argument to get is ignored; a mode of 0,
                // AppOpsManager.MODE_ALLOWED, counts as enabled.
                int value = (int) opPostNotificationValue.get(Integer.class);
                isOpened = ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == 0);
            } catch (Exception e) {
                e.printStackTrace();
                JDPaySDKLog.e(JDPaySDKLog.TAG,e.getMessage());
            }
        }

        return isOpened;
    }
}

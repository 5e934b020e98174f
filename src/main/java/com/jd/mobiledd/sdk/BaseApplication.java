/*
 * Application subclass that records itself as a static instance and initializes the IM SDK wrapper
 * with the application context on startup. It also offers a metadata check for the isInAura
 * manifest flag.
 */
package com.jd.mobiledd.sdk;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.jd.mobiledd.sdk.utils.Log;

@SuppressLint("NewApi")
public class BaseApplication extends Application {
    public static final String TAG = BaseApplication.class.getSimpleName();
    private static BaseApplication sInstance;
    private static boolean sIsInAura = false;
    @Override
    public void onCreate() {
        super.onCreate();
        // app全局初始化context
        sInstance = this;
        // If init throws NullPointerException, it is called once more with the same context. A
        // second exception leaves onCreate.
        try {
            JdImSdkWrapper.init(getApplicationContext());// 初始化im sdk
        } catch (NullPointerException e){            
            JdImSdkWrapper.init(getApplicationContext());// 初始化im sdk
        }
    }

    private void logSwitch(){
        String sdCardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        /** 设置log开关 **/
        Log.setNeedPrintToFile(Log.LOG, sdCardPath, false);
    }

    public static boolean isInAuraEnvironment(Context context) {
        // Reset on each call, so a failed lookup or missing metadata yields false rather than a
        // previous result. Bundle.getBoolean also gives false when the key is absent.
        sIsInAura=false;
        ApplicationInfo info = null;
        try {
            info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return sIsInAura;
        }
        if (info != null && info.metaData != null) {
            sIsInAura = info.metaData.getBoolean("isInAura");
        }
        return sIsInAura;
    }

    public static BaseApplication getInst() {
        // Null until onCreate has run.
        return sInstance;
    }
}

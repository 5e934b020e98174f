/*
 * Sets up the process at start. It turns off logging, installs a CrashHandler as the default
 * handler for uncaught exceptions, then initializes the shared JimiGlobalSetting singleton with
 * this application.
 */
package com.fennovel.sdk;

import android.app.Application;
import android.os.Environment;

import com.fennovel.sdk.utils.LogUtils;

public class App extends Application {

    private static final String logTag = App.class.getName();

    @Override
    public void onCreate() {
        com.fennovel.sdk.utils.LogUtils.LOG = false;
        // File printing is switched off here, with the external storage root given as its
        // directory.
        com.fennovel.sdk.utils.LogUtils.setNeedPrintToFile(false, Environment.getExternalStorageDirectory().getAbsolutePath(), true);

        LogUtils.i(logTag, "------ onCreate() ------>");

        super.onCreate();
        //CrashHandler，捕获异常
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));

        //初始化的一些必要参数
        JimiGlobalSetting.getInst().init(this);

        LogUtils.i(logTag, "<------ onCreate() ------");
    }
}

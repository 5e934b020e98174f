/*
 * A started service that logs its lifecycle and stops itself when the start intent carries an int
 * extra "cmd" of 1 or 2. Any other value, a missing extra (read as -1) or a null intent leaves it
 * running. onBind returns null, so clients cannot bind to it.
 */
package com.fennovel.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.fennovel.sdk.utils.LogUtils;

public class MyService extends Service {

    private final static String logTag = MyService.class.getSimpleName();

    /**
     * Set only in onDestroy, and read only by a log message in onCreate, where a new instance
     * still holds false.
     */
    private boolean isDestroyed;

    public MyService() {
        LogUtils.d(logTag, "------ MyService() ------>");

        LogUtils.d(logTag, "<------ MyService() ------");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.d(logTag, "------ onCreate() ------>");

        if (this == null) {
            LogUtils.d(logTag, "------ MainService.this == null ------>");
        } else {
            if (this != null) {
                LogUtils.d(logTag, "------ MainService.this != null , isDestroy:" + isDestroyed);
            }

            LogUtils.d(logTag, "<------ onCreate() ------");
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.d(logTag, "------ onStartCommand() ------>");

        if (intent != null) {
            int cmd = intent.getIntExtra("cmd", -1);
            switch (cmd) {
                case 1:

                    // stopSelf without a start id stops the service even if later start requests
                    // are still pending.
                    stopSelf();
                    break;
                case 2:

                    stopSelf();
                    break;
                default:
                    break;
            }
        }

        LogUtils.d(logTag, "<------ onStartCommand() ------");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.d(logTag, "------ onDestroy() ------>");
        isDestroyed = true;
        LogUtils.d(logTag, "<------ onDestroy() ------");
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        LogUtils.d(logTag, "------ onBind() ------>");


        LogUtils.d(logTag, "<------ onBind() ------");

        return null;
    }
}

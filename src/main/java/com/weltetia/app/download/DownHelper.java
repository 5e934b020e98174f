package com.weltetia.app.download;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

/**
 * What the download engine needs of the app: its context and the main-thread handler.
 */
public class DownHelper {

    private static final DownHelper instance = new DownHelper();
    private Application application;
    private Handler handler;

    public static void init(Application application, Handler handler) {
        instance.application = application;
        instance.handler = handler;
    }

    public static DownHelper getInstance() {
        return instance;
    }

    public Application getApplication() {
        return application;
    }

    public Context getApplicationContext() {
        return application;
    }

    public Handler getHandler() {
        return handler;
    }
}

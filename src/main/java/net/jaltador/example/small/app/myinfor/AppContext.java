/*
 * Plugin application class that installs MultiDex while its base context is attached. It logs its
 * construction, its creation, and the full contents of the private "small.app-versions"
 * preferences.
 */
package net.jaltador.example.small.app.myinfor;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.util.Log;

public class AppContext extends Application {
    private static final String TAG = "Main Plugin";

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, before onCreate, so that classes in secondary dex
        // files can load.
        MultiDex.install(this);
    }

    public AppContext() {
        Log.d(TAG, "AppContext()");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Log.d(TAG, "onCreate()");
        Log.d(TAG, getSharedPreferences("small.app-versions", MODE_PRIVATE)
                .getAll().toString()); // 查看配置信息
    }


    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}

/*
 * Application entry point that runs Freeline setup before the parent's onCreate. When running
 * inside the LeakCanary analyzer process it stops there; otherwise it installs LeakCanary and
 * registers the main-process ability under key 0.
 */
package net.jaltador.example.small;

import android.content.Context;

import com.antfortune.freeline.FreelineCore;
import com.squareup.leakcanary.LeakCanary;

import pdj.app.PDJApplication;
import pdj.bilityimpl.MainAbilityImpl;

public class NewApplication extends PDJApplication {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        FreelineCore.init(this);
        super.onCreate();
        if (LeakCanary.isInAnalyzerProcess(this)) {//LeakCanary的分析进程中不做初始化
            return;
        }
        LeakCanary.install(this);
        //注册主进程模块实现类
        abilities.put(0, new MainAbilityImpl());
    }
}

/*
 * Application base class that does its setup while the base context is attached. It installs
 * MultiDex and initialises the hot-fix helper with config value 2. It then loads patches only in
 * processes whose name does not end in ":guard".
 */
package pdj.app;

import android.content.Context;
import android.support.multidex.MultiDex;

import base.utils.ApplicationTools;

import jd.andfixagent.ClassfixHelper;
import jd.app.JDApplication;

/**
 * PDJ的application
 */

public class PDJApplication extends JDApplication {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);//多Dex
        ClassfixHelper.getInstance().init(base);//热修复
        ClassfixHelper.getInstance().initConfig(base, 2);
        if (!ApplicationTools.getCurProcessName(base).endsWith(":guard")) {
            ClassfixHelper.getInstance().initPatch(base);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}

package base.app;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Holds the application context, the main-thread handler and the activity in front for the base
 * layer. The real Application hands its context over in attachBaseContext.
 */
public class BaseApplication {

    private static BaseApplication instance;
    private static Context baseContext;

    private Handler handler;
    private Activity mCurrentActivity;
    private boolean istest;

    public static BaseApplication getInstance() {
        if (instance == null) {
            synchronized (BaseApplication.class) {
                if (instance == null) {
                    instance = new BaseApplication();
                }
            }
        }
        return instance;
    }

    public static void attachBaseContext(Context base) {
        baseContext = base;
    }

    public static Context getBaseContext() {
        return baseContext;
    }

    public void init() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
    }

    public Handler getHanlder() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public Activity getmCurrentActivity() {
        return mCurrentActivity;
    }

    public void setmCurrentActivity(Activity mCurrentActivity) {
        this.mCurrentActivity = mCurrentActivity;
    }

    public boolean istest() {
        return istest;
    }

    public void setIstest(boolean istest) {
        this.istest = istest;
    }

    public String getPackageName() {
        return baseContext.getPackageName();
    }

    public Object getSystemService(String name) {
        return baseContext.getSystemService(name);
    }
}

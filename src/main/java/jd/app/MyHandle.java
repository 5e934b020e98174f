package jd.app;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A handler that holds its activity weakly, so pending messages don't keep a closed screen.
 * Subclasses handle the messages; getActivity() is null once the activity is gone.
 */
public class MyHandle extends Handler {

    private final WeakReference<Activity> activity;

    public MyHandle(Activity activity) {
        this.activity = new WeakReference<Activity>(activity);
    }

    public Activity getActivity() {
        return activity.get();
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}

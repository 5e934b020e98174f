package jd.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opens screens. A route is the full class name of the activity (or its Class); the bundle
 * becomes the intent's extras.
 */
public class Router {

    private static Router instance;

    public static Router getInstance() {
        if (instance == null) {
            synchronized (Router.class) {
                if (instance == null) {
                    instance = new Router();
                }
            }
        }
        return instance;
    }

    public void open(String route, Context context) {
        open(route, context, null, 0);
    }

    public void open(String route, Context context, Bundle bundle) {
        open(route, context, bundle, 0);
    }

    public void open(String route, Context context, int flags) {
        open(route, context, null, flags);
    }

    public void open(String route, Context context, Bundle bundle, int flags) {
        Intent intent = new Intent();
        intent.setClassName(context, route);
        start(context, intent, bundle, flags);
    }

    public void open(Class<?> cls, Context context) {
        open(cls, context, null, 0);
    }

    public void open(Class<?> cls, Context context, Bundle bundle) {
        open(cls, context, bundle, 0);
    }

    public void open(Class<?> cls, Context context, Bundle bundle, int flags) {
        start(context, new Intent(context, cls), bundle, flags);
    }

    /** Opens the screen in a new task, as a context that is no activity needs. */
    public void openByNewTask(Class<?> cls, Context context) {
        start(context, new Intent(context, cls), null, Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    private void start(Context context, Intent intent, Bundle bundle, int flags) {
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (flags != 0) {
            intent.addFlags(flags);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

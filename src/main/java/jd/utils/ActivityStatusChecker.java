package jd.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

/**
 * Whether the activity behind a context is gone.
 */
public class ActivityStatusChecker {

    public static boolean hasActivityBeenDestroyed(Context context) {
        if (!(context instanceof Activity)) {
            return context == null;
        }
        Activity a = (Activity) context;
        if (a.isFinishing()) {
            return true;
        }
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && a.isDestroyed();
    }
}

package jd.utils;

import android.app.Activity;
import android.support.v4.app.Fragment;

/**
 * Whether a fragment may still touch its views after an asynchronous answer.
 */
public class FragmentUtil {

    /** True while the host activity is alive and the fragment is attached to it. */
    public static boolean checkLifeCycle(Activity activity, Fragment fragment) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        return fragment != null && fragment.isAdded() && !fragment.isDetached() && fragment.getActivity() != null;
    }

    /**
     * As above; with checkFragment false (or no fragment) only the activity is checked.
     */
    public static boolean checkLifeCycle(Activity activity, Fragment fragment, boolean checkFragment) {
        if (checkFragment && fragment != null) {
            return checkLifeCycle(activity, fragment);
        }
        return activity != null && !activity.isFinishing();
    }
}

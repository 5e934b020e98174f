package jd.utils;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hit tests of touch events against views.
 */
public class ViewUtils {

    /** True when the event's screen position lies inside the view. */
    public static boolean checkArea(View view, MotionEvent event) {
        if (view == null || event == null) {
            return false;
        }
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        float x = event.getRawX(), y = event.getRawY();
        return x >= loc[0] && x <= loc[0] + view.getWidth() && y >= loc[1] && y <= loc[1] + view.getHeight();
    }
}

package jd.utils;

import android.content.res.Resources;

/**
 * Screen size in pixels.
 */
public class DPIUtil {

    public static int getWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

}

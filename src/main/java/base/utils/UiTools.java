package base.utils;

import android.content.res.Resources;

/**
 * dp/px conversion with the screen's density.
 */
public class UiTools {

    public static int dip2px(float dp) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public static int px2dip(float px) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (px / scale + 0.5f);
    }
}

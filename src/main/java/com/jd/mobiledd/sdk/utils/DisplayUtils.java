package com.jd.mobiledd.sdk.utils;

import android.util.DisplayMetrics;

import com.jd.mobiledd.sdk.JdImSdkWrapper;

/**
 * 屏幕尺寸与 dp 换算。
 */
public class DisplayUtils {

    private static DisplayMetrics metrics() {
        return JdImSdkWrapper.getContext().getResources().getDisplayMetrics();
    }

    public static float getDensity() {
        return metrics().density;
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static int dip2px(float dp) {
        return (int) (dp * getDensity() + 0.5f);
    }

    public static int px2dip(float px) {
        return (int) (px / getDensity() + 0.5f);
    }
}

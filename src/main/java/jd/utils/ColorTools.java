package jd.utils;

import android.graphics.Color;
import android.text.TextUtils;

/**
 * Colour strings from the server, with a fallback.
 */
public class ColorTools {

    public static int parseColor(String color, int defColor) {
        if (TextUtils.isEmpty(color)) {
            return defColor;
        }
        try {
            return Color.parseColor(color.startsWith("#") ? color : "#" + color);
        } catch (IllegalArgumentException e) {
            return defColor;
        }
    }
}

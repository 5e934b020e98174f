package com.jd.mobiledd.sdk.utils;

import android.content.Context;
import android.os.Vibrator;

/**
 * 振动提示。
 */
public class VibratorUtils {

    public static void Vibrate(Context context, long milliseconds) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(milliseconds);
        }
    }
}

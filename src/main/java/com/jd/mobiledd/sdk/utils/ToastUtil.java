package com.jd.mobiledd.sdk.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.jd.mobiledd.sdk.JdImSdkWrapper;

/**
 * 在主线程显示提示，可在任意线程调用。
 */
public class ToastUtil {

    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    private static void show(final CharSequence text, final int duration) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(JdImSdkWrapper.getContext(), text, duration).show();
            }
        });
    }

    public static void showMsg(String text, boolean isShort) {
        show(text, isShort ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
    }

    public static void showShortToast(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showShortToast(int resId) {
        show(JdImSdkWrapper.getContext().getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showLongToast(String text) {
        show(text, Toast.LENGTH_LONG);
    }

    public static void showLongToast(int resId) {
        show(JdImSdkWrapper.getContext().getString(resId), Toast.LENGTH_LONG);
    }
}

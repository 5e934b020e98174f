/*
 * Shows short messages through one shared JDDJToast that every method reuses, so a new message
 * replaces the visible one instead of queuing behind it. The duration (800 or 3000) is set only
 * when that toast is first created; later calls change just the text and gravity. The InThread
 * variants post the same work to the application's handler, and the isRelease overloads show text
 * only when isRelease is false.
 */
package jd.utils;

import android.view.Gravity;


import jd.app.JDApplication;
import jd.ui.view.JDDJToast;

/**
 * The Class ShowTools.
 */
public class ShowTools {

    /** The toast. */
    private static JDDJToast toast;

    /** The notification id. */
    public static int NOTIFICATION_ID = 8633170;

    public ShowTools() {
    }

    /**
     * Toast.
     *
     * @param notice the notice
     */
    public static void toast(String notice) {
        // Null or empty notices are ignored, so nothing is created or shown.
        if (notice != null && notice.length() > 0) {
            if (toast == null) {
                toast = JDDJToast.makeText(JDApplication.getInstance(), notice, 800);
            } else {
                toast.setText(notice);
            }
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    public static void toastBottom(String notice) {
        if (notice != null && notice.length() > 0) {
            if (toast == null) {
                toast = JDDJToast.makeText(JDApplication.getInstance(), notice, 800);
            } else {
                toast.setText(notice);
            }
            // Gravity is set again on every call because the toast is shared; here it is anchored
            // to the bottom with a 20 offset, while toast and toastLong center it.
            toast.setGravity(Gravity.BOTTOM, 0, 20);
            toast.show();
        }
    }

    /**
     * Toast in thread.
     *
     * @param notice the notice
     */
    public static void toastInThread(final String notice) {
        // Posting through the handler lets callers on other threads show a toast; the notice is
        // read only when the Runnable runs.
        JDApplication.getInstance().getHanlder().post(new Runnable() {

            @Override
            public void run() {
                toast(notice);
            }
        });
    }

    public static void toastLongInThread(final String notice) {
        JDApplication.getInstance().getHanlder().post(new Runnable() {

            @Override
            public void run() {
                toastLong(notice);
            }
        });
    }

    public static void toastLong(String notice) {
        if (notice != null && notice.length() > 0) {
            if (toast == null) {
                toast = JDDJToast.makeText(JDApplication.getInstance(), notice, 3000);
            } else {
                toast.setText(notice);
            }
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    public static void toast(String s, boolean isRelease) {
        if (!isRelease) {
            // A null s still shows, because s plus the suffix gives "null" followed by the marker,
            // which is non-empty.
            toast(s + "(仅测试版会显示)");
        }
    }

    public static void toastInThread(final String notice, final boolean isRelease) {
        JDApplication.getInstance().getHanlder().post(new Runnable() {

            @Override
            public void run() {
                toast(notice, isRelease);
            }
        });
    }
}

package com.fennovel.sdk.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * JIMI 聊天用到的零碎工具。
 */
public class AppUtils {

    public static void hideSoftInput(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkAvailable();
    }

    /**
     * 消息建立时的状态标记（BaseMsg.isLeft）：网络可用时为 true，
     * 用户消息此时不显示重发按钮；无网络时为 false，显示重发按钮。
     */
    public static boolean isLeftSide() {
        return NetworkUtils.isNetworkAvailable();
    }
}

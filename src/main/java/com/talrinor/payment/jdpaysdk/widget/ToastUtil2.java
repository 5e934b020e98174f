package com.talrinor.payment.jdpaysdk.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talrinor.payment.jdpaysdk.core.AccountInfoCache;

/**
 * SDK 的提示：用应用 Context 弹出短提示，可带一个图标。空文字不提示。
 */
public class ToastUtil2 {

    private final String message;
    private final int iconRes;

    private ToastUtil2(String message, int iconRes) {
        this.message = message;
        this.iconRes = iconRes;
    }

    public static ToastUtil2 makeText(String message) {
        return new ToastUtil2(message, 0);
    }

    public static ToastUtil2 makeText(String message, int iconRes) {
        return new ToastUtil2(message, iconRes);
    }

    public static ToastUtil2 makeToast(String message) {
        return new ToastUtil2(message, 0);
    }

    public void show() {
        Context context = AccountInfoCache.sAppContext;
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        if (iconRes != 0) {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(context);
            icon.setImageResource(iconRes);
            TextView text = new TextView(context);
            text.setText(message);
            layout.addView(icon);
            layout.addView(text);
            toast.setView(layout);
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }
}

package main.csdj.util;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * 商品详情页的小工具
 */
public class UiUtil {

    /**
     * 促销标签：以后台下发的颜色（如 "FF6C57" 或 "#FF6C57"）作圆角背景，白字。颜色无法解析时不改背景。
     */
    public static void setTagBackground(TextView view, String colorCode) {
        if (view == null || TextUtils.isEmpty(colorCode)) {
            return;
        }
        int color;
        try {
            color = Color.parseColor(colorCode.startsWith("#") ? colorCode : "#" + colorCode);
        } catch (IllegalArgumentException e) {
            return;
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(2 * view.getResources().getDisplayMetrics().density);
        view.setBackgroundDrawable(drawable);
        view.setTextColor(Color.WHITE);
    }
}

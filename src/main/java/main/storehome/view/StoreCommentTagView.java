package main.storehome.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jd.ui.view.LiuFlowLayout;

import main.csdj.model.storehome.StoreCommentTag;

/**
 * 门店评价页的标签栏：每个标签显示“名称 数量”，按标签下发的前景色/背景色着色；
 * 选中的标签加描边。每个标签 View 的 tag 是它的 StoreCommentTag。
 */
public class StoreCommentTagView extends LiuFlowLayout {

    private static final int DEFAULT_BG = Color.parseColor("#f2f2f2");
    private static final int DEFAULT_FT = Color.parseColor("#333333");
    private static final int FOCUS_STROKE = Color.parseColor("#ff5757");

    public StoreCommentTagView(Context context) {
        super(context);
    }

    public StoreCommentTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StoreCommentTagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addTag(StoreCommentTag tag) {
        if (tag == null) {
            return;
        }
        TextView tv = new TextView(getContext());
        String name = TextUtils.isEmpty(tag.getTagName()) ? "" : tag.getTagName();
        String count = TextUtils.isEmpty(tag.getTagCt()) ? "" : " " + tag.getTagCt();
        tv.setText(name + count);
        tv.setTextSize(12);
        tv.setGravity(Gravity.CENTER);
        int padH = dip(10);
        int padV = dip(5);
        tv.setPadding(padH, padV, padH, padV);
        tv.setTextColor(parseColor(tag.getFtC(), DEFAULT_FT));
        tv.setTag(tag);
        tv.setBackgroundDrawable(makeBackground(tag, false));
        MarginLayoutParams lp = new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.rightMargin = dip(8);
        lp.bottomMargin = dip(8);
        addView(tv, lp);
    }

    /**
     * 选中第 index 个标签，其余取消选中
     */
    public void setIndicatorFocused(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            setFocused(getChildAt(i), i == index);
        }
    }

    /**
     * 选中给定的标签 View，其余取消选中
     */
    public void setIndicatorFocused(View view) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            setFocused(child, child == view);
        }
    }

    private void setFocused(View child, boolean focused) {
        child.setSelected(focused);
        Object obj = child.getTag();
        if (obj instanceof StoreCommentTag) {
            child.setBackgroundDrawable(makeBackground((StoreCommentTag) obj, focused));
        }
    }

    private GradientDrawable makeBackground(StoreCommentTag tag, boolean focused) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(dip(3));
        drawable.setColor(parseColor(tag.getBgC(), DEFAULT_BG));
        if (focused) {
            drawable.setStroke(dip(1), FOCUS_STROKE);
        }
        return drawable;
    }

    private static int parseColor(String color, int def) {
        if (TextUtils.isEmpty(color)) {
            return def;
        }
        try {
            return Color.parseColor(color.startsWith("#") ? color : "#" + color);
        } catch (IllegalArgumentException e) {
            return def;
        }
    }

    private int dip(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}

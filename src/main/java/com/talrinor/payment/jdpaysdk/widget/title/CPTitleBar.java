package com.talrinor.payment.jdpaysdk.widget.title;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrinor.payment.jdpaysdk.widget.image.CPImageView;

/**
 * 收银台页面的标题栏：左侧返回图标、标题、右侧按钮或图标，以及可替换标题的自定义区。
 */
public class CPTitleBar extends FrameLayout {

    private final LinearLayout titleLayout;
    private final CPImageView leftImg;
    private final TextView titleTxt;
    private final Button rightBtn;
    private final CPImageView rightImg;
    private final FrameLayout customLayout;

    public CPTitleBar(Context context) {
        this(context, null);
    }

    public CPTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleLayout = new LinearLayout(context);
        titleLayout.setOrientation(LinearLayout.HORIZONTAL);
        titleLayout.setGravity(Gravity.CENTER_VERTICAL);
        leftImg = new CPImageView(context);
        leftImg.setVisibility(GONE);
        titleTxt = new TextView(context);
        titleTxt.setGravity(Gravity.CENTER);
        rightBtn = new Button(context);
        rightBtn.setVisibility(GONE);
        rightImg = new CPImageView(context);
        rightImg.setVisibility(GONE);
        titleLayout.addView(leftImg, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        titleLayout.addView(titleTxt, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        titleLayout.addView(rightBtn, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        titleLayout.addView(rightImg, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        customLayout = new FrameLayout(context);
        customLayout.setVisibility(GONE);
        addView(titleLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(customLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public ViewGroup getTitleLayout() {
        return titleLayout;
    }

    public CPImageView getTitleLeftImg() {
        return leftImg;
    }

    public TextView getTitleTxt() {
        return titleTxt;
    }

    public Button getTitleRightBtn() {
        return rightBtn;
    }

    public CPImageView getTitleRightImg() {
        return rightImg;
    }

    public ViewGroup getTitleCustomLayout() {
        return customLayout;
    }

    /** 左侧返回图标的点击 */
    public void setBackClickListener(View.OnClickListener listener) {
        leftImg.setVisibility(VISIBLE);
        leftImg.setOnClickListener(listener);
    }

    /** 用自定义视图代替标题栏 */
    public void setCustomTitle(View view) {
        customLayout.removeAllViews();
        if (view != null) {
            customLayout.addView(view);
            customLayout.setVisibility(VISIBLE);
            titleLayout.setVisibility(GONE);
        } else {
            customLayout.setVisibility(GONE);
            titleLayout.setVisibility(VISIBLE);
        }
    }
}

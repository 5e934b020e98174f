package jd.uicomponents.tipscomponet;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A one-line tips bar: left icon, label, right button, right icon and close icon. initWithStyle
 * picks the colours and which parts show ("DJTipsBarStyleNormalA".."F" full-width bars,
 * "DJTipsBarStyleCornerA"/"B" rounded badges). The whole bar, its button and its close icon each
 * take a click listener.
 */
public class DJTipsBarView extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick();
    }

    private final ImageView leftIcon;
    private final TextView label;
    private final TextView rightButton;
    private final ImageView rightIcon;
    private final TextView closeButton;
    private int bgColor = Color.parseColor("#FFF8E1");

    public DJTipsBarView(Context context) {
        this(context, null);
    }

    public DJTipsBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(8);
        setPadding(pad, dp(6), pad, dp(6));
        leftIcon = new ImageView(context);
        leftIcon.setVisibility(GONE);
        addView(leftIcon, new LayoutParams(dp(16), dp(16)));
        label = new TextView(context);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        lp.leftMargin = dp(4);
        addView(label, lp);
        rightButton = new TextView(context);
        rightButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        rightButton.setPadding(dp(6), dp(2), dp(6), dp(2));
        rightButton.setVisibility(GONE);
        addView(rightButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        rightIcon = new ImageView(context);
        rightIcon.setVisibility(GONE);
        addView(rightIcon, new LayoutParams(dp(16), dp(16)));
        closeButton = new TextView(context);
        closeButton.setText("×");
        closeButton.setPadding(dp(8), 0, 0, 0);
        closeButton.setVisibility(GONE);
        addView(closeButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        applyBg(1f);
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    private void applyBg(float alpha) {
        ColorDrawable d = new ColorDrawable(bgColor);
        d.setAlpha((int) (alpha * 255));
        setBackgroundDrawable(d);
    }

    public void initWithStyle(String style) {
        int text = Color.parseColor("#333333");
        boolean close = false;
        if ("DJTipsBarStyleNormalA".equals(style)) {
            bgColor = Color.parseColor("#FFF8E1");
            text = Color.parseColor("#FF8A00");
        } else if ("DJTipsBarStyleNormalC".equals(style)) {
            bgColor = Color.parseColor("#FFF4F4");
            text = Color.parseColor("#FF5757");
        } else if ("DJTipsBarStyleNormalD".equals(style)) {
            bgColor = Color.parseColor("#F4F4F4");
            text = Color.parseColor("#666666");
        } else if ("DJTipsBarStyleNormalE".equals(style)) {
            bgColor = Color.parseColor("#FFFFFF");
            text = Color.parseColor("#333333");
        } else if ("DJTipsBarStyleNormalF".equals(style)) {
            bgColor = Color.parseColor("#FFF8E1");
            text = Color.parseColor("#FF8A00");
            close = true;
        } else if ("DJTipsBarStyleCornerA".equals(style) || "DJTipsBarStyleCornerB".equals(style)) {
            bgColor = Color.parseColor("#FFEFEF");
            text = Color.parseColor("#FF5757");
        }
        label.setTextColor(text);
        rightButton.setTextColor(text);
        closeButton.setTextColor(text);
        closeButton.setVisibility(close ? VISIBLE : GONE);
        applyBg(1f);
    }

    public void setLableText(CharSequence text) {
        label.getPaint().setFakeBoldText(false);
        label.setSingleLine(false);
        label.setText(text);
    }

    public void setLableTextWithSingleLine(CharSequence text) {
        label.getPaint().setFakeBoldText(false);
        label.setSingleLine(true);
        label.setEllipsize(TextUtils.TruncateAt.END);
        label.setText(text);
    }

    /** Label text in the bar's emphasis (bold). */
    public void setLableSpelText(CharSequence text) {
        label.getPaint().setFakeBoldText(true);
        label.setText(text);
    }

    public void setLableSpannableText(SpannableString text) {
        label.getPaint().setFakeBoldText(false);
        label.setText(text);
    }

    public void setLableSpannableBuilderText(SpannableStringBuilder text) {
        label.getPaint().setFakeBoldText(false);
        label.setText(text);
    }

    public void setLableSpannableBuilderSpelText(SpannableStringBuilder text) {
        label.getPaint().setFakeBoldText(true);
        label.setText(text);
    }

    public void setLabelColor(String color) {
        label.setTextColor(Color.parseColor(color));
    }

    public void setRightButtonText(String text) {
        rightButton.setText(text);
        rightButton.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setRightButtonBg(String color) {
        rightButton.setBackgroundColor(Color.parseColor(color));
    }

    public void setLeftIconImage(int resId) {
        leftIcon.setImageResource(resId);
        leftIcon.setVisibility(VISIBLE);
    }

    public void setRightIconImage(int resId) {
        rightIcon.setImageResource(resId);
        rightIcon.setVisibility(VISIBLE);
    }

    public void setTipBgAlpha(float alpha) {
        applyBg(alpha);
    }

    public void setTipsBarViewDidClicked(final OnItemClickListener listener) {
        setOnClickListener(listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick();
            }
        });
    }

    public void setTipsBarButtonDidClicked(final OnItemClickListener listener) {
        rightButton.setOnClickListener(listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick();
            }
        });
    }

    public void setTipsBarCloseButtonDidClicked(final OnItemClickListener listener) {
        closeButton.setOnClickListener(listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick();
            }
        });
    }
}

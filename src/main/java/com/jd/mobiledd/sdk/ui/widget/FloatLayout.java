package com.jd.mobiledd.sdk.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.weltetia.dd.R;

/**
 * 流式布局：子视图从左到右排列，放不下时换行（纵向时从上到下，放不下时换列）。
 * 间距取 horizontalSpacing/verticalSpacing，子视图可用 layout_newLine 强制另起一行。
 */
public class FloatLayout extends ViewGroup {

    private int mHorizontalSpacing;
    private int mVerticalSpacing;
    private int mOrientation;

    public FloatLayout(Context context) {
        this(context, null);
    }

    public FloatLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FloatLayout);
        try {
            mHorizontalSpacing = a.getDimensionPixelSize(R.styleable.FloatLayout_horizontalSpacing, 0);
            mVerticalSpacing = a.getDimensionPixelSize(R.styleable.FloatLayout_verticalSpacing, 0);
            mOrientation = a.getInteger(R.styleable.FloatLayout_android_orientation, LinearLayout.HORIZONTAL);
        } finally {
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        boolean horizontal = mOrientation == LinearLayout.HORIZONTAL;
        int size = horizontal ? sizeWidth : sizeHeight;
        int mode = horizontal ? modeWidth : modeHeight;

        int lineThickness = 0;
        int lineLength = 0;
        int prevLinePosition = 0;
        int controlMaxLength = 0;
        int controlMaxThickness = 0;

        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.measure(getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), child.getLayoutParams().width),
                    getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), child.getLayoutParams().height));
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int hSpacing = lp.horizontalSpacing >= 0 ? lp.horizontalSpacing : mHorizontalSpacing;
            int vSpacing = lp.verticalSpacing >= 0 ? lp.verticalSpacing : mVerticalSpacing;
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            int childLength = horizontal ? childWidth : childHeight;
            int childThickness = horizontal ? childHeight : childWidth;
            int spacingLength = horizontal ? hSpacing : vSpacing;
            int spacingThickness = horizontal ? vSpacing : hSpacing;

            lineLength = lineLength + childLength;
            boolean newLine = lp.newLine || (mode != MeasureSpec.UNSPECIFIED && lineLength > size);
            if (newLine) {
                prevLinePosition = prevLinePosition + lineThickness;
                lineThickness = childThickness;
                lineLength = childLength;
            }
            lineThickness = Math.max(lineThickness, childThickness + spacingThickness);
            int posX = horizontal ? lineLength - childLength : prevLinePosition;
            int posY = horizontal ? prevLinePosition : lineLength - childLength;
            lp.x = getPaddingLeft() + posX;
            lp.y = getPaddingTop() + posY;
            lineLength = lineLength + spacingLength;
            controlMaxLength = Math.max(controlMaxLength, lineLength);
            controlMaxThickness = prevLinePosition + lineThickness;
        }

        int w = horizontal ? controlMaxLength : controlMaxThickness;
        int h = horizontal ? controlMaxThickness : controlMaxLength;
        w += getPaddingLeft() + getPaddingRight();
        h += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            child.layout(lp.x, lp.y, lp.x + child.getMeasuredWidth(), lp.y + child.getMeasuredHeight());
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p.width, p.height);
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {
        int x;
        int y;
        public int horizontalSpacing = -1;
        public int verticalSpacing = -1;
        public boolean newLine = false;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FloatLayout_LayoutParams);
            try {
                horizontalSpacing = a.getDimensionPixelSize(R.styleable.FloatLayout_LayoutParams_layout_horizontalSpacing, -1);
                verticalSpacing = a.getDimensionPixelSize(R.styleable.FloatLayout_LayoutParams_layout_verticalSpacing, -1);
                newLine = a.getBoolean(R.styleable.FloatLayout_LayoutParams_layout_newLine, false);
            } finally {
                a.recycle();
            }
        }

        public LayoutParams(int w, int h) {
            super(w, h);
        }
    }
}

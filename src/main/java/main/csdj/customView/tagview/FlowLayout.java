package main.csdj.customView.tagview;

import android.content.Context;
import android.util.AttributeSet;

import jd.ui.view.LiuFlowLayout;

/**
 * 流式布局：子 View 从左到右排列，一行放不下时换行（即 LiuFlowLayout，标签布局以此为基类）
 */
public class FlowLayout extends LiuFlowLayout {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}

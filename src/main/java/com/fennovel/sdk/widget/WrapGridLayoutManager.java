package com.fennovel.sdk.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 高度随内容（wrap_content）的网格布局，用在底部扩展功能面板里。
 */
public class WrapGridLayoutManager extends GridLayoutManager {

    public WrapGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        setAutoMeasureEnabled(true);
    }
}

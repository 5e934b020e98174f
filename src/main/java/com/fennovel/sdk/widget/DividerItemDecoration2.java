package com.fennovel.sdk.widget;

import android.content.Context;

import com.jd.mobiledd.sdk.ui.widget.DividerItemDecoration;

/**
 * 列表分隔线（给定图片，方向同 LinearLayoutManager 的 VERTICAL/HORIZONTAL），同咚咚的 DividerItemDecoration。
 */
public class DividerItemDecoration2 extends DividerItemDecoration {

    public DividerItemDecoration2(Context context, int drawableId, int orientation) {
        super(context, drawableId, orientation);
    }
}

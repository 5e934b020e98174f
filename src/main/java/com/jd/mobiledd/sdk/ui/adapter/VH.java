package com.jd.mobiledd.sdk.ui.adapter;

import android.view.View;

/**
 * VHAdapter 的一项：创建视图时找出子视图，显示时填入数据。
 */
public abstract class VH {

    public abstract void setupViewItem(View view, int position);

    public abstract void fillViewItem(Object obj, int position);
}

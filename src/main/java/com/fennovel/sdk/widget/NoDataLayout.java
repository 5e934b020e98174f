package com.fennovel.sdk.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.fennovel.sdk.R;

/**
 * 没有数据（或没有网络）时代替页面内容显示的视图：图片 nonetwork_image、文字 nonetwork_text、
 * 按钮 reload 和 refresh（由使用者决定是否显示）。
 */
public class NoDataLayout extends LinearLayout {

    public NoDataLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_nonetwork, this, true);
    }
}

package com.fennovel.sdk.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.fennovel.sdk.R;

/**
 * 标题栏下方“当前网络不可用”的提示条。
 */
public class NoNetworkTopTips extends RelativeLayout {

    public NoNetworkTopTips(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_nonetwork_top, this, true);
    }
}

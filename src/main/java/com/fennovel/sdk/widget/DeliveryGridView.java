package com.fennovel.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 放在消息列表项里的配送服务网格：不自己滚动，高度按全部内容展开。
 */
public class DeliveryGridView extends GridView {

    public DeliveryGridView(Context context) {
        super(context);
    }

    public DeliveryGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DeliveryGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}

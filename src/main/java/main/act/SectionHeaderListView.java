package main.act;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 活动页按门店分组的商品列表（适配器为 SectionedAdapter，组头即门店栏）。
 * 顶部悬停的门店栏由 NewActActivity 自己的 mTopView 处理。
 */
public class SectionHeaderListView extends ListView {

    public SectionHeaderListView(Context context) {
        super(context);
    }

    public SectionHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SectionHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}

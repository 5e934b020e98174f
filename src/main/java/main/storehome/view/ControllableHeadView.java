package main.storehome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 商品列表头部中可由 StoreView 控制显示/收起的一块区域：商品展开时收起，商品收起时显示。
 */
public class ControllableHeadView extends LinearLayout {

    public ControllableHeadView(Context context) {
        super(context);
    }

    public ControllableHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ControllableHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}

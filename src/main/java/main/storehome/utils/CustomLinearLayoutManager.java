package main.storehome.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 可以关闭纵向滚动的 LinearLayoutManager
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {

    private boolean isScrollEnabled = true;

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        return isScrollEnabled && super.canScrollVertically();
    }
}

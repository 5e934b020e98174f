package com.jd.mobiledd.sdk.ui.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.jd.mobiledd.sdk.utils.Log;

/**
 * 列表的数据在布局过程中被别处改动时，RecyclerView 会抛 IndexOutOfBoundsException；
 * 这里记录后放过这一次布局，下一次刷新时重新布局。
 */
public class LinearLayoutManager extends android.support.v7.widget.LinearLayoutManager {

    private static final String TAG = LinearLayoutManager.class.getSimpleName();

    public LinearLayoutManager(Context context) {
        super(context);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public LinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e(TAG, "onLayoutChildren() ", e);
        }
    }
}

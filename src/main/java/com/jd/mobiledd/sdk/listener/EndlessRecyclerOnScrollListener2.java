package com.jd.mobiledd.sdk.listener;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 聊天列表：向上滚动到顶部时加载更早的消息；同时报告第一项的偏移，用于加载后恢复位置。
 * 本地插入消息后用 setPreviousTotal 把新增的条数计入，避免被当成一页新数据。
 */
public abstract class EndlessRecyclerOnScrollListener2 extends RecyclerView.OnScrollListener {

    private int mPreviousTotal = 0;
    private boolean mLoading = true;
    private final LinearLayoutManager mLayoutManager;

    public EndlessRecyclerOnScrollListener2(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
    }

    /** 重新开始计数（重新加载数据后），total 为已有的条数 */
    public void initPreviousTotal(int total) {
        mPreviousTotal = total;
        mLoading = true;
    }

    /** 本地加入了 added 条 */
    public void setPreviousTotal(int added) {
        mPreviousTotal += added;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        View first = mLayoutManager.getChildAt(0);
        if (first != null) {
            onLastOffset(first.getTop());
        }
        if (dy >= 0) {
            return;
        }
        int totalItemCount = mLayoutManager.getItemCount();
        int firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
        if (mLoading && totalItemCount > mPreviousTotal) {
            mLoading = false;
            mPreviousTotal = totalItemCount;
        }
        if (!mLoading && firstVisibleItem == 0) {
            onLoadMore();
            mLoading = true;
        }
    }

    public abstract void onLoadMore();

    public abstract void onLastOffset(int lastOffset);
}

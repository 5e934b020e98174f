package jd.ui.recyclerview;

import jd.ui.recyclerview.com.chad.library.adapter.base.BaseViewHolder;

/**
 * Binds one row's views given its adapter position.
 */
public interface OnUpdateViewCallback<T, K> {
    void updateItemView(BaseViewHolder helper, int position);
}

package jd.ui.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 设置 HeaderAndFooterRecyclerViewAdapter 底部 LoadingFooter 的状态。
 */
public class RecyclerViewStateUtils {

	/**
	 * 设置底部状态；列表不足一页时不加底部。
	 *
	 * @param pageSize      每页条数
	 * @param errorListener 网络错误时点击底部的回调
	 */
	public static void setFooterViewState(Context context, RecyclerView recyclerView, int pageSize,
			LoadingFooter.State state, View.OnClickListener errorListener) {
		if (context == null || recyclerView == null) {
			return;
		}
		RecyclerView.Adapter<?> outerAdapter = recyclerView.getAdapter();
		if (!(outerAdapter instanceof HeaderAndFooterRecyclerViewAdapter)) {
			return;
		}
		HeaderAndFooterRecyclerViewAdapter adapter = (HeaderAndFooterRecyclerViewAdapter) outerAdapter;
		RecyclerView.Adapter<?> inner = adapter.getInnerAdapter();
		// 只有一页时不显示底部
		if (inner == null || inner.getItemCount() < pageSize) {
			return;
		}
		LoadingFooter footerView;
		if (adapter.getFooterViewsCount() > 0 && adapter.getFooterView() instanceof LoadingFooter) {
			footerView = (LoadingFooter) adapter.getFooterView();
		} else {
			footerView = new LoadingFooter(context);
			adapter.addFooterView(footerView);
		}
		footerView.setState(state);
		if (state == LoadingFooter.State.NetWorkError) {
			footerView.setOnClickListener(errorListener);
		}
		recyclerView.scrollToPosition(adapter.getItemCount() - 1);
	}

	/** 已有 LoadingFooter 时设置它的状态，没有时加一个 */
	public static void setFooterViewState(Context context, RecyclerView recyclerView, LoadingFooter.State state,
			View.OnClickListener errorListener) {
		setFooterViewState(context, recyclerView, 0, state, errorListener);
	}

	/** 只改已有 LoadingFooter 的状态 */
	public static void setFooterViewState(Context context, RecyclerView recyclerView, LoadingFooter.State state) {
		if (recyclerView == null) {
			return;
		}
		RecyclerView.Adapter<?> outerAdapter = recyclerView.getAdapter();
		if (outerAdapter instanceof HeaderAndFooterRecyclerViewAdapter) {
			HeaderAndFooterRecyclerViewAdapter adapter = (HeaderAndFooterRecyclerViewAdapter) outerAdapter;
			if (adapter.getFooterViewsCount() > 0 && adapter.getFooterView() instanceof LoadingFooter) {
				((LoadingFooter) adapter.getFooterView()).setState(state);
			}
		}
	}

	/** 取底部状态，没有 LoadingFooter 时为 Normal */
	public static LoadingFooter.State getFooterViewState(RecyclerView recyclerView) {
		if (recyclerView != null) {
			RecyclerView.Adapter<?> outerAdapter = recyclerView.getAdapter();
			if (outerAdapter instanceof HeaderAndFooterRecyclerViewAdapter) {
				HeaderAndFooterRecyclerViewAdapter adapter = (HeaderAndFooterRecyclerViewAdapter) outerAdapter;
				if (adapter.getFooterViewsCount() > 0 && adapter.getFooterView() instanceof LoadingFooter) {
					return ((LoadingFooter) adapter.getFooterView()).getState();
				}
			}
		}
		return LoadingFooter.State.Normal;
	}
}

/*
 * Scroll listener for a GridViewWithHeaderAndFooter that calls onLoadNextPage when the visible
 * window comes within one row of the end. Subclasses override the empty onLoadNextPage to load
 * more.
 */
package main.csdj.util;

import android.view.View;
import android.widget.AbsListView;

import jd.ui.listView.GridViewWithHeaderAndFooter;

public class EndlessGridViewOnScrollerListener implements AbsListView.OnScrollListener, OnLoadNextPageListener{
	private int scrollState = 0;
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// With first 10, visible 8 and 2 columns, lastIndex is 20, which triggers once the adapter
		// holds 20 entries. The cast requires that view type.
		int lastIndex = firstVisibleItem + visibleItemCount + ((GridViewWithHeaderAndFooter)view).getmNumColumns() ;

		if(view.getAdapter() != null){
			int totalCount = view.getAdapter().getCount();
			if ((visibleItemCount > 0) && lastIndex == totalCount) {//距底部还差一行时加载下一页
				onLoadNextPage(view);
			}
		}
	}
	
	@Override
	public void onLoadNextPage(View view) {
	}

}

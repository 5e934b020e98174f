package jd.ui.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 给用 HeaderAndFooterRecyclerViewAdapter 的 RecyclerView 加头部。
 */
public class RecyclerViewUtils {

	/** 设置唯一的头部视图；已有头部时不再添加 */
	public static void setHeaderView(RecyclerView recyclerView, View view) {
		RecyclerView.Adapter<?> outerAdapter = recyclerView.getAdapter();
		if (!(outerAdapter instanceof HeaderAndFooterRecyclerViewAdapter)) {
			return;
		}
		HeaderAndFooterRecyclerViewAdapter adapter = (HeaderAndFooterRecyclerViewAdapter) outerAdapter;
		if (adapter.getHeaderViewsCount() == 0) {
			adapter.addHeaderView(view);
		}
	}
}

package jd.ui.recyclerview;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格列表的间隔：列间 horizontalSpace，行间 verticalSpace，includeEdge 时四周也留；
 * 头部和尾部不算在网格里。
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

	private int horizontalSpace;
	private int verticalSpace;
	private boolean includeEdge;

	public GridItemDecoration(int horizontalSpace, int verticalSpace, boolean includeEdge) {
		this.horizontalSpace = horizontalSpace;
		this.verticalSpace = verticalSpace;
		this.includeEdge = includeEdge;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		int position = parent.getChildAdapterPosition(view);
		if (position == RecyclerView.NO_POSITION) {
			return;
		}
		int headerCount = 0;
		RecyclerView.Adapter<?> adapter = parent.getAdapter();
		if (adapter instanceof HeaderAndFooterRecyclerViewAdapter) {
			HeaderAndFooterRecyclerViewAdapter hf = (HeaderAndFooterRecyclerViewAdapter) adapter;
			if (hf.isHeader(position) || hf.isFooter(position)) {
				return;
			}
			headerCount = hf.getHeaderViewsCount();
		}
		int spanCount = 1;
		RecyclerView.LayoutManager manager = parent.getLayoutManager();
		if (manager instanceof GridLayoutManager) {
			spanCount = ((GridLayoutManager) manager).getSpanCount();
		}
		int index = position - headerCount;
		int column = index % spanCount;
		if (includeEdge) {
			outRect.left = horizontalSpace - column * horizontalSpace / spanCount;
			outRect.right = (column + 1) * horizontalSpace / spanCount;
			if (index < spanCount) {
				outRect.top = verticalSpace;
			}
			outRect.bottom = verticalSpace;
		} else {
			outRect.left = column * horizontalSpace / spanCount;
			outRect.right = horizontalSpace - (column + 1) * horizontalSpace / spanCount;
			if (index >= spanCount) {
				outRect.top = verticalSpace;
			}
		}
	}
}

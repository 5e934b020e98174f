package jd.ui.recyclerview;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 线性列表相邻两项之间留出 space 像素的间隔（按布局方向）。
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

	private int space;

	public DividerItemDecoration(int space) {
		this.space = space;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		int position = parent.getChildAdapterPosition(view);
		int count = state.getItemCount();
		if (position == RecyclerView.NO_POSITION || position >= count - 1) {
			return;
		}
		RecyclerView.LayoutManager manager = parent.getLayoutManager();
		if (manager instanceof LinearLayoutManager
				&& ((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.HORIZONTAL) {
			outRect.right = space;
		} else {
			outRect.bottom = space;
		}
	}
}

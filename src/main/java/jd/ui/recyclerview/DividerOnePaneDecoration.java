package jd.ui.recyclerview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 单列列表：每个数据项下面留出 space 像素，头部和尾部不留。
 */
public class DividerOnePaneDecoration extends RecyclerView.ItemDecoration {

	private int space;

	public DividerOnePaneDecoration(int space) {
		this.space = space;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		int position = parent.getChildAdapterPosition(view);
		if (position == RecyclerView.NO_POSITION) {
			return;
		}
		RecyclerView.Adapter<?> adapter = parent.getAdapter();
		if (adapter instanceof HeaderAndFooterRecyclerViewAdapter) {
			HeaderAndFooterRecyclerViewAdapter hf = (HeaderAndFooterRecyclerViewAdapter) adapter;
			if (hf.isHeader(position) || hf.isFooter(position)) {
				return;
			}
		}
		outRect.bottom = space;
	}
}

package jd.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import jd.SectionedBaseAdapter;

/**
 * 分组列表：适配器为 SectionedBaseAdapter 时，把第一个可见项所在组的组头钉在顶部，
 * 下一组的组头到顶时把它顶上去。
 */
public class PinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {

	private OnScrollListener outerScrollListener;

	private View pinnedHeader;

	private int pinnedSection = -1;

	private int pinnedOffset;

	public PinnedHeaderListView(Context context) {
		super(context);
		super.setOnScrollListener(this);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnScrollListener(this);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		super.setOnScrollListener(this);
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		outerScrollListener = l;
	}

	private SectionedBaseAdapter sectionedAdapter() {
		ListAdapter adapter = getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		return adapter instanceof SectionedBaseAdapter ? (SectionedBaseAdapter) adapter : null;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (outerScrollListener != null) {
			outerScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
		SectionedBaseAdapter adapter = sectionedAdapter();
		int position = firstVisibleItem - getHeaderViewsCount();
		if (adapter == null || position < 0 || adapter.getCount() == 0 || visibleItemCount == 0) {
			pinnedHeader = null;
			pinnedSection = -1;
			return;
		}
		int section = adapter.getSectionForPosition(position);
		if (section != pinnedSection || pinnedHeader == null) {
			pinnedHeader = adapter.getSectionHeaderView(section, section == pinnedSection ? pinnedHeader : null, this);
			pinnedSection = section;
			if (pinnedHeader != null) {
				int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(),
						MeasureSpec.EXACTLY);
				pinnedHeader.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				pinnedHeader.layout(0, 0, pinnedHeader.getMeasuredWidth(), pinnedHeader.getMeasuredHeight());
			}
		}
		pinnedOffset = 0;
		if (pinnedHeader != null) {
			// 下一组的组头把钉住的组头往上顶
			for (int i = 1; i < visibleItemCount; i++) {
				int p = position + i;
				if (p < adapter.getCount() && adapter.isSectionHeader(p)) {
					View next = getChildAt(i);
					if (next != null && next.getTop() < pinnedHeader.getMeasuredHeight()) {
						pinnedOffset = next.getTop() - pinnedHeader.getMeasuredHeight();
					}
					break;
				}
			}
		}
		invalidate();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (outerScrollListener != null) {
			outerScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (pinnedHeader != null && getFirstVisiblePosition() >= getHeaderViewsCount()) {
			int save = canvas.save();
			canvas.translate(getPaddingLeft(), pinnedOffset);
			canvas.clipRect(0, 0, pinnedHeader.getMeasuredWidth(), pinnedHeader.getMeasuredHeight());
			pinnedHeader.draw(canvas);
			canvas.restoreToCount(save);
		}
	}
}

package jd.ui.recyclerview;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * RecyclerView 滑动监听：滑到底部停下时 onLoadNextPage；滑动时报告滑动距离，
 * 滑过一屏后通知显示“回到顶部”。
 */
public class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

	/** 最后一个可见项的位置 */
	private int lastVisibleItemPosition;

	/** 第一个可见项的位置 */
	private int firstVisibleItemPosition;

	/** 当前滑动状态 */
	private int currentScrollState = RecyclerView.SCROLL_STATE_IDLE;

	/** 累计的纵向滑动距离 */
	private int scrolledY;

	/** 上次通知的“回到顶部”状态 */
	private Boolean backTopShown;

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		super.onScrolled(recyclerView, dx, dy);
		RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
		if (layoutManager instanceof GridLayoutManager) {
			GridLayoutManager manager = (GridLayoutManager) layoutManager;
			lastVisibleItemPosition = manager.findLastVisibleItemPosition();
			firstVisibleItemPosition = manager.findFirstVisibleItemPosition();
		} else if (layoutManager instanceof LinearLayoutManager) {
			LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
			lastVisibleItemPosition = manager.findLastVisibleItemPosition();
			firstVisibleItemPosition = manager.findFirstVisibleItemPosition();
		} else if (layoutManager instanceof StaggeredGridLayoutManager) {
			StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) layoutManager;
			int[] last = manager.findLastVisibleItemPositions(null);
			int[] first = manager.findFirstVisibleItemPositions(null);
			lastVisibleItemPosition = max(last);
			firstVisibleItemPosition = min(first);
		}
		scrolledY += dy;
		if (firstVisibleItemPosition == 0) {
			View first = layoutManager == null ? null : layoutManager.findViewByPosition(0);
			if (first != null) {
				scrolledY = -first.getTop() + recyclerView.getPaddingTop();
			}
		}
		onFloating(scrolledY, dy);
		onReFloating(scrolledY, dy, lastVisibleItemPosition);

		boolean showBackTop = scrolledY > recyclerView.getHeight() && recyclerView.getHeight() > 0;
		if (backTopShown == null || backTopShown.booleanValue() != showBackTop) {
			backTopShown = showBackTop;
			onBackTopSateChange(showBackTop, dy < 0);
		}
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		super.onScrollStateChanged(recyclerView, newState);
		currentScrollState = newState;
		RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
		if (layoutManager == null) {
			return;
		}
		int visibleItemCount = layoutManager.getChildCount();
		int totalItemCount = layoutManager.getItemCount();
		if (visibleItemCount > 0 && currentScrollState == RecyclerView.SCROLL_STATE_IDLE
				&& lastVisibleItemPosition >= totalItemCount - 1) {
			onLoadNextPage(recyclerView);
		}
	}

	/** 滑到底部时调用，子类加载下一页 */
	public void onLoadNextPage(View view) {
	}

	/**
	 * 滑过一屏（或回到一屏以内）时调用
	 *
	 * @param isBackTop  是否该显示“回到顶部”
	 * @param isScrollUp 是否正往上滑
	 */
	public void onBackTopSateChange(boolean isBackTop, boolean isScrollUp) {
	}

	/** 每次滑动时调用，scrolledY 为累计的纵向滑动距离 */
	public void onFloating(int scrolledY, int dy) {
	}

	/** 每次滑动时调用，带上最后一个可见项的位置 */
	public void onReFloating(int scrolledY, int dy, int lastVisibleItemPosition) {
	}

	private static int max(int[] positions) {
		int max = positions[0];
		for (int value : positions) {
			if (value > max) {
				max = value;
			}
		}
		return max;
	}

	private static int min(int[] positions) {
		int min = positions[0];
		for (int value : positions) {
			if (value < min) {
				min = value;
			}
		}
		return min;
	}
}

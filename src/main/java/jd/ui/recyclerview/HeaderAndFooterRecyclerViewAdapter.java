package jd.ui.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 包住一个 RecyclerView.Adapter，在它的行前后加上头部和尾部视图。
 */
public class HeaderAndFooterRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private static final int TYPE_HEADER_VIEW = Integer.MIN_VALUE;
	private static final int TYPE_FOOTER_VIEW = Integer.MIN_VALUE + 1000;

	private RecyclerView.Adapter<RecyclerView.ViewHolder> mInnerAdapter;

	private final List<View> mHeaderViews = new ArrayList<View>();
	private final List<Integer> mHeaderViewTypes = new ArrayList<Integer>();
	private int mNextHeaderViewType = TYPE_FOOTER_VIEW - 1;
	private final List<View> mFooterViews = new ArrayList<View>();
	private final List<Integer> mFooterViewTypes = new ArrayList<Integer>();
	private int mNextFooterViewType = TYPE_FOOTER_VIEW;

	private final RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {
		@Override
		public void onChanged() {
			notifyDataSetChanged();
		}

		@Override
		public void onItemRangeChanged(int positionStart, int itemCount) {
			notifyItemRangeChanged(positionStart + getHeaderViewsCount(), itemCount);
		}

		@Override
		public void onItemRangeInserted(int positionStart, int itemCount) {
			notifyItemRangeInserted(positionStart + getHeaderViewsCount(), itemCount);
		}

		@Override
		public void onItemRangeRemoved(int positionStart, int itemCount) {
			notifyItemRangeRemoved(positionStart + getHeaderViewsCount(), itemCount);
		}

		@Override
		public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
			int headers = getHeaderViewsCount();
			for (int i = 0; i < itemCount; i++) {
				notifyItemMoved(fromPosition + headers + i, toPosition + headers + i);
			}
		}
	};

	public HeaderAndFooterRecyclerViewAdapter() {
	}

	@SuppressWarnings("rawtypes")
	public HeaderAndFooterRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
		setAdapter(innerAdapter);
	}

	@SuppressWarnings({"rawtypes", "unchecked"})
	public void setAdapter(RecyclerView.Adapter adapter) {
		if (mInnerAdapter != null) {
			notifyItemRangeRemoved(getHeaderViewsCount(), mInnerAdapter.getItemCount());
			mInnerAdapter.unregisterAdapterDataObserver(mDataObserver);
		}
		this.mInnerAdapter = adapter;
		if (mInnerAdapter != null) {
			mInnerAdapter.registerAdapterDataObserver(mDataObserver);
			notifyItemRangeInserted(getHeaderViewsCount(), mInnerAdapter.getItemCount());
		}
	}

	@SuppressWarnings("rawtypes")
	public RecyclerView.Adapter getInnerAdapter() {
		return mInnerAdapter;
	}

	public void addHeaderView(View header) {
		if (header == null) {
			throw new RuntimeException("header is null");
		}
		mHeaderViews.add(header);
		mHeaderViewTypes.add(nextHeaderViewType());
		notifyDataSetChanged();
	}

	private int nextHeaderViewType() {
		for (int i = TYPE_HEADER_VIEW; i < TYPE_FOOTER_VIEW; i++) {
			mNextHeaderViewType = mNextHeaderViewType + 1 < TYPE_FOOTER_VIEW ? mNextHeaderViewType + 1 : TYPE_HEADER_VIEW;
			if (!mHeaderViewTypes.contains(mNextHeaderViewType)) {
				break;
			}
		}
		return mNextHeaderViewType;
	}

	public void addFooterView(View footer) {
		if (footer == null) {
			throw new RuntimeException("footer is null");
		}
		mFooterViews.add(footer);
		mFooterViewTypes.add(mNextFooterViewType++);
		notifyDataSetChanged();
	}

	/** 返回第一个尾部视图 */
	public View getFooterView() {
		return getFooterViewsCount() > 0 ? mFooterViews.get(0) : null;
	}

	/** 返回第一个头部视图 */
	public View getHeaderView() {
		return getHeaderViewsCount() > 0 ? mHeaderViews.get(0) : null;
	}

	public void removeHeaderView(View view) {
		int index = mHeaderViews.indexOf(view);
		if (index >= 0) {
			mHeaderViews.remove(index);
			mHeaderViewTypes.remove(index);
		}
		notifyDataSetChanged();
	}

	public void removeFooterView(View view) {
		int index = mFooterViews.indexOf(view);
		if (index >= 0) {
			mFooterViews.remove(index);
			mFooterViewTypes.remove(index);
		}
		notifyDataSetChanged();
	}

	public int getHeaderViewsCount() {
		return mHeaderViews.size();
	}

	public int getFooterViewsCount() {
		return mFooterViews.size();
	}

	private int getInnerCount() {
		return mInnerAdapter == null ? 0 : mInnerAdapter.getItemCount();
	}

	public boolean isHeader(int position) {
		return getHeaderViewsCount() > 0 && position < getHeaderViewsCount();
	}

	public boolean isFooter(int position) {
		int lastPosition = getItemCount() - 1;
		return getFooterViewsCount() > 0 && position > lastPosition - getFooterViewsCount();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		int headerCount = getHeaderViewsCount();
		if (viewType < TYPE_FOOTER_VIEW) {
			return new FixedViewHolder(mHeaderViews.get(mHeaderViewTypes.indexOf(viewType)));
		} else if (viewType >= TYPE_FOOTER_VIEW && viewType < Integer.MAX_VALUE / 2) {
			return new FixedViewHolder(mFooterViews.get(mFooterViewTypes.indexOf(viewType)));
		} else {
			return mInnerAdapter.onCreateViewHolder(parent, viewType - Integer.MAX_VALUE / 2);
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		int headerCount = getHeaderViewsCount();
		if (position >= headerCount && position < headerCount + getInnerCount()) {
			mInnerAdapter.onBindViewHolder(holder, position - headerCount);
		} else {
			ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
			if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
				((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
			}
		}
	}

	@Override
	public int getItemCount() {
		return getHeaderViewsCount() + getFooterViewsCount() + getInnerCount();
	}

	@Override
	public int getItemViewType(int position) {
		int innerCount = getInnerCount();
		int headerCount = getHeaderViewsCount();
		if (position < headerCount) {
			return mHeaderViewTypes.get(position);
		} else if (position < headerCount + innerCount) {
			int innerType = mInnerAdapter.getItemViewType(position - headerCount);
			if (innerType >= Integer.MAX_VALUE / 2) {
				throw new IllegalArgumentException("your adapter's return value of getViewTypeCount() must < Integer.MAX_VALUE / 2");
			}
			return innerType + Integer.MAX_VALUE / 2;
		} else {
			return mFooterViewTypes.get(position - headerCount - innerCount);
		}
	}

	@Override
	public long getItemId(int position) {
		int headerCount = getHeaderViewsCount();
		if (mInnerAdapter != null && position >= headerCount && position < headerCount + getInnerCount()) {
			return mInnerAdapter.getItemId(position - headerCount);
		}
		return -1;
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		if (mInnerAdapter != null) {
			mInnerAdapter.onAttachedToRecyclerView(recyclerView);
		}
	}

	@Override
	public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
		super.onViewAttachedToWindow(holder);
		if (!(holder instanceof FixedViewHolder) && mInnerAdapter != null) {
			mInnerAdapter.onViewAttachedToWindow(holder);
		}
	}

	@Override
	public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
		super.onViewDetachedFromWindow(holder);
		if (!(holder instanceof FixedViewHolder) && mInnerAdapter != null) {
			mInnerAdapter.onViewDetachedFromWindow(holder);
		}
	}

	@Override
	public void onViewRecycled(RecyclerView.ViewHolder holder) {
		if (!(holder instanceof FixedViewHolder) && mInnerAdapter != null) {
			mInnerAdapter.onViewRecycled(holder);
		}
	}

	/** 头部和尾部的 ViewHolder；视图没有布局参数时给整行宽度 */
	static class FixedViewHolder extends RecyclerView.ViewHolder {
		FixedViewHolder(View itemView) {
			super(detach(itemView));
			if (itemView.getLayoutParams() == null) {
				itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
			}
		}

		private static View detach(View view) {
			if (view.getParent() instanceof ViewGroup && !(view.getParent() instanceof RecyclerView)) {
				((ViewGroup) view.getParent()).removeView(view);
			}
			return view;
		}
	}

}

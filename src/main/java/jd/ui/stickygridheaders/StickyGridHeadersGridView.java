package jd.ui.stickygridheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 分组网格：每组从新的一行开始，行首是占满整行的组头，组内项按列排开。
 * 适配器为 StickyGridHeadersSimpleAdapter 时生效，其他适配器照常显示。
 * （组头不吸顶：setAreHeadersSticky 只记下设置。）
 */
public class StickyGridHeadersGridView extends GridView {

	private boolean areHeadersSticky = true;

	private StickyGridHeadersSimpleAdapter sourceAdapter;

	private WrapperAdapter wrapper;

	private int columns = 1;

	/** 最近一次测量时网格的宽度 */
	private int gridWidth;

	public StickyGridHeadersGridView(Context context) {
		super(context);
	}

	public StickyGridHeadersGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StickyGridHeadersGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setAreHeadersSticky(boolean sticky) {
		this.areHeadersSticky = sticky;
	}

	public boolean areHeadersSticky() {
		return areHeadersSticky;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (wrapper != null) {
			wrapper.release();
		}
		if (adapter instanceof StickyGridHeadersSimpleAdapter) {
			sourceAdapter = (StickyGridHeadersSimpleAdapter) adapter;
			columns = Math.max(1, getNumColumns());
			wrapper = new WrapperAdapter();
			super.setAdapter(wrapper);
		} else {
			sourceAdapter = null;
			wrapper = null;
			super.setAdapter(adapter);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		gridWidth = MeasureSpec.getSize(widthMeasureSpec);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int current = Math.max(1, getNumColumns());
		if (wrapper != null && current != columns) {
			columns = current;
			wrapper.rebuild();
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	/** 组头：宽度为整个网格宽 */
	private class HeaderCell extends FrameLayout {
		HeaderCell(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int width = gridWidth - StickyGridHeadersGridView.this.getPaddingLeft()
					- StickyGridHeadersGridView.this.getPaddingRight();
			super.onMeasure(MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY), heightMeasureSpec);
		}
	}

	/** 组头所在行其余格和组尾补齐的空格：不占高度，行高由同一行的其他格决定 */
	private static class FillerCell extends View {
		FillerCell(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 0);
		}
	}

	private static final int KIND_ITEM = 0;
	private static final int KIND_HEADER = 1;
	private static final int KIND_FILLER = 2;

	/** 把组头和补齐的空格插进原数据 */
	private class WrapperAdapter extends BaseAdapter {

		/** 每个格子：种类和对应原数据的位置 */
		private final List<int[]> cells = new ArrayList<int[]>();

		private final StickyGridHeadersSimpleAdapter source = sourceAdapter;

		private final DataSetObserver observer = new DataSetObserver() {
			@Override
			public void onChanged() {
				rebuild();
			}

			@Override
			public void onInvalidated() {
				rebuild();
			}
		};

		WrapperAdapter() {
			source.registerDataSetObserver(observer);
			build();
		}

		void release() {
			source.unregisterDataSetObserver(observer);
		}

		void rebuild() {
			build();
			notifyDataSetChanged();
		}

		private void build() {
			cells.clear();
			int count = sourceAdapter.getCount();
			long lastHeader = Long.MIN_VALUE;
			for (int i = 0; i < count; i++) {
				long headerId = sourceAdapter.getHeaderId(i);
				if (i == 0 || headerId != lastHeader) {
					// 上一组补齐到行尾
					while (cells.size() % columns != 0) {
						cells.add(new int[] { KIND_FILLER, -1 });
					}
					cells.add(new int[] { KIND_HEADER, i });
					for (int c = 1; c < columns; c++) {
						cells.add(new int[] { KIND_FILLER, i });
					}
					lastHeader = headerId;
				}
				cells.add(new int[] { KIND_ITEM, i });
			}
		}

		@Override
		public int getCount() {
			return cells.size();
		}

		@Override
		public Object getItem(int position) {
			int[] cell = cells.get(position);
			return cell[0] == KIND_ITEM ? sourceAdapter.getItem(cell[1]) : null;
		}

		@Override
		public long getItemId(int position) {
			int[] cell = cells.get(position);
			return cell[0] == KIND_ITEM ? sourceAdapter.getItemId(cell[1]) : -1;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			int[] cell = cells.get(position);
			return cell[0] == KIND_ITEM && sourceAdapter.isEnabled(cell[1]);
		}

		@Override
		public int getViewTypeCount() {
			return sourceAdapter.getViewTypeCount() + 2;
		}

		@Override
		public int getItemViewType(int position) {
			int[] cell = cells.get(position);
			if (cell[0] == KIND_HEADER) {
				return sourceAdapter.getViewTypeCount();
			} else if (cell[0] == KIND_FILLER) {
				return sourceAdapter.getViewTypeCount() + 1;
			}
			int type = sourceAdapter.getItemViewType(cell[1]);
			return type == IGNORE_ITEM_VIEW_TYPE ? IGNORE_ITEM_VIEW_TYPE : type;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int[] cell = cells.get(position);
			if (cell[0] == KIND_HEADER) {
				HeaderCell holder = convertView instanceof HeaderCell ? (HeaderCell) convertView
						: new HeaderCell(getContext());
				View old = holder.getChildCount() > 0 ? holder.getChildAt(0) : null;
				View header = sourceAdapter.getHeaderView(cell[1], old, holder);
				if (header != old) {
					holder.removeAllViews();
					if (header.getParent() instanceof ViewGroup) {
						((ViewGroup) header.getParent()).removeView(header);
					}
					holder.addView(header);
				}
				return holder;
			} else if (cell[0] == KIND_FILLER) {
				return convertView instanceof FillerCell ? convertView : new FillerCell(getContext());
			}
			return sourceAdapter.getView(cell[1], convertView, parent);
		}
	}
}

package jd.ui.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 横向列表：把适配器的每一项从左到右排成一行，可以左右滑动，点击项时回调
 * OnItemClickListener（parent 参数为 null）。
 */
public class HorizontalListView extends HorizontalScrollView {

	private final LinearLayout container;

	private ListAdapter adapter;

	private int dividerWidth;

	private AdapterView.OnItemClickListener onItemClickListener;

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			populate();
		}

		@Override
		public void onInvalidated() {
			populate();
		}
	};

	public HorizontalListView(Context context) {
		this(context, null);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.HORIZONTAL);
		addView(container);
	}

	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		populate();
	}

	public ListAdapter getAdapter() {
		return adapter;
	}

	/** 项之间的间距（像素） */
	public void setDividerWidth(int width) {
		this.dividerWidth = width;
		populate();
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		this.onItemClickListener = listener;
	}

	/** 点击列表空白处的回调 */
	public void setMyOnclickListener(View.OnClickListener listener) {
		setOnClickListener(listener);
	}

	private void populate() {
		container.removeAllViews();
		if (adapter == null) {
			return;
		}
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			final View item = adapter.getView(i, null, container);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			if (i > 0) {
				params.leftMargin = dividerWidth;
			}
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onItemClickListener != null) {
						onItemClickListener.onItemClick(null, item, position, adapter.getItemId(position));
					}
				}
			});
			container.addView(item, params);
		}
	}
}

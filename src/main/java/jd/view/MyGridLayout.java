/*
 * A vertical LinearLayout that arranges adapter-supplied item views in a grid. Each row is a
 * horizontal LinearLayout holding columnNum weighted cells, and the last row is padded with blank
 * cells. Built item views are kept by position so getItemView can return them and clicks can
 * report their position. Column count and spacing are read only while setAdapter builds the rows,
 * so set them before calling it.
 */
package jd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltetia.pdj.business.R;

public class MyGridLayout extends LinearLayout {
	private OnItemClickListener onItemClickListener;

	/**
	 * Cells per row; setAdapter divides the item count by it.
	 */
	public int columnNum = 1;
	private int verticalSpacing = 0;
	private int horizontalSpacing = 0;

	private Context context;

	/**
	 * Maps each adapter position to its built view; blank filler cells are not stored.
	 */
	private SparseArray<View> itemViews = new SparseArray<View>();

	public interface GridLayoutBaseAdapter {
		int getCount();

		View getView(int position, ViewGroup parent);
	}

	public MyGridLayout(Context context) {
		this(context, null);
	}

	public MyGridLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@SuppressWarnings("deprecation")
	public MyGridLayout(Context context, AttributeSet attrs, int deStyleAttr) {
		super(context, attrs, deStyleAttr);
		this.context = context;
		setOrientation(LinearLayout.VERTICAL);
		setShowDividers(SHOW_DIVIDER_MIDDLE);
		setDividerDrawable(getResources().getDrawable(
				R.drawable.divider_horizental_line));
	}

	public void setAdapter(GridLayoutBaseAdapter adapter) {
		// A null or empty adapter returns early, so any rows built earlier stay on screen.
		if (adapter == null || adapter.getCount() == 0) {
			return;
		} else {
			removeAllViews();
			itemViews.clear();
			// 计算行数
			int rowCount;
			// Rows are the count divided by columns, rounded up: 7 items in 3 columns gives 2 rows
			// plus 1 for the remainder, so 3 rows; 2 items in 3 columns gives 0, forced to 1 row.
			if (adapter.getCount() / columnNum == 0) {
				rowCount = 1;
			} else {
				rowCount = adapter.getCount()
						/ columnNum
						+ ((adapter.getCount() % columnNum == 0) ? 0 : 1);
			}

			for (int i = 0; i < rowCount; i++) {
				LinearLayout linearLayout = new LinearLayout(context);
				linearLayout.setOrientation(LinearLayout.HORIZONTAL);
				linearLayout.setShowDividers(SHOW_DIVIDER_MIDDLE);
				linearLayout.setDividerDrawable(getResources().getDrawable(
						R.drawable.divider_store_line));

				int columnCount;
				// The last row holds only what is left: for 7 items in 3 columns, 7 - 2*3 = 1 real
				// cell and 2 blanks.
				if (i == rowCount - 1) {
					columnCount = adapter.getCount() - (rowCount - 1)
							* columnNum;
				} else {
					columnCount = columnNum;
				}

				for (int j = 0; j < columnNum; j++) {
					if (j >= columnCount) {
						// 最后一行不足时用空白占位
						TextView textView = new TextView(context);

						linearLayout.addView(textView);
						// The view is added first so the row generates LinearLayout params for it;
						// reading them before addView would give null.
						LayoutParams lp = (LayoutParams) textView.getLayoutParams();
						lp.width = LayoutParams.MATCH_PARENT;
						lp.height = LayoutParams.MATCH_PARENT;
						lp.weight = 1;
						lp.leftMargin = horizontalSpacing / 2;
						lp.rightMargin = horizontalSpacing / 2;
						textView.setLayoutParams(lp);
					} else {
						// position is final so each click listener captures its own index.
						final int position = columnNum * i + j;
						View itemView = adapter.getView(position, linearLayout);
						itemViews.append(position, itemView);
						linearLayout.addView(itemView);

						LayoutParams lp = (LayoutParams) itemView.getLayoutParams();
						lp.weight = 1;

						lp.leftMargin = horizontalSpacing / 2;
						lp.rightMargin = horizontalSpacing / 2;
						// Only rows above the last get a bottom margin, so spacing appears between
						// rows and not below the grid.
						if (i != rowCount - 1)
							lp.bottomMargin = verticalSpacing;
						itemView.setLayoutParams(lp);

						itemView.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								if (onItemClickListener != null) {
									onItemClickListener.onItemClick(v,
											position);
								}
							}
						});
					}
				}

				addView(linearLayout);
			}
		}
	}

	public void setColumnNum(int columnNum) {
		this.columnNum = columnNum;
	}

	public void setVerticalSpacing(int verticalSpacing) {
		this.verticalSpacing = verticalSpacing;
	}

	public void setHorizontalSpacing(int horizontalSpacing) {
		this.horizontalSpacing = horizontalSpacing;
		// Outer padding equals the full spacing, while each cell adds half of it on each side.
		this.setPadding(horizontalSpacing, 0, horizontalSpacing, 0);
	}

	/**
	 * Returns null for positions that were never built.
	 */
	public View getItemView(int postion) {
		return itemViews.get(postion);
	}

	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}
}

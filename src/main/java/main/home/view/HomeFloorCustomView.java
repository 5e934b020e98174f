/*
 * Fills a home-page floor with one full-width row per category from the floor's special data. Each
 * row has a title that opens the category's target and a nested HomeFloor3CustomView that lists
 * the category's SKUs. Taps on the title and in the nested view become OpenRouter navigation calls
 * here. Rows are only appended, so rows from earlier calls stay in place.
 */
package main.home.view;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.utils.DeviceInfoUtils;

import com.example.appmain.R;

import java.util.ArrayList;

import jd.NewFloorHomeBean;
import jd.app.JDApplication;
import jd.open.OpenRouter;

public class HomeFloorCustomView extends LinearLayout {
	public HomeFloorCustomView(Context context) {
		super(context);
		mContext = context;
	}

	public HomeFloorCustomView(Context context,
			AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	/**
	 * Context used for every OpenRouter navigation from the rows.
	 */
	private Context mContext;
	protected OnItemClickListener mItemClickListener;
	/**
	 * Reads the tapped view's Integer tag as the index and forwards it, so any view given this
	 * listener must carry such a tag.
	 */
	protected OnClickListener mClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			int index = ((Integer) v.getTag()).intValue();
			if (mItemClickListener != null) {
                mItemClickListener.onItemClick(HomeFloorCustomView.this, index);
            }
		}
	};
	public void setItemClickListener(OnItemClickListener itemClickListener) {
		mItemClickListener = itemClickListener;
	}
	
	/**
	 * P3f版规格
	 */
	public void setGridCateBeans(final NewFloorHomeBean beans) {
	    // A null special data, a null category list or an empty list all return before any row is
	    // added.
	    if (beans.getFloorSpecialData() == null) {
            return;
        }
	    final ArrayList<NewFloorHomeBean.NewCateList> NewCateList = beans.getFloorSpecialData().getCateList();
	    if (NewCateList == null) {
            return;
        }
        // store is only tested for null: when it is null, every tap inside the nested SKU views is
        // ignored, while the title tap still works.
        final NewFloorHomeBean.NewStore store = beans.getFloorSpecialData().getStore();
	    if (NewCateList.size() == 0) {
            return;
        }
		Point point = DeviceInfoUtils.getDisplayMetrics(getContext());
		LayoutInflater inflateRow = LayoutInflater.from(getContext());
		// With size 1, count equals the number of categories, and each row is the full screen
		// width point.x.
		int size = 1;
		int count = NewCateList.size() / size
				+ (NewCateList.size() % size == 0 ? 0 : 1);
		for (int i = 0; i < count; i++) {
			LinearLayout rowLayout = (LinearLayout) inflateRow.inflate(
					R.layout.pdj_searcher_row, this, false);
			addView(rowLayout);
			// rowIndex is final, so the listeners created in this iteration always refer to this
			// row's category.
			final int rowIndex = i;
			for (int j = 0; j < size; j++) {
				int index = size * i + j;
				if (index < NewCateList.size()) {
					View companyLayout = inflateRow.inflate(
							R.layout.pro_p3_row_layout, rowLayout, false);
					companyLayout.setLayoutParams(new LinearLayout.LayoutParams(
							point.x / size, LayoutParams.WRAP_CONTENT));
					rowLayout.addView(companyLayout);

					final HomeFloor3CustomView floor3 = (HomeFloor3CustomView) companyLayout
							.findViewById(R.id.floor3_row);
					View storeTitleLayout = companyLayout
							.findViewById(R.id.store_title_layout);
					storeTitleLayout.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            OpenRouter.toActivity(mContext,
                            		NewCateList.get(rowIndex).getTo(),
                            		NewCateList.get(rowIndex).getParams());
                        }
                    });
					TextView storeName = (TextView) companyLayout
							.findViewById(R.id.store_name);
			        storeName.setText(NewCateList.get(rowIndex).getCateName());

					floor3.setItemClickListener(new HomeFloor3CustomView.OnItemClickListener() {
                        @Override
                        public void onItemClick(HomeFloor3CustomView v, int index) {
                            if (store != null) {
                                // The nested view sends -1 to mean the category itself; any other
                                // value is a position in this category's SKU list.
                                if (index == -1) {
                                    if (NewCateList != null) {
                                        if (NewCateList.get(rowIndex) != null) {
                                            OpenRouter.toActivity(
                                                mContext, 
                                                NewCateList.get(rowIndex).getTo(),
                                                NewCateList.get(rowIndex).getParams());
                                        }
                                    }
                                } else {
                                    if (NewCateList != null) {
                                        if (NewCateList.get(rowIndex) != null) {
                                            if (NewCateList.get(rowIndex).getSkuList() != null) {
                                                if (NewCateList.get(rowIndex).getSkuList().get(index) != null) {
                                                    // The jump point, carrying the SKU's userAction and
                                                    // the app's pageSource, is recorded before
                                                    // navigating to the same target.
                                                    OpenRouter.addJumpPoint(
                                                        mContext, 
                                                        NewCateList.get(rowIndex).getSkuList().get(index).getTo(), 
                                                        JDApplication.pageSource, 
                                                        NewCateList.get(rowIndex).getSkuList().get(index).getUserAction());
                                                    OpenRouter.toActivity(
                                                        mContext, 
                                                        NewCateList.get(rowIndex).getSkuList().get(index).getTo(),
                                                        NewCateList.get(rowIndex).getSkuList().get(index).getParams());
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    });
					// The nested view is filled only after its tap listener has been set.
					floor3.setGridCateBeans2SKUlist(NewCateList.get(rowIndex));
				}
			}
		}
	}

	public interface OnItemClickListener {
		void onItemClick(HomeFloorCustomView p, int index);
	}
}

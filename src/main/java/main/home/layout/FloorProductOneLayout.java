/*
 * Shows a floor with a title bar above a grid drawn by HomeFloor1CustomView. onCreateView caches
 * the views and registers the item listener, and initData then passes the bean's cell list to the
 * grid and sets the title. The same list is kept in mDataList so that an index reported by a click
 * selects the matching FloorCellData.
 */
package main.home.layout;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.appmain.R;

import java.util.ArrayList;

import jd.NewFloorHomeBean;
import jd.NewFloorHomeBean.FloorCellData;
import jd.NewFloorHomeBean.NewTitle;
import jd.app.JDApplication;
import jd.open.OpenRouter;

import main.home.BasePage;
import main.home.view.HomeFloor1CustomView;
import main.home.view.HomeFloor1CustomView.OnItemClickListener;

/**
 * 楼层布局
 *
 */
public class FloorProductOneLayout extends BasePage {

	private HomeFloor1CustomView homeFloor1CustomView;

	private TextView mTextView;
	/**
	 * Holds the list given to the grid; onItemClick reads from it by index.
	 */
	private ArrayList<FloorCellData> mDataList;
	private View mViewLayout;

	public FloorProductOneLayout(Context context) {
		super(context);
		mContext = context;
	}

	@Override
	protected View onCreateView(LayoutInflater inflater) {
		View mView = inflater.inflate(R.layout.pro_p1layout, null);
		homeFloor1CustomView = (HomeFloor1CustomView) mView.findViewById(R.id.homeFloor1CustomView);
		mTextView = ((TextView) mView.findViewById(R.id.store_name));
		mViewLayout = mView.findViewById(R.id.store_title_layout);
		homeFloor1CustomView.setItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(HomeFloor1CustomView homeFloor1CustomView, int index, String type) {
				// The type argument from the view is not used; only the index selects the cell.
				FloorCellData data = mDataList.get(index);
				// A cell with null common data is ignored instead of opening a page.
				if (data != null && data.getFloorCommDatas() != null) {
					OpenRouter.addJumpPoint(mContext, data.getFloorCommDatas().getTo(), JDApplication.pageSource,
							data.getFloorCommDatas().getUserAction());
					OpenRouter.toActivity(mContext, data.getFloorCommDatas().getTo(),
							data.getFloorCommDatas().getParams());
				}

			}
		});
		return mView;
	}

	@Override
	public void initData(NewFloorHomeBean mDatas) {
		if (mDatas != null) {
			setProductData(mDatas);
		} else {
			mViewLayout.setVisibility(View.GONE);
		}
	}

	private void setProductData(NewFloorHomeBean mDatas) {
		// A null cell list keeps the previous grid and mDataList, but the title is still updated
		// below.
		if (mDatas.getFloorcellData() != null) {
			mDataList = mDatas.getFloorcellData();
			homeFloor1CustomView.setGridCateBeans(mDataList);
		}

		NewTitle title = mDatas.getFloorTitle();
		// A null title or an empty name hides the whole title bar.
		if (title != null && !TextUtils.isEmpty(title.getName())) {
			mTextView.setText(title.getName());
		} else {
			mViewLayout.setVisibility(View.GONE);
		}
	}

}

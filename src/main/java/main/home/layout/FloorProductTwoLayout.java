/*
 * Shows a floor with a title bar over a grid drawn by HomeFloor2CustomView. onCreateView caches
 * the views and registers the item listener before initData passes the bean's cell list to the
 * grid and sets the title text. The list is also kept in mDataList, so a clicked index picks the
 * matching FloorCellData, whose target opens after a jump point is recorded.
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
import main.home.view.HomeFloor2CustomView;
import main.home.view.HomeFloor2CustomView.OnItemClickListener;

/**
 * 楼层布局
 *
 */
public class FloorProductTwoLayout extends BasePage {

	private HomeFloor2CustomView mHomeFloor2CustomView;
	private TextView mTextView;
	private View mViewLayout;
	/**
	 * The list last given to the grid; the click handler reads it by index.
	 */
	private ArrayList<FloorCellData> mDataList;

	public FloorProductTwoLayout(Context context) {
		super(context);
		mContext = context;
	}

	@Override
	protected View onCreateView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.pro_p2layout, null);
		mHomeFloor2CustomView = (HomeFloor2CustomView) view.findViewById(R.id.homeFloor2CustomView);
		mTextView = ((TextView) view.findViewById(R.id.store_name));
		mViewLayout = view.findViewById(R.id.store_title_layout);
		mHomeFloor2CustomView.setItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(HomeFloor2CustomView homeFloor2CustomView, int index, String type) {
				// The type parameter is unused here; only the index picks the cell.
				FloorCellData data = mDataList.get(index);
				// Cells lacking common data are skipped quietly.
				if (data != null && data.getFloorCommDatas() != null) {
					OpenRouter.addJumpPoint(mContext, data.getFloorCommDatas().getTo(), JDApplication.pageSource,
							data.getFloorCommDatas().getUserAction());
					OpenRouter.toActivity(mContext, data.getFloorCommDatas().getTo(),
							data.getFloorCommDatas().getParams());
				}

			}
		});
		return view;
	}

	@Override
	public void initData(NewFloorHomeBean mDatas) {
		if (mDatas != null) {
			setProductTwoData(mDatas);
		} else {
			mViewLayout.setVisibility(View.GONE);
		}
	}

	private void setProductTwoData(NewFloorHomeBean mDatas) {
		// With a null list the grid and mDataList keep earlier values, while the title is still
		// set.
		if (mDatas.getFloorcellData() != null) {
			mDataList = mDatas.getFloorcellData();
			mHomeFloor2CustomView.setGridCateBeans(mDataList);
		}
		NewTitle title = mDatas.getFloorTitle();
		// The title bar is hidden when there is no title or its name is empty.
		if (title != null && !TextUtils.isEmpty(title.getName())) {
			mTextView.setText(title.getName());
		} else {
			mViewLayout.setVisibility(View.GONE);
		}
	}

}

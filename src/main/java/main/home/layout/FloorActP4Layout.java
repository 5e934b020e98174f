/*
 * Renders a home-page floor whose cells are laid out by HomeFloorP4CustomView, with an optional
 * title bar and divider line. onCreateView binds the views and registers the item click listener.
 * initData later stores the cell list in mDatas and hands that same list to the custom view, so a
 * tapped index is resolved against it. A tap either routes to the cell's target or shows a toast
 * saying no store is nearby.
 */
package main.home.layout;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import jd.utils.ShowTools;

import com.example.appmain.R;

import java.util.ArrayList;

import jd.NewFloorHomeBean;
import jd.app.JDApplication;
import jd.open.OpenRouter;

import main.home.BasePage;
import main.home.view.HomeFloorP4CustomView;

public class FloorActP4Layout extends BasePage {
	private HomeFloorP4CustomView mCustomview;
	private ArrayList<NewFloorHomeBean.FloorCellData> mDatas;
	private View mViewLayout;
	private View floorLine;

	private TextView mTextView;

	public FloorActP4Layout(Context context) {
		super(context);
		this.mContext = context;
	}

	protected View onCreateView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.floor_act_p4, null);
		mCustomview = (HomeFloorP4CustomView) view.findViewById(R.id.HomeFloorP4CustomView);
		mCustomview.setItemClickListener(new HomeFloorP4CustomView.OnItemClickListener() {
			@Override
			public void onItemClick(HomeFloorP4CustomView view, int index) {
				// index is used directly on mDatas, so it must follow the order of the list passed
				// to setGridCateBeans.
				NewFloorHomeBean.FloorCellData ball = mDatas.get(index);
				// A cell is routable unless its data marks isExistStore as "no"
				// (case-insensitive). A null cell falls to the toast branch, while a non-null cell
				// with no data passes this check but does nothing.
				if (null != ball && (ball.getFloorCommDatas() == null || !"no".equalsIgnoreCase(ball.getFloorCommDatas().getIsExistStore()))) {
					if (ball != null && ball.getFloorCommDatas() != null) {
						OpenRouter.addJumpPoint(mContext, ball.getFloorCommDatas().getTo(), JDApplication.pageSource,
								ball.getFloorCommDatas().getUserAction());
						OpenRouter.toActivity(mContext, ball.getFloorCommDatas().getTo(), ball.getFloorCommDatas().getParams());
					}
				} else {
					ShowTools.toast("附近没有门店");
				}
			}
		});

		mTextView = (TextView) view.findViewById(R.id.store_name);
		mViewLayout = view.findViewById(R.id.store_title_layout);
		floorLine = view.findViewById(R.id.floor_line_hr);

		return view;
	}

	public void initData(NewFloorHomeBean datas) {
		if (datas != null) {
			setProductData(datas);
		}
	}

	private void setProductData(NewFloorHomeBean bean) {
		// A null cell list leaves the previous cells, title and divider unchanged.
		ArrayList<NewFloorHomeBean.FloorCellData> ballDatas = bean.getFloorcellData();
		if (ballDatas != null) {
			mDatas = ballDatas;

			NewFloorHomeBean.NewTitle title = bean.getFloorTitle();
			if (title != null && !TextUtils.isEmpty(title.getName())) {
				mTextView.setText(title.getName());
			} else {
				mViewLayout.setVisibility(View.GONE);
			}

			// The divider shows only when edge equals "true", ignoring case.
			if (!TextUtils.isEmpty(bean.getEdge()) && "true".equalsIgnoreCase(bean.getEdge())) {
				floorLine.setVisibility(View.VISIBLE);

			} else {
				floorLine.setVisibility(View.GONE);

			}
			
			
			mCustomview.setGridCateBeans(ballDatas);
		}
	}
}

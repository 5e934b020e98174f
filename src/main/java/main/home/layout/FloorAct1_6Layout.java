/*
 * Shows a home-page floor of cells in a custom grid view, with an optional title row and a divider
 * line, and routes cell taps. onCreateView inflates the views and installs the click listener.
 * initData stores the floor's cell list in mDatas and fills the title, line and grid from the
 * bean. The listener reads mDatas by the tapped index, so it relies on initData having supplied
 * the same list the grid shows.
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
import jd.NewFloorHomeBean.FloorCellData;
import jd.NewFloorHomeBean.NewTitle;
import jd.app.JDApplication;
import jd.open.OpenRouter;

import main.home.BasePage;
import main.home.view.HomeFloor1_6CustomView;

public class FloorAct1_6Layout extends BasePage {


	private TextView mTextView;
	private View mViewLayout;
	private View floorLine;

	private HomeFloor1_6CustomView mCustomview;
	private ArrayList<FloorCellData> mDatas;

	public FloorAct1_6Layout(final Context context) {
		super(context);
		mContext = context;
	}

	@Override
	protected View onCreateView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.floor_act_1_6, null);
		mCustomview = (HomeFloor1_6CustomView) view.findViewById(R.id.HomeFloor1_6CustomView);
		mCustomview.setItemClickListener(new HomeFloor1_6CustomView.OnItemClickListener(){
			@Override
			public void onItemClick(HomeFloor1_6CustomView view, int index) {
				// A cell opens its target unless its common data marks isExistStore as "no" in any
				// case. A null cell or a "no" store shows a toast saying no store is nearby, and a
				// cell without common data does nothing.
				FloorCellData ball = mDatas.get(index);
				if(ball != null && (ball.getFloorCommDatas() == null
						|| !"no".equalsIgnoreCase(ball.getFloorCommDatas().getIsExistStore()))){
					if (ball != null && ball.getFloorCommDatas() != null) {
						// The jump point is recorded before navigation, using the global page
						// source.
						OpenRouter.addJumpPoint(mContext,
								ball.getFloorCommDatas().getTo(),
								JDApplication.pageSource,
								ball.getFloorCommDatas().getUserAction());
						OpenRouter.toActivity(mContext,
								ball.getFloorCommDatas().getTo(),
								ball.getFloorCommDatas().getParams(), "0");
					}
				}else{
					ShowTools.toast("附近没有门店");
				}
			}
		});
		mTextView = (TextView) view.findViewById(R.id.store_name);
		mViewLayout = view.findViewById(R.id.store_title_layout);
		floorLine = view.findViewById(R.id.floor_line_hr);
		return view;
	}

	@Override
	public void initData(NewFloorHomeBean datas) {
		if (datas != null) {
			setProductData(datas);
		}
	}

	private void setProductData(NewFloorHomeBean bean) {
		ArrayList<FloorCellData> ballDatas = bean.getFloorcellData();
		if (ballDatas != null) {
			mDatas = ballDatas;
			NewTitle title = bean.getFloorTitle();
			if (title != null && !TextUtils.isEmpty(title.getName())) {
				mTextView.setText(title.getName());
			} else {
				// The title row is only hidden here; nothing in this class makes it visible again
				// when a later bean has a title.
				mViewLayout.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(bean.getEdge())
					&& "true".equalsIgnoreCase(bean.getEdge())) {

				floorLine.setVisibility(View.VISIBLE);
			} else {
				floorLine.setVisibility(View.GONE);
			}
			mCustomview.setGridCateBeans(ballDatas);
		}
	}

}

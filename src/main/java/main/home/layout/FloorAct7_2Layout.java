/*
 * Shows a home-page floor of cells in a custom grid view with an optional divider line, and routes
 * cell taps; there is no title row. onCreateView inflates the view and installs the listener.
 * initData keeps the cell list in mDatas for the listener and passes it to the grid.
 */
package main.home.layout;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import jd.utils.ShowTools;

import com.example.appmain.R;

import java.util.ArrayList;

import jd.NewFloorHomeBean;
import jd.NewFloorHomeBean.FloorCellData;
import jd.app.JDApplication;
import jd.open.OpenRouter;

import main.home.BasePage;
import main.home.view.HomeFloor7_2CustomView;
import main.home.view.HomeFloor7_2CustomView.OnItemClickListener;

public class FloorAct7_2Layout extends BasePage {

	private View floorLine;

	private HomeFloor7_2CustomView mCustomview;
	private ArrayList<FloorCellData> mDatas;

	public FloorAct7_2Layout(final Context context) {
		super(context);
		mContext = context;
	}

	@Override
	protected View onCreateView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.floor_act_7_2, null);
		mCustomview = (HomeFloor7_2CustomView) view.findViewById(R.id.HomeFloor7_2CustomView);
		mCustomview.setItemClickListener(new OnItemClickListener(){
			@Override
			public void onItemClick(HomeFloor7_2CustomView view, int index) {
				// The tapped index is looked up in mDatas from the last initData. If the cell is
				// null or its isExistStore is "no" (ignoring case), the user gets a toast that no
				// store is nearby. Otherwise a cell with common data has its jump point recorded
				// and its target opened.
				FloorCellData ball = mDatas.get(index);
				if(ball != null && (ball.getFloorCommDatas() == null || !"no".equalsIgnoreCase(ball.getFloorCommDatas().getIsExistStore()))){
					if (ball != null && ball.getFloorCommDatas() != null) {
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
			bean.getFloorTitle();

			// Only an edge value equal to "true", ignoring case, shows the divider; null, empty or
			// any other value hides it.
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

/*
 * Shows a home-page floor of cells in a custom grid view, with a title row and a divider line, and
 * routes cell taps. onCreateView inflates the views and installs the listener. initData keeps the
 * cell list in mDatas and updates the title, line and grid. The grid receives the whole floor bean
 * along with the cells.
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
import main.home.view.HomeFloor7_3CustomView;
import main.home.view.HomeFloor7_3CustomView.OnItemClickListener;

public class FloorAct7_3Layout extends BasePage {

	private TextView mTextView;
	private View mViewLayout;
	private View floorLine;

	private HomeFloor7_3CustomView mCustomview;
	private ArrayList<FloorCellData> mDatas;

	public FloorAct7_3Layout(final Context context) {
		super(context);
		mContext = context;
	}

	@Override
	protected View onCreateView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.floor_act_7_3, null);
		mCustomview = (HomeFloor7_3CustomView) view.findViewById(R.id.HomeFloor7_3CustomView);
		mCustomview.setItemClickListener(new OnItemClickListener(){
			@Override
			public void onItemClick(HomeFloor7_3CustomView view, int index) {
				// Taps are resolved against mDatas by index, so the grid must show cells in the
				// same order as the list given to it. A null cell, or one whose isExistStore is
				// "no" (ignoring case), gives a toast that no store is nearby instead of
				// navigating.
				FloorCellData ball = mDatas.get(index);
				if(ball != null && (ball.getFloorCommDatas() == null
						|| !"no".equalsIgnoreCase(ball.getFloorCommDatas().getIsExistStore()))){
					if (ball != null && ball.getFloorCommDatas() != null) {
						// Navigation happens only when the cell has common data, and the jump
						// point is logged first with the global page source.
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
		// A null cell list leaves the whole floor as it was, including mDatas from any earlier
		// call.
		if (ballDatas != null) {
			mDatas = ballDatas;
			NewTitle title = bean.getFloorTitle();
			if (title != null && !TextUtils.isEmpty(title.getName())) {
				mTextView.setText(title.getName());
				mViewLayout.setVisibility(View.VISIBLE);
			} else {
				// The title row is hidden when there is no title and shown again when one arrives.
				mViewLayout.setVisibility(View.GONE);
			}

			// The line is shown when the edge value is "true" and hidden for any other value.
			if (!TextUtils.isEmpty(bean.getEdge())
					&& "true".equalsIgnoreCase(bean.getEdge())) {

				floorLine.setVisibility(View.VISIBLE);
			} else {
				floorLine.setVisibility(View.GONE);
			}
			mCustomview.setGridCateBeans(bean,ballDatas);
		}
	}

}

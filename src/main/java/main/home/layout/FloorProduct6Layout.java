/*
 * Renders a home-page floor with a title bar, an optional divider, an optional "more" link and a
 * cell grid drawn by HomeFloorProduct6View. onCreateView must run before initData, since it caches
 * the child views that initData fills from a NewFloorHomeBean. The list handed to the grid is also
 * kept in mDatas, so a click index from the view maps back to the same FloorCellData.
 */
package main.home.layout;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import jd.utils.ShowTools;

import com.example.appmain.R;

import java.util.ArrayList;

import jd.NewFloorHomeBean;
import jd.NewFloorHomeBean.FloorCellData;
import jd.NewFloorHomeBean.More;
import jd.NewFloorHomeBean.NewTitle;
import jd.app.JDApplication;
import jd.open.OpenRouter;

import main.home.BasePage;
import main.home.view.HomeFloorProduct6View;
import main.home.view.HomeFloorProduct6View.OnItemClickListener;

public class FloorProduct6Layout extends BasePage {
	private HomeFloorProduct6View mCustomview;
	/**
	 * Same list object passed to the grid view; the click handler indexes into it, so the two must
	 * stay in step.
	 */
	private ArrayList<FloorCellData> mDatas;
	private TextView mTextView;
	private View mViewLayout;
	private View mLine;
	private TextView moreView;

	public FloorProduct6Layout(Context context) {
		super(context);
		mContext = context;
	}

	@Override
	protected View onCreateView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.floor_product6, null);
		mCustomview = (HomeFloorProduct6View) view.findViewById(R.id.HomeFloorProduct6View);
		mTextView = ((TextView) view.findViewById(R.id.store_name));
		mViewLayout = view.findViewById(R.id.store_title_layout);
		moreView = (TextView) view.findViewById(R.id.txt_count);
		mLine = view.findViewById(R.id.floor_line_hr);
		mCustomview.setItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(HomeFloorProduct6View mScrollView2, int index) {
				FloorCellData ball = mDatas.get(index);
				// A cell navigates unless isExistStore equals "no" in any case, e.g. "NO" shows
				// the no-store toast; a cell with null common data passes this test but the inner
				// check then does nothing.
				if (ball != null && (ball.getFloorCommDatas() == null || !"no".equalsIgnoreCase(ball.getFloorCommDatas().getIsExistStore()))) {
					if (ball != null && ball.getFloorCommDatas() != null) {
						// A jump point is recorded with the current page source before the same
						// "to" target is opened.
						OpenRouter.addJumpPoint(mContext, ball.getFloorCommDatas().getTo(),
								JDApplication.pageSource, ball.getFloorCommDatas().getUserAction());
						OpenRouter.toActivity(mContext, ball.getFloorCommDatas().getTo(),
								ball.getFloorCommDatas().getParams());
					}
				} else {
					ShowTools.toast("附近没有门店");
				}
			}
		});
		return view;
	}

	@Override
	public void initData(NewFloorHomeBean mDatas) {
		if (mDatas != null) {
			ArrayList<FloorCellData> ballDatas = mDatas.getFloorcellData();
			setProductData(ballDatas);
			NewTitle title = mDatas.getFloorTitle();
			if (title != null && !TextUtils.isEmpty(title.getName())) {
				mTextView.setText(title.getName());
			} else {
				mViewLayout.setVisibility(View.GONE);
			}

			// Only the exact lower-case "true" shows the divider; "TRUE" or a missing value hides
			// it.
			if (!TextUtils.isEmpty(mDatas.getEdge()) && "true".equals(mDatas.getEdge())) {
				mLine.setVisibility(View.VISIBLE);
			} else {
				mLine.setVisibility(View.GONE);
			}

			final More more = mDatas.getMore();
			if (more != null) {
				if (!TextUtils.isEmpty(more.getName())) {
					moreView.setVisibility(View.VISIBLE);
					moreView.setText(more.getName());
					moreView.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Opens the target of the More captured from the bean passed to the
							// call that set this listener.
							OpenRouter.toActivity(mContext, more.getTo(), more.getParams());

						}
					});
				} else {
					moreView.setVisibility(View.GONE);
				}
			} else {
				moreView.setVisibility(View.GONE);
			}

		} else {
			mViewLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * A null list leaves the grid and any list stored by an earlier call untouched.
	 */
	private void setProductData(ArrayList<FloorCellData> mDatas) {
		if (mDatas != null) {
			this.mDatas = mDatas;
			mCustomview.setGridCateBeans(mDatas);
		}
	}

}

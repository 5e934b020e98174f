/*
 * Fills a home-page floor built around HomeFloorProduct7View: title bar, divider, "more" link and
 * a clickable cell grid. onCreateView inflates floor_product7, caches the child views and
 * registers the item listener; initData must come after it and fills those views from a
 * NewFloorHomeBean. Cell clicks use mDatas, the list last given to the grid, to find the
 * FloorCellData whose target OpenRouter opens.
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
import main.home.view.HomeFloorProduct7View;
import main.home.view.HomeFloorProduct7View.OnItemClickListener;

public class FloorProduct7Layout extends BasePage {
	private HomeFloorProduct7View mCustomview;
	/**
	 * Kept in step with the grid view's data so that the index passed to onItemClick refers to the
	 * same cell.
	 */
	private ArrayList<FloorCellData> mDatas;
	private TextView mTextView;
	private View mViewLayout;
	private View mLine;
	private TextView moreView;

	public FloorProduct7Layout(Context context) {
		super(context);
		mContext = context;
	}

	@Override
	protected View onCreateView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.floor_product7, null);
		mCustomview = (HomeFloorProduct7View) view.findViewById(R.id.HomeFloorProduct7View);
		mTextView = ((TextView) view.findViewById(R.id.store_name));
		mViewLayout = view.findViewById(R.id.store_title_layout);
		moreView = (TextView) view.findViewById(R.id.txt_count);
		mLine = view.findViewById(R.id.floor_line_hr);
		mCustomview.setItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(HomeFloorProduct7View mScrollView2, int index) {
				// The index comes from the grid view and is used directly against mDatas.
				FloorCellData ball = mDatas.get(index);
				// Navigation is blocked only when isExistStore is "no" ignoring case, in which
				// case a no-store toast appears; null common data skips both navigation and the
				// toast.
				if (ball != null && (ball.getFloorCommDatas() == null
						|| !"no".equalsIgnoreCase(ball.getFloorCommDatas().getIsExistStore()))) {
					if (ball != null && ball.getFloorCommDatas() != null) {
						// Records the jump point with JDApplication.pageSource, then opens the
						// cell's target with its params.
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

			// The comparison is case-sensitive, so an edge of "True" leaves the divider hidden.
			if (!TextUtils.isEmpty(mDatas.getEdge()) && "true".equals(mDatas.getEdge())) {
				mLine.setVisibility(View.VISIBLE);
			} else {
				mLine.setVisibility(View.GONE);
			}

			final More more = mDatas.getMore();
			// The "more" link is shown only when a More exists and its name is non-empty;
			// otherwise it is hidden.
			if (more != null) {
				if (!TextUtils.isEmpty(more.getName())) {
					moreView.setVisibility(View.VISIBLE);
					moreView.setText(more.getName());
					moreView.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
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
	 * When the list is null the grid keeps whatever it showed before.
	 */
	private void setProductData(ArrayList<FloorCellData> mDatas) {
		if (mDatas != null) {
			this.mDatas = mDatas;
			mCustomview.setGridCateBeans(mDatas);
		}
	}

}

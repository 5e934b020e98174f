/*
 * Renders a home-page floor of icon cells as pages of GridViews inside a ViewPager, with a row of
 * dots marking the current page. setProductData picks the column count and cells per page from the
 * number of cells. initDatas then builds one GridView per page, and setOvalLayout creates the
 * dots. curIndex is shared state: the page-change listener updates it, and the grid click handler
 * uses it to turn a grid position into an index into mDatas.
 */
package main.home.layout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.utils.UiTools;
import base.utils.log.DLog;

import com.example.appmain.R;

import java.util.ArrayList;
import java.util.List;

import jd.NewFloorHomeBean;
import jd.app.JDApplication;
import jd.open.OpenRouter;

import main.home.BasePage;
import main.home.data.GridViewAdapter;
import main.home.data.ViewPagerAdapter;

public class FloorActP6Layout extends BasePage {

	private ViewPager mPager;// 页卡内容
	private List<View> mPagerList;// Tab页面列表
	private ArrayList<NewFloorHomeBean.FloorCellData> mDatas;
	private LayoutInflater inflater;// 视图容器
	private LinearLayout mLlDot;

	private View mViewLayout;
	private View floorLine;

	private int pageCount;// 总的页数
	/**
	 * setProductData overwrites this from the cell count; for an empty list it keeps its last
	 * value.
	 */
	private int pageSize = 10;// 每页显示的个数
	private int curIndex = 0;// 当前显示的页数
	/**
	 * A value of 0 leaves the GridView's column count as the layout defines it.
	 */
	private int colSize = 0;
	private TextView mTextView;

	private RelativeLayout mBallLayout;

	public FloorActP6Layout(Context context) {
		super(context);
		this.mContext = context;
	}

	protected View onCreateView(LayoutInflater inflater) {
		DLog.e("dev", "***");
		View view = inflater.inflate(R.layout.floor_act_p6, null);

		mPager = (ViewPager) view.findViewById(R.id.viewpager);
		mLlDot = (LinearLayout) view.findViewById(R.id.ll_dot);
		mBallLayout = (RelativeLayout) view.findViewById(R.id.ballLayout);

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
		ArrayList<NewFloorHomeBean.FloorCellData> ballDatas = bean.getFloorcellData();
		if (ballDatas != null) {
			mDatas = ballDatas;
			if (mDatas != null) {
				// Sizing rules: 1–5 cells make one row with one column per cell and a 92dp-tall
				// area; 6 cells use 3 columns; 7–8 cells use 4 columns on one page; more than 8
				// cells use 4 columns with 8 cells per page.
				if (mDatas.size() > 0 && mDatas.size() <= 5) {
					colSize = mDatas.size();
					pageSize = mDatas.size();

					ViewGroup.LayoutParams params = mBallLayout.getLayoutParams();
					params.height = UiTools.dip2px(92.0F);
					mBallLayout.setLayoutParams(params);

				} else if (mDatas.size() > 0 && mDatas.size() == 6) {
					colSize = 3;
					pageSize = mDatas.size();

				} else if (mDatas.size() > 6 && mDatas.size() <= 8) {
					colSize = 4;
					pageSize = mDatas.size();

				} else if (mDatas.size() > 8) {
					colSize = 4;
					pageSize = 8;
				}

			}

			NewFloorHomeBean.NewTitle title = bean.getFloorTitle();
			if (title != null && !TextUtils.isEmpty(title.getName())) {
				mTextView.setText(title.getName());
			} else {
				mViewLayout.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(bean.getEdge()) && "true".equalsIgnoreCase(bean.getEdge())) {
				floorLine.setVisibility(View.VISIBLE);

			} else {
				floorLine.setVisibility(View.GONE);

			}

			initDatas(ballDatas);
		}
	}

	/**
	 * 初始化数据
	 */
	private void initDatas(final ArrayList<NewFloorHomeBean.FloorCellData> datas) {
		inflater = LayoutInflater.from(mContext);
		// 总的页数=总数/每页数量，并取整
		pageCount = (int) Math.ceil(datas.size() * 1.0 / pageSize);

		mPagerList = new ArrayList<View>();
		for (int i = 0; i < pageCount; i++) {
			GridView gridView = (GridView) inflater.inflate(R.layout.gridview, mPager, false);
			if (colSize > 0) {
				gridView.setNumColumns(colSize);
			}
			gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));// 设置GridView点击背景透明
			// Each adapter receives the whole list together with its page number and the page
			// size.
			gridView.setAdapter(new GridViewAdapter(mContext, datas, i, pageSize, R.layout.item_gridview));

			mPagerList.add(gridView);

			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The grid position is offset by the current page: position 3 on page 1 with
					// pageSize 8 maps to cell 11. This relies on curIndex matching the page being
					// shown.
					int pos = position + curIndex * pageSize;
					if (mDatas.get(pos) == null || mDatas.get(pos).getFloorCommDatas() == null) {
						return;
					}
					OpenRouter.addJumpPoint(mContext, mDatas.get(pos).getFloorCommDatas().getTo(), JDApplication.pageSource, mDatas.get(pos)
							.getFloorCommDatas().getUserAction());
					OpenRouter.toActivity(mContext, mDatas.get(pos).getFloorCommDatas().getTo(), mDatas.get(pos).getFloorCommDatas().getParams());

				}
			});
		}
		// The new pager adapter starts at page 0, so curIndex is reset to match the first dot
		// being selected.
		curIndex = 0;
		mPager.setAdapter(new ViewPagerAdapter(mPagerList));
		setOvalLayout();
	}

	/**
	 * 设置当前为几个小圆点
	 */
	public void setOvalLayout() {
		// Old dots are removed first so that repeated initData calls leave exactly one dot per
		// page.
		mLlDot.removeAllViews();
		for (int i = 0; i < pageCount; i++) {
			mLlDot.addView(inflater.inflate(R.layout.dot, null));
		}
		if (mLlDot != null && mLlDot.getChildCount() > 0 && mLlDot.getChildAt(0) != null) {
			mLlDot.getChildAt(0).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_selected);// 默认选中第一张
		}
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Unselects the previous page's dot and selects the new one, then records the new
				// page in curIndex.
				if (mLlDot != null && null != mLlDot.getChildAt(curIndex)) {
					mLlDot.getChildAt(curIndex).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_normal);// 取消圆点选中
					mLlDot.getChildAt(position).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_selected);// 圆点选中
				}
				curIndex = position;
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		if (pageCount > 0 && null != mLlDot) {
			// A single page hides the dots with INVISIBLE, which keeps their space; with no pages
			// the visibility is left as it was.
			if (pageCount == 1) {
				mLlDot.setVisibility(View.INVISIBLE);
			} else {
				mLlDot.setVisibility(View.VISIBLE);
			}

		}
	}

}

/*
 * Shows a home-page floor as an auto-scrolling image banner and routes taps on its slides.
 * onCreateView inflates the layout and wires the pager's click listener. initData later turns the
 * floor bean into a list of image URLs and hands it, with the cell list, to restart, which sets up
 * and starts the pager. The pager and banner container are assigned in onCreateView, so initData
 * and restart depend on that call having run first.
 */
package main.home.layout;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.example.appmain.R;

import java.util.ArrayList;

import jd.NewFloorHomeBean;
import jd.NewFloorHomeBean.FloorCellData;
import jd.app.JDApplication;
import jd.open.OpenRouter;
import pdj.view.autviewpager.agent.OnLBTItemClickListener;
import jd.view.autviewpager.PDJAutoViewPager;

import main.home.BasePage;

public class ChannelBannerLayout extends BasePage {


	private PDJAutoViewPager mAutoViewPager;
	private LinearLayout mBannerLayout;

	public ChannelBannerLayout(final Context context) {
		super(context);
		mContext = context;
	}

	@Override
	protected View onCreateView(LayoutInflater inflater) {

		// Inflated with a null parent, so the root's own layout_* attributes are not resolved
		// against a container here.
		View view = inflater.inflate(R.layout.channel_banner, null);

		mAutoViewPager = (PDJAutoViewPager) view
				.findViewById(R.id.autoViewPager);

		mBannerLayout = (LinearLayout) view.findViewById(R.id.bannerChannel);
		// A tap records a jump point whenever the cell has common data, but only opens a page when
		// its target is non-empty.
		mAutoViewPager.setLBTItemClickListener(new OnLBTItemClickListener() {
			@Override
			public void onItemClick(View itemView, int pos, long size, Object data) {

				if (data != null) {
					FloorCellData lunbotuItem = (FloorCellData) data;
					if (lunbotuItem != null
							&& lunbotuItem.getFloorCommDatas() != null) {
						OpenRouter.addJumpPoint(mContext, lunbotuItem
								.getFloorCommDatas().getTo(),
								JDApplication.pageSource, lunbotuItem
										.getFloorCommDatas().getUserAction());
						if (!TextUtils.isEmpty(lunbotuItem
								.getFloorCommDatas().getTo())) {
							OpenRouter.toActivity(mContext, lunbotuItem
									.getFloorCommDatas().getTo(), lunbotuItem
									.getFloorCommDatas().getParams(), "0");
						}

					}

				}
			}
		});

		return view;
	}


	@Override
	public void initData(NewFloorHomeBean datas) {
		if (datas != null) {
			setBannerData(datas);
		}
		
	}

	private void setBannerData(NewFloorHomeBean topBannerList) {
		if (topBannerList != null
				&& topBannerList.getFloorcellData() != null) {

			// Only cells with common data and a non-empty image URL contribute a URL, while the
			// full cell list is still passed on as the click data.
			ArrayList<FloorCellData> wheelBeanList = topBannerList
					.getFloorcellData();
			ArrayList<String> mImgs = new ArrayList<String>();

			for (FloorCellData wheel : wheelBeanList) {
				if (wheel.getFloorCommDatas() != null
						&& wheel.getFloorCommDatas().getImgUrl() != null
						&& !TextUtils.isEmpty(wheel.getFloorCommDatas()
								.getImgUrl())) {

					mImgs.add(wheel.getFloorCommDatas().getImgUrl());

				}
			}
			restart(mImgs, wheelBeanList);


		}
	}

	public void restart(ArrayList<String> imgList,
			ArrayList<FloorCellData> dataList) {

		// Each call re-initialises the banner from the given lists and then restarts scrolling.
		mAutoViewPager.initBanner("FlooreHeadViewHolder", imgList, dataList,
				mBannerLayout, false);
		// 轮播器 轮播
		mAutoViewPager.restart();

	}

	

}

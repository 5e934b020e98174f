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
import jd.view.autviewpager.PDJCustomViewPager;
import pdj.view.autviewpager.agent.OnLBTItemClickListener;

import main.home.BasePage;

/**
 * 首页顶部轮播图（banner/tpl1 楼层）。自动下拉广告时在轮播图上显示“广告”提示。
 */
public class FloorTopBannerLayout extends BasePage {

	private PDJCustomViewPager mAutoViewPager;
	private LinearLayout mBannerLayout;
	private View mAdvTip;
	private boolean mIsCache;

	public FloorTopBannerLayout(Context context, boolean isCache) {
		super(context);
		mContext = context;
		mIsCache = isCache;
	}

	@Override
	protected View onCreateView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.home_floor_top_banner, null);
		mBannerLayout = (LinearLayout) view.findViewById(R.id.floor_banner_layout);
		mAutoViewPager = (PDJCustomViewPager) view.findViewById(R.id.autoViewPager);
		mAdvTip = view.findViewById(R.id.top_banner_adv_tip);
		mAutoViewPager.setLBTItemClickListener(new OnLBTItemClickListener() {
			@Override
			public void onItemClick(View v, int position, long size, Object data) {
				if (data instanceof FloorCellData) {
					FloorCellData cell = (FloorCellData) data;
					if (cell.getFloorCommDatas() != null) {
						OpenRouter.addJumpPoint(mContext, cell.getFloorCommDatas().getTo(),
								JDApplication.pageSource, cell.getFloorCommDatas().getUserAction());
						if (!TextUtils.isEmpty(cell.getFloorCommDatas().getTo())) {
							OpenRouter.toActivity(mContext, cell.getFloorCommDatas().getTo(),
									cell.getFloorCommDatas().getParams(), "0");
						}
					}
				}
			}
		});
		return view;
	}

	@Override
	public void initData(NewFloorHomeBean datas) {
		if (datas != null && datas.getFloorcellData() != null) {
			ArrayList<String> imgs = new ArrayList<String>();
			for (FloorCellData cell : datas.getFloorcellData()) {
				if (cell.getFloorCommDatas() != null && !TextUtils.isEmpty(cell.getFloorCommDatas().getImgUrl())) {
					imgs.add(cell.getFloorCommDatas().getImgUrl());
				}
			}
			mAutoViewPager.initFloorBanner(mContext.toString(), imgs, datas.getFloorcellData(), mBannerLayout, mIsCache);
			mAutoViewPager.restart(false);
		}
	}

	/** 自动下拉广告开始时显示广告提示 */
	public void showAdvTip() {
		if (mAdvTip != null) {
			mAdvTip.setVisibility(View.VISIBLE);
		}
	}

	public void hideAdvTip() {
		if (mAdvTip != null) {
			mAdvTip.setVisibility(View.GONE);
		}
	}
}

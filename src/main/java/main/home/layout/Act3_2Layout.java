/*
 * Shows two activity images side by side as a home page floor and opens each one's target when
 * tapped. setActData stores the act data list that the click listener reads. It gives both images
 * one common height so the row lines up, then loads their pictures; items past the second are
 * ignored. setActData writes to the views bound in onCreateView, so the view must be created
 * before initData runs.
 */
package main.home.layout;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import base.utils.DeviceInfoUtils;
import base.utils.UiTools;

import com.example.appmain.R;

import java.util.List;

import jd.NewFloorHomeBean;
import jd.app.JDApplication;
import jd.open.OpenRouter;

import main.home.BasePage;
import main.home.HomeActUtils;

/**
 * 活动布局管理类
 */
public class Act3_2Layout extends BasePage {
	private View floorLine;// 底部左右间隔限线

	private ImageView mImg1;
	private ImageView mImg2;

	// 首页活动数据集合
	private List<NewFloorHomeBean.NewData> floorActList = null;

	public Act3_2Layout(Context context) {
		super(context);
		mContext = context;
	}

	@Override
	protected View onCreateView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.act3_2_layout, null);
		mImg1 = (ImageView) view.findViewById(R.id.img1_act2);
		mImg2 = (ImageView) view.findViewById(R.id.img2_act2);
		floorLine = view.findViewById(R.id.floor_line_hr);
		mImg1.setOnClickListener(myListener);
		mImg2.setOnClickListener(myListener);
		return view;
	}

	@Override
	public void initData(NewFloorHomeBean datas) {
		setActData(datas);
	}

	private View.OnClickListener myListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			// This guard covers both branches, and the second image also needs a second item.
			// Tapping the first image navigates without recording a jump point, while the second
			// records one first.
			if (floorActList == null || floorActList.size() == 0) {
				return;
			}

			// 单张活动图片
			if (v.getId() == R.id.img1_act2) {

				NewFloorHomeBean.NewData actOne = floorActList.get(0);
				if (actOne != null) {
					OpenRouter.toActivity(mContext, actOne.getTo(),
							actOne.getParams(), "0");
				}
			}

			if (v.getId() == R.id.img2_act2 && floorActList.size() > 1) {

				NewFloorHomeBean.NewData actTwo = floorActList.get(1);
				if (actTwo != null) {
					OpenRouter.addJumpPoint(mContext, actTwo.getTo(),
							JDApplication.pageSource, actTwo.getUserAction());
					OpenRouter.toActivity(mContext, actTwo.getTo(),
							actTwo.getParams(), "0");
				}
			}
		}
	};

	private void setActData(NewFloorHomeBean datas) {
		if (datas != null) {
			Point point = DeviceInfoUtils.getDisplayMetrics(mContext);
			// Each image takes half the display width in pixels, truncated.
			int tmpPointX = point.x / 2;
			floorActList = datas.getActData();
			if (!TextUtils.isEmpty(datas.getEdge())
					&& "true".equalsIgnoreCase(datas.getEdge())) {
				floorLine.setVisibility(View.VISIBLE);
			} else {
				floorLine.setVisibility(View.GONE);
			}
			// h1 is always overwritten because the list has at least one item here. h2 stays "0"
			// when there is only one item, so a single image is scaled by its own height.
			String h1 = "";
			String h2 = "0";
			if (floorActList != null && floorActList.size() > 0) {

				for (int i = 0; i < floorActList.size(); i++) {
					String tmp = floorActList.get(i).getHeight();
					if (i == 0) {
						if (TextUtils.isEmpty(tmp)) {
							h1 = "0";
						} else {
							h1 = tmp;
						}
					}
					if (i == 1) {
						if (TextUtils.isEmpty(tmp)) {
							h2 = "0";
						} else {
							h2 = tmp;
						}
					}
				}
				String height = "";
				// The larger raw height wins and ties take h2, e.g. "300" and "250" give "300". A
				// non-numeric height throws NumberFormatException.
				if (Integer.parseInt(h1) > Integer.parseInt(h2)) {
					height = h1;
				} else {
					height = h2;
				}

				int tmpHeight1 = 0;
				int tmpHeight2 = 0;
				for (int i = 0; i < floorActList.size(); i++) {
					if (i == 0) {
						String width = floorActList.get(i).getWidth();
						// This uses integer math on the shared height and this item's own width,
						// then a px2dip/dip2px round trip: height 300, column 540 and width 360
						// give 300 * 540 / 360 = 450. An empty or non-numeric width throws
						// NumberFormatException, and "0" throws ArithmeticException.
						tmpHeight1 = UiTools.dip2px(UiTools.px2dip(Integer
								.parseInt(height) * tmpPointX / Integer
								.parseInt(width)));
					}
					if (i == 1) {
						String width = floorActList.get(i).getWidth();
						tmpHeight2 = UiTools.dip2px(UiTools.px2dip(Integer
								.parseInt(height) * tmpPointX / Integer
								.parseInt(width)));
					}
				}

				int tmpHeight = 0;
				// The larger result becomes the common height for both images.
				if (tmpHeight1 > tmpHeight2) {
					tmpHeight = tmpHeight1;
				} else {
					tmpHeight = tmpHeight2;
				}

				for (int i = 0; i < floorActList.size(); i++) {
					if (i == 0) {
						LinearLayout.LayoutParams params;
						if (!TextUtils.isEmpty(height)) {
							// This reuses the params from the layout file, which must be
							// LinearLayout.LayoutParams or the cast throws ClassCastException.
							// Only the height changes, so the width and weight from the layout
							// stay.
							params = (LinearLayout.LayoutParams) mImg1.getLayoutParams();
							params.height = tmpHeight;
						} else {
							params = new LinearLayout.LayoutParams(0,
									LinearLayout.LayoutParams.WRAP_CONTENT);
						}
						mImg1.setLayoutParams(params);
						HomeActUtils.requestImg(mImg1,
								floorActList.get(i).getImgUrl(),
								R.drawable.default_act);
					}
					if (i == 1) {
						LinearLayout.LayoutParams params;
						if (!TextUtils.isEmpty(height)) {
							params = (LinearLayout.LayoutParams) mImg2.getLayoutParams();
							params.height = tmpHeight;
						} else {
							params = new LinearLayout.LayoutParams(0,
									LinearLayout.LayoutParams.WRAP_CONTENT);
						}
						mImg2.setLayoutParams(params);
						HomeActUtils.requestImg(mImg2,
								floorActList.get(i).getImgUrl(),
								R.drawable.default_act);
					}
				}
			}
		}
	}
}

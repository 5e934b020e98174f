/*
 * Shows three activity images in one row as a home page floor and opens each one's target when
 * tapped. setActData stores the act data list that the click listener reads. It scales each image
 * against a third of the display width and gives all three the same height before loading their
 * pictures; items past the third are ignored. setActData writes to the views bound in
 * onCreateView, so those must exist before initData is called.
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
public class Act3_3Layout extends BasePage {
	private View floorLine;// 底部左右间隔限线

	private ImageView mImg1;
	private ImageView mImg2;
	private ImageView mImg3;

	// 首页活动数据集合
	private List<NewFloorHomeBean.NewData> floorActList = null;

	public Act3_3Layout(Context context) {
		super(context);
		mContext = context;
	}

	@Override
	protected View onCreateView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.act3_3_layout, null);
		mImg1 = (ImageView) view.findViewById(R.id.img1_act3);
		mImg2 = (ImageView) view.findViewById(R.id.img2_act3);
		mImg3 = (ImageView) view.findViewById(R.id.img3_act3);
		floorLine = view.findViewById(R.id.floor_line_hr);
		mImg1.setOnClickListener(myListener);
		mImg2.setOnClickListener(myListener);
		mImg3.setOnClickListener(myListener);
		return view;
	}

	@Override
	public void initData(NewFloorHomeBean datas) {
		setActData(datas);
	}

	private View.OnClickListener myListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			// A null or empty list ignores every tap, and the second and third images also check
			// that their item exists. Each tap records a jump point before navigating.
			if (floorActList == null || floorActList.size() == 0) {
				return;
			}

			// 单张活动图片
			if (v.getId() == R.id.img1_act3) {

				// Index 0 is always present here because the guard above rejected an empty list.
				NewFloorHomeBean.NewData actOne = floorActList.get(0);
				if (actOne != null) {
					OpenRouter.addJumpPoint(mContext, actOne.getTo(),
							JDApplication.pageSource, actOne.getUserAction());
					OpenRouter.toActivity(mContext, actOne.getTo(),
							actOne.getParams(), "0");
				}
			}

			if (v.getId() == R.id.img2_act3 && floorActList.size() > 1) {

				NewFloorHomeBean.NewData actTwo = floorActList.get(1);
				if (actTwo != null) {
					OpenRouter.addJumpPoint(mContext, actTwo.getTo(),
							JDApplication.pageSource, actTwo.getUserAction());
					OpenRouter.toActivity(mContext, actTwo.getTo(),
							actTwo.getParams(), "0");
				}
			}

			if (v.getId() == R.id.img3_act3 && floorActList.size() > 2) {

				NewFloorHomeBean.NewData actThree = floorActList.get(2);
				if (actThree != null) {
					OpenRouter.addJumpPoint(mContext, actThree.getTo(),
							JDApplication.pageSource, actThree.getUserAction());
					OpenRouter.toActivity(mContext, actThree.getTo(),
							actThree.getParams(), "0");
				}
			}
		}
	};

	private void setActData(NewFloorHomeBean datas) {
		if (datas != null) {
			Point point = DeviceInfoUtils.getDisplayMetrics(mContext);
			// The column width is a third of the display width in pixels, truncated, e.g. 1080
			// gives 360.
			int tmpPointX = point.x / 3;
			floorActList = datas.getActData();
			if (!TextUtils.isEmpty(datas.getEdge())
					&& "true".equalsIgnoreCase(datas.getEdge())) {
				floorLine.setVisibility(View.VISIBLE);
			} else {
				floorLine.setVisibility(View.GONE);
			}

			// Every height defaults to "0", so missing items or empty heights never win the
			// comparison below.
			String h1 = "0";
			String h2 = "0";
			String h3 = "0";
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
					if (i == 2) {
						if (TextUtils.isEmpty(tmp)) {
							h3 = "0";
						} else {
							h3 = tmp;
						}
					}
				}
				String height = "";
				int max = 0;
				// This takes the largest of the three raw heights, compared as integers: "200",
				// "350" and "300" give 350, stored back as the string "350".
				if (Integer.parseInt(h1) > Integer.parseInt(h2)) {
					max = Integer.parseInt(h1);
				} else {
					max = Integer.parseInt(h2);
				}
				if (max > Integer.parseInt(h3)) {
					height = (max + "");
				} else {
					height = h3;
				}

				int tmpHeight1 = 0;
				int tmpHeight2 = 0;
				int tmpHeight3 = 0;
				for (int i = 0; i < floorActList.size(); i++) {
					if (i == 0) {
						String width = floorActList.get(i).getWidth();
						// The shared height is multiplied by the column width and divided by this
						// item's width in integer math, then passed through px2dip and dip2px: 350
						// * 360 / 300 = 420. An empty or non-numeric width throws
						// NumberFormatException, and a "0" width throws ArithmeticException.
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
					if (i == 2) {
						String width = floorActList.get(i).getWidth();
						tmpHeight3 = UiTools.dip2px(UiTools.px2dip(Integer
								.parseInt(height) * tmpPointX / Integer
								.parseInt(width)));
					}
				}

				int tmpHeight = 0;
				// This picks the largest of the three in every case, ties included: 5, 3, 5 fails
				// both first tests and falls to tmpHeight3, which equals the maximum.
				if (tmpHeight1 > tmpHeight2 && tmpHeight1 > tmpHeight3) {
					tmpHeight = tmpHeight1;
				} else if (tmpHeight2 > tmpHeight3) {
					tmpHeight = tmpHeight2;
				} else {
					tmpHeight = tmpHeight3;
				}

				// Missing items leave their image's params and picture unchanged, so a list of two
				// leaves the third image as it was.
				for (int i = 0; i < floorActList.size(); i++) {

					if (i == 0) {
						LinearLayout.LayoutParams params;
						if (!TextUtils.isEmpty(height)) {
							// The image's current params must be LinearLayout.LayoutParams, or the
							// cast throws ClassCastException. Only the height is replaced, so the
							// width and weight from the layout stay.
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
					if (i == 2) {
						LinearLayout.LayoutParams params;
						if (!TextUtils.isEmpty(height)) {
							params = (LinearLayout.LayoutParams) mImg3.getLayoutParams();
							params.height = tmpHeight;
						} else {
							params = new LinearLayout.LayoutParams(0,
									LinearLayout.LayoutParams.WRAP_CONTENT);
						}
						mImg3.setLayoutParams(params);
						HomeActUtils.requestImg(mImg3,
								floorActList.get(i).getImgUrl(),
								R.drawable.default_act);
					}
				}
			}
		}
	}
}

/*
 * Shows a single activity image as a home page floor and opens its target when tapped.
 * onCreateView inflates the layout and binds the divider and the image. setActData writes to those
 * views, so the view must be created before initData runs. setActData keeps the floor's act data
 * list, which the click listener reads later. Only the first item is drawn or tapped, and later
 * items are ignored.
 */
package main.home.layout;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
public class Act3_1Layout extends BasePage {
	private View floorLine;// 底部左右间隔限线

	private ImageView mImg1;
	// 首页活动数据集合
	private List<NewFloorHomeBean.NewData> floorActList = null;

	public Act3_1Layout(Context context) {
		super(context);
		mContext = context;
	}

	@Override
	protected View onCreateView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.act3_1_layout, null);
		floorLine = view.findViewById(R.id.floor_line_hr);
		mImg1 = (ImageView) view.findViewById(R.id.img1_act1);
		mImg1.setOnClickListener(myListener);
		return view;
	}

	@Override
	public void initData(NewFloorHomeBean datas) {
		setActData(datas);
	}

	private View.OnClickListener myListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			// 单张活动图片
			if (v.getId() == R.id.img1_act1) {

				// Only index 0 is used, and a null or empty list makes the tap do nothing. The
				// jump point is recorded whenever a target is set, but navigation also needs
				// non-empty params.
				if (floorActList != null && floorActList.size() > 0) {
					NewFloorHomeBean.NewData actOne = floorActList.get(0);
					if (actOne != null && !TextUtils.isEmpty(actOne.getTo())) {
						OpenRouter.addJumpPoint(mContext, actOne.getTo(),
								JDApplication.pageSource, actOne.getUserAction());
						if (!TextUtils.isEmpty(actOne.getParams())) {
							OpenRouter.toActivity(mContext, actOne.getTo(),
									actOne.getParams(), "0");
						}
					}
				}
			}
		}
	};

	private void setActData(NewFloorHomeBean datas) {
		if (datas != null) {
			floorActList = datas.getActData();
			// The divider is visible only when edge is "true" in any letter case; null, empty or
			// any other text hides it.
			if (!TextUtils.isEmpty(datas.getEdge())
					&& "true".equalsIgnoreCase(datas.getEdge())) {
				floorLine.setVisibility(View.VISIBLE);
			} else {
				floorLine.setVisibility(View.GONE);
			}
			Resources resources = mContext.getResources();
			DisplayMetrics dm = resources.getDisplayMetrics();
			int widthScreen = dm.widthPixels;
			// Half the screen width in pixels, passed through UiTools.dip2px, is the target width
			// used for scaling below.
			int screenDIP = UiTools.dip2px(widthScreen / 2);

			if (floorActList != null && floorActList.size() > 0) {
				for (int i = 0; i < floorActList.size(); i++) {
					if (i == 0) {
						String height = floorActList.get(i).getHeight();
						String with = floorActList.get(i).getWidth();
						// On API 17 and lower the image gets explicit params: width 0 with weight
						// 1, and a height scaled from the item's size. On newer versions the
						// params from the layout file are kept.
						if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
							LinearLayout.LayoutParams params;
							if (!TextUtils.isEmpty(height)
									&& !TextUtils.isEmpty(with)) {
								// Integer.parseInt throws NumberFormatException on a non-numeric
								// height or width. Halving truncates, so "301" becomes 150 before
								// the conversion.
								int tmpHeight = UiTools.dip2px(Integer
										.parseInt(height) / 2);
								int tmpWith = UiTools.dip2px(Integer
										.parseInt(with) / 2);
								// The height is scaled by screenDIP / tmpWith without truncation.
								// For example, screenDIP 1620, tmpWith 540 and tmpHeight 300 give
								// 3 * 300 = 900 px.
								params = new LinearLayout.LayoutParams(0,
										(int) ((float) screenDIP * tmpHeight / tmpWith));
							} else {
								params = new LinearLayout.LayoutParams(0,
										LinearLayout.LayoutParams.WRAP_CONTENT);
							}
							params.weight = 1;
							mImg1.setLayoutParams(params);
						}
						HomeActUtils.requestImg(mImg1,
								floorActList.get(i).getImgUrl(),
								R.drawable.default_act);
					}
				}
			}
		}
	}
}

/*
 * Shows one coupon image as a home page floor with a status badge over it, and opens a coupon
 * dialog when a logged-in user taps it. setActData stores the act data list, sizes the image and
 * badge, and sets the badge from the first item's status. The click listener later reads that same
 * first item and may update its status. setActData writes to the views bound in onCreateView, so
 * the view must be created before initData runs.
 */
package main.home.layout;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import base.utils.UiTools;

import com.example.appmain.R;

import java.util.Calendar;
import java.util.List;

import jd.LoginHelper;
import jd.NewFloorHomeBean;

import main.dialog.FloorCouponDialog;
import main.home.BasePage;
import main.home.HomeActUtils;
import main.home.utils.ActCommonHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动布局管理类
 */
public class Act_coupon_Layout extends BasePage {
	private View floorLine;// 底部左右间隔限线

	private ImageView mImg1;
	private ImageView stateImg; // 优惠券状态
	private RelativeLayout couponImgLayout;// 优惠券的模块
	private View view;
	// 首页活动数据集合
	private List<NewFloorHomeBean.NewData> floorActList = null;

	public Act_coupon_Layout(Context context) {
		super(context);
		mContext = context;
	}

	public Act_coupon_Layout(Context context, View view) {
		super(context);
		mContext = context;
		this.view = view;
	}

	@Override
	protected View onCreateView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.act_counpon_layout, null);
		floorLine = view.findViewById(R.id.floor_line_hr);
		mImg1 = (ImageView) view.findViewById(R.id.img1_act1);
		stateImg = (ImageView) view.findViewById(R.id.state_img);
		couponImgLayout = (RelativeLayout) view.findViewById(R.id.img1_layout);
		couponImgLayout.setOnClickListener(myListener);
		return view;
	}

	@Override
	public void initData(NewFloorHomeBean datas) {
		setActData(datas);
	}

	private View.OnClickListener myListener = new View.OnClickListener() {
		public static final int MIN_CLICK_DELAY_TIME = 1000;
		private long lastClickTime = 0;

		@Override
		public void onClick(View v) {

			// 单张活动图片
			if (v.getId() == R.id.img1_layout) {
				// 防止连续点击
				long currentTime = Calendar.getInstance().getTimeInMillis();
				// A tap within 1000 ms of the last accepted tap, inclusive, is dropped: after an
				// accepted tap at 5000, a tap at 6000 is ignored and one at 6001 passes.
				// lastClickTime is set before the other checks, so even a tap that then does
				// nothing starts a new window.
				if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
					lastClickTime = currentTime;
					if (floorActList != null && floorActList.size() > 0) {
						final NewFloorHomeBean.NewData actOne = floorActList.get(0);
						try {
							// checkLogin receives mContext cast to Activity, so a non-Activity
							// context throws ClassCastException, which the catch below does not
							// handle.
							if (actOne != null) {
								// 点击时判断是否已经登录
								if (LoginHelper.getInstance().checkLogin(
										(Activity) mContext)) {
									// The params must be JSON object text; invalid text throws
									// JSONException, which is caught below and only printed.
									JSONObject json = new JSONObject(actOne
											.getParams());
									if (mContext != null
											&& "couponShow".equals(actOne
													.getTo())
											&& json.has("id")) {
										final String Id = json.getString("id");
										// Only statuses "2" and "3" open the dialog. For "2", a
										// successful load turns the badge to "3" and updates the
										// item, so later taps take the "3" path with no listener.
										if ("2".equals(actOne.getStatus())
												|| "3".equals(actOne
														.getStatus())) {
											FloorCouponDialog dialog = new FloorCouponDialog(
													mContext, Id);
											if ("2".equals(actOne.getStatus())) {
												dialog.setGetDataSuccessListener(new FloorCouponDialog.GetDataSuccessListener() {
													@Override
													public void isSuccess(
															boolean isSuccess) {
														if (isSuccess) {
															ActCommonHelper
																	.setCouponStatus(
																			stateImg,
																			"3");
															actOne.setStatus("3");
														}
													}
												});
											} else {
												dialog.setGetDataSuccessListener(null);
											}
											dialog.show();
										}
									}
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	};

	private void setActData(NewFloorHomeBean datas) {
		if (datas != null) {
			floorActList = datas.getActData();
			if (!TextUtils.isEmpty(datas.getEdge())
					&& "true".equalsIgnoreCase(datas.getEdge())) {
				floorLine.setVisibility(View.VISIBLE);
			} else {
				floorLine.setVisibility(View.GONE);
			}
			Resources resources = mContext.getResources();
			DisplayMetrics dm = resources.getDisplayMetrics();
			int widthScreen = dm.widthPixels;
			int screenDIP = UiTools.dip2px(widthScreen / 2);

			if (floorActList != null && floorActList.size() > 0) {
				for (int i = 0; i < floorActList.size(); i++) {
					if (i == 0) {
						String height = floorActList.get(i).getHeight();
						String with = floorActList.get(i).getWidth();
						// Without a height the badge uses WRAP_CONTENT; otherwise it uses the raw
						// height value, which on API 17 and lower is replaced by the scaled height
						// below. Integer.valueOf throws NumberFormatException on non-numeric text.
						int couponHeight = TextUtils.isEmpty(height) ? LinearLayout.LayoutParams.WRAP_CONTENT
								: Integer.valueOf(height);
						if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
							LinearLayout.LayoutParams params;
							if (!TextUtils.isEmpty(height)
									&& !TextUtils.isEmpty(with)) {
								// Both sizes are halved with truncation and passed through
								// UiTools.dip2px. The image height is screenDIP * tmpHeight /
								// tmpWith computed in float and truncated, and the badge gets the
								// same number.
								int tmpHeight = UiTools.dip2px(Integer
										.parseInt(height) / 2);
								int tmpWith = UiTools.dip2px(Integer
										.parseInt(with) / 2);
								params = new LinearLayout.LayoutParams(0,
										(int) ((float) screenDIP * tmpHeight / tmpWith));
								couponHeight = (int) ((float) screenDIP * tmpHeight / tmpWith);
							} else {
								params = new LinearLayout.LayoutParams(0,
										LinearLayout.LayoutParams.WRAP_CONTENT);
							}
							params.weight = 1;
							mImg1.setLayoutParams(params);
						}
						ActCommonHelper.setCouponHeight(stateImg, couponHeight);
						ActCommonHelper.setCouponStatus(stateImg,
								floorActList.get(i).getStatus());
						HomeActUtils.requestImg(mImg1,
								floorActList.get(i).getImgUrl(),
								R.drawable.default_act);
					}
				}
			}
		}
	}
}

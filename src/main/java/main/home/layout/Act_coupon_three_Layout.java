/*
 * Renders a floor of three side-by-side coupon images from a NewFloorHomeBean and opens a coupon
 * dialog when one is tapped. onCreateView must run first: it caches the image, badge and container
 * views that initData, through setActData, later sizes and fills. setActData stores the bean's act
 * list in floorActList, which the shared click listener reads to pick the tapped entry by index.
 * When the dialog reports success for a status "2" entry, both the badge and that entry's status
 * become "3", so later taps on it open the dialog without a callback.
 */
package main.home.layout;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import base.utils.DeviceInfoUtils;
import base.utils.UiTools;

import com.example.appmain.R;

import java.util.List;

import jd.LoginHelper;
import jd.NewFloorHomeBean;

import main.dialog.FloorCouponDialog;
import main.home.BasePage;
import main.home.HomeActUtils;
import main.home.utils.ActCommonHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class Act_coupon_three_Layout extends BasePage {

	/**
	 * Image slots for entries 0, 1 and 2 of floorActList, paired by index with imgNLayout and
	 * stateImgN.
	 */
	private ImageView mImg1;
	private ImageView mImg2;
	private ImageView mImg3;
	private View floorLine;
	/**
	 * Last act list passed to setActData and read by myListener on each tap, so entries and their
	 * status changes last until the next initData call; null until a non-null bean arrives.
	 */
	private List<NewFloorHomeBean.NewData> floorActList = null;
	private RelativeLayout img1Layout;
	private RelativeLayout img2Layout;
	private RelativeLayout img3Layout;
	private ImageView stateImg1;
	private ImageView stateImg2;
	private ImageView stateImg3;

	public Act_coupon_three_Layout(Context context) {
		super(context);
		this.mContext = context;
	}

	@Override
	protected View onCreateView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.act_coupon_three_layout, null);
		mImg1 = (ImageView) view.findViewById(R.id.img1_act3);
		mImg2 = (ImageView) view.findViewById(R.id.img2_act3);
		mImg3 = (ImageView) view.findViewById(R.id.img3_act3);
		floorLine = view.findViewById(R.id.floor_line_hr);
		img1Layout = (RelativeLayout) view.findViewById(R.id.img1_layout);
		img2Layout = (RelativeLayout) view.findViewById(R.id.img2_layout);
		img3Layout = (RelativeLayout) view.findViewById(R.id.img3_layout);
		stateImg1 = (ImageView) view.findViewById(R.id.state1_img);
		stateImg2 = (ImageView) view.findViewById(R.id.state2_img);
		stateImg3 = (ImageView) view.findViewById(R.id.state3_img);
		// All three containers share one listener, which tells them apart by view id.
		img1Layout.setOnClickListener(myListener);
		img2Layout.setOnClickListener(myListener);
		img3Layout.setOnClickListener(myListener);
		return view;
	}

	/**
	 * Delegates to setActData; a null bean leaves every view unchanged.
	 */
	@Override
	public void initData(NewFloorHomeBean datas) {
		setActData(datas);
	}

	/**
	 * Sizes all three images to one pixel height. The tallest declared height is scaled to a third
	 * of the screen width against each entry's own width, and the largest result goes to every
	 * slot and its badge. Heights and widths must be decimal integer strings and each width
	 * nonzero, or Integer.parseInt or the division throws; an empty height counts as 0. Entries
	 * past index 2 are ignored, and slots with no entry keep whatever they showed before.
	 */
	private void setActData(NewFloorHomeBean datas) {
		if (datas != null) {
			Point point = DeviceInfoUtils.getDisplayMetrics(mContext);
			// Each image gets a third of the screen width, e.g. 1080 px wide gives 360.
			int tmpPointX = point.x / 3;
			floorActList = datas.getActData();
			// The divider shows only when edge is "true" in any letter case; null, empty or other
			// values hide it.
			if (!TextUtils.isEmpty(datas.getEdge()) && "true".equalsIgnoreCase(datas.getEdge())) {
				floorLine.setVisibility(View.VISIBLE);
			} else {
				floorLine.setVisibility(View.GONE);
			}
			if (floorActList != null && floorActList.size() > 0) {
				// h1 starts empty, but index 0 always exists here, so it holds a number before
				// parsing; absent entries leave h2 and h3 at "0", so they never win the max below.
				String h1 = "";
				String h2 = "0";
				String h3 = "0";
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
				// h3 ends up holding the largest of the three heights
				if (Integer.parseInt(h1) > Integer.parseInt(h2)) {
					h1 = "" + Integer.parseInt(h1);
				} else {
					h1 = "" + Integer.parseInt(h2);
				}
				if (Integer.parseInt(h1) > Integer.parseInt(h3)) {
					h3 = "" + Integer.parseInt(h1);
				}
				int tmpHeight1 = 0;
				int tmpHeight2 = 0;
				int tmpHeight3 = 0;
				// Every slot uses the same tallest height h3 against its own width, with integer
				// math that multiplies before dividing. E.g. h3 = 300, tmpPointX = 360 and widths
				// 360, 400 and 300 give 300, 270 and 360 before the px2dip/dip2px round trip.
				for (int i = 0; i < floorActList.size(); i++) {
					if (i == 0) {
						String width = floorActList.get(i).getWidth();
						tmpHeight1 = UiTools.dip2px(UiTools.px2dip(Integer.parseInt(h3) * tmpPointX / Integer.parseInt(width)));
					}
					if (i == 1) {
						String width = floorActList.get(i).getWidth();
						tmpHeight2 = UiTools.dip2px(UiTools.px2dip(Integer.parseInt(h3) * tmpPointX / Integer.parseInt(width)));
					}
					if (i == 2) {
						String width = floorActList.get(i).getWidth();
						tmpHeight3 = UiTools.dip2px(UiTools.px2dip(Integer.parseInt(h3) * tmpPointX / Integer.parseInt(width)));
					}
				}
				// Keeps the largest of the three scaled heights in tmpHeight1; in the example
				// above every slot becomes 360 px high.
				if (tmpHeight1 <= tmpHeight2) {
					tmpHeight1 = tmpHeight2;
				}
				if (tmpHeight1 <= tmpHeight3) {
					tmpHeight1 = tmpHeight3;
				}
				// For each present entry, applies the shared height to the image and its badge,
				// sets the badge from the entry's status, and requests the image URL with
				// default_act as the drawable passed along.
				for (int i = 0; i < floorActList.size(); i++) {
					if (i == 0) {
						LinearLayout.LayoutParams params;
						if (!TextUtils.isEmpty(h3)) {
							params = (LinearLayout.LayoutParams) mImg1.getLayoutParams();
							params.height = tmpHeight1;
						} else {
							params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
						}
						mImg1.setLayoutParams(params);
						ActCommonHelper.setCouponHeight(stateImg1, tmpHeight1);
						ActCommonHelper.setCouponStatus(stateImg1, floorActList.get(i).getStatus());
						HomeActUtils.requestImg(mImg1, floorActList.get(i).getImgUrl(), R.drawable.default_act);
					}
					if (i == 1) {
						LinearLayout.LayoutParams params;
						if (!TextUtils.isEmpty(h3)) {
							params = (LinearLayout.LayoutParams) mImg2.getLayoutParams();
							params.height = tmpHeight1;
						} else {
							params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
						}
						mImg2.setLayoutParams(params);
						ActCommonHelper.setCouponHeight(stateImg2, tmpHeight1);
						ActCommonHelper.setCouponStatus(stateImg2, floorActList.get(i).getStatus());
						HomeActUtils.requestImg(mImg2, floorActList.get(i).getImgUrl(), R.drawable.default_act);
					}
					if (i == 2) {
						LinearLayout.LayoutParams params;
						if (!TextUtils.isEmpty(h3)) {
							params = (LinearLayout.LayoutParams) mImg3.getLayoutParams();
							params.height = tmpHeight1;
						} else {
							params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
						}
						mImg3.setLayoutParams(params);
						ActCommonHelper.setCouponHeight(stateImg3, tmpHeight1);
						ActCommonHelper.setCouponStatus(stateImg3, floorActList.get(i).getStatus());
						HomeActUtils.requestImg(mImg3, floorActList.get(i).getImgUrl(), R.drawable.default_act);
					}
				}
			}
		}
	}

	/**
	 * Handles taps by matching the view id and reading the entry at the same index. Each tap
	 * checks login first, and mContext is cast to Activity, so it must be one. The entry must then
	 * target "couponShow" and its params JSON must hold an "id". Only status "2" or "3" opens
	 * FloorCouponDialog with that id; any other status does nothing.
	 */
	private View.OnClickListener myListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Taps before any data has loaded, or with an empty list, do nothing.
			if (floorActList == null || floorActList.size() == 0)
				return;
			if (v.getId() == R.id.img1_layout) {
				final NewFloorHomeBean.NewData actOne = floorActList.get(0);
				if (actOne != null) {
					try {
						// A false result from checkLogin ends the tap before any parsing.
						if (!LoginHelper.getInstance().checkLogin((Activity) mContext)) {
							return;
						}
						// Malformed params throw JSONException, which is caught below, so the tap
						// ends with no dialog.
						JSONObject json = new JSONObject(actOne.getParams());
						if (mContext == null || !"couponShow".equals(actOne.getTo()) || !json.has("id"))
							return;
						String Id = json.getString("id");
						if ("2".equals(actOne.getStatus()) || "3".equals(actOne.getStatus())) {
							FloorCouponDialog dialog = new FloorCouponDialog(mContext, Id);
							// For status "2" the dialog gets a callback that, on success, sets
							// both the badge and the entry to "3". The next tap then takes the
							// status "3" path with no callback.
							if ("2".equals(actOne.getStatus())) {
								dialog.setGetDataSuccessListener(new FloorCouponDialog.GetDataSuccessListener() {
									@Override
									public void isSuccess(boolean isSuccess) {
										if (isSuccess) {
											ActCommonHelper.setCouponStatus(stateImg1, "3");
											actOne.setStatus("3");
										}
									}
								});
							} else {
								dialog.setGetDataSuccessListener(null);
							}
							dialog.show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			if (v.getId() == R.id.img2_layout) {
				// Guards index 1, so with a one-entry list, taps on the second slot are ignored.
				if (floorActList.size() > 1) {
					final NewFloorHomeBean.NewData actTwo = floorActList.get(1);
					if (actTwo != null) {
						try {
							if (!LoginHelper.getInstance().checkLogin((Activity) mContext)) {
								return;
							}
							JSONObject json = new JSONObject(actTwo.getParams());
							if (mContext == null || !"couponShow".equals(actTwo.getTo()) || !json.has("id"))
								return;
							String Id = json.getString("id");
							if ("2".equals(actTwo.getStatus()) || "3".equals(actTwo.getStatus())) {
								FloorCouponDialog dialog = new FloorCouponDialog(mContext, Id);
								if ("2".equals(actTwo.getStatus())) {
									dialog.setGetDataSuccessListener(new FloorCouponDialog.GetDataSuccessListener() {
										@Override
										public void isSuccess(boolean isSuccess) {
											if (isSuccess) {
												ActCommonHelper.setCouponStatus(stateImg2, "3");
												actTwo.setStatus("3");
											}
										}
									});
								} else {
									dialog.setGetDataSuccessListener(null);
								}
								dialog.show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}
			if (v.getId() == R.id.img3_layout) {
				// Guards index 2, so with fewer than three entries, taps on the third slot are
				// ignored.
				if (floorActList.size() > 2) {
					final NewFloorHomeBean.NewData actThree = floorActList.get(2);
					if (actThree != null) {
						try {
							if (!LoginHelper.getInstance().checkLogin((Activity) mContext)) {
								return;
							}
							JSONObject json = new JSONObject(actThree.getParams());
							if (mContext == null || !"couponShow".equals(actThree.getTo()) || !json.has("id"))
								return;
							String Id = json.getString("id");
							if ("2".equals(actThree.getStatus()) || "3".equals(actThree.getStatus())) {
								FloorCouponDialog dialog = new FloorCouponDialog(mContext, Id);
								if ("2".equals(actThree.getStatus())) {
									dialog.setGetDataSuccessListener(new FloorCouponDialog.GetDataSuccessListener() {
										@Override
										public void isSuccess(boolean isSuccess) {
											if (isSuccess) {
												ActCommonHelper.setCouponStatus(stateImg3, "3");
												actThree.setStatus("3");
											}
										}
									});
								} else {
									dialog.setGetDataSuccessListener(null);
								}
								dialog.show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	};
}

/*
 * Renders a floor of two side-by-side coupon images, each half the screen wide, sized to a common
 * height, and opens a coupon dialog on tap. onCreateView caches the views, and initData passes the
 * bean to setActData, which stores the act list in floorActList for the shared click listener to
 * read by index. When the dialog reports success for a status "2" entry, the badge and the entry
 * both switch to "3".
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

/**
 * 两个活动元素(横向)
 */
public class Act_coupon_two_Layout extends BasePage {

	private ImageView mImg1;
	private ImageView mImg2;
	private View floorLine;
	/**
	 * Last list passed to setActData; myListener reads it on each tap, and status changes made
	 * there persist in these entries until the next initData.
	 */
	private List<NewFloorHomeBean.NewData> floorActList = null;
	private RelativeLayout img1Layout;
	private RelativeLayout img2Layout;
	private ImageView stateImg1;
	private ImageView stateImg2;

	public Act_coupon_two_Layout(Context context) {
		super(context);
		this.mContext = context;
	}

	@Override
	protected View onCreateView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.act_coupon_two_layout, null);
		mImg1 = (ImageView) view.findViewById(R.id.img1_act2);
		mImg2 = (ImageView) view.findViewById(R.id.img2_act2);
		floorLine = view.findViewById(R.id.floor_line_hr);
		img1Layout = (RelativeLayout) view.findViewById(R.id.img1_layout);
		img2Layout = (RelativeLayout) view.findViewById(R.id.img2_layout);
		stateImg1 = (ImageView) view.findViewById(R.id.state1_img);
		stateImg2 = (ImageView) view.findViewById(R.id.state2_img);
		// Both containers share one listener, which tells them apart by view id.
		img1Layout.setOnClickListener(myListener);
		img2Layout.setOnClickListener(myListener);
		return view;
	}

	@Override
	public void initData(NewFloorHomeBean datas) {
		setActData(datas);
	}

	/**
	 * Computes one pixel height for both images. The larger declared height is scaled to half the
	 * screen width against each entry's own width, and the greater of the two results goes to both
	 * slots and their badges. Heights and widths must be decimal integer strings with nonzero
	 * widths; an empty height counts as 0, and entries beyond index 1 are ignored.
	 */
	private void setActData(NewFloorHomeBean datas) {
		if (datas != null) {
			Point point = DeviceInfoUtils.getDisplayMetrics(mContext);
			int tmpPointX = point.x / 2;
			floorActList = datas.getActData();
			// The divider shows only for "true" in any letter case.
			if (!TextUtils.isEmpty(datas.getEdge()) && "true".equalsIgnoreCase(datas.getEdge())) {
				floorLine.setVisibility(View.VISIBLE);
			} else {
				floorLine.setVisibility(View.GONE);
			}
			if (floorActList != null && floorActList.size() > 0) {
				String h1 = "";
				String h2 = "0";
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
				// h2 ends up holding the larger of the two heights
				if (Integer.parseInt(h1) > Integer.parseInt(h2)) {
					h1 = "" + Integer.parseInt(h1);
					// Copies the winner into h2, the only height used below.
					h2 = h1;
				} else {
					h2 = "" + Integer.parseInt(h2);
				}
				int tmpHeight1 = 0;
				int tmpHeight2 = 0;
				// E.g. a 1080 px screen gives tmpPointX 540; heights 200 and empty make h2 = 200,
				// and widths 540 and 270 give 200 and 400, so both slots become 400 px high.
				for (int i = 0; i < floorActList.size(); i++) {
					if (i == 0) {
						String width = floorActList.get(i).getWidth();
						tmpHeight1 = UiTools.dip2px(UiTools.px2dip(Integer.parseInt(h2) * tmpPointX / Integer.parseInt(width)));
					}
					if (i == 1) {
						String width = floorActList.get(i).getWidth();
						tmpHeight2 = UiTools.dip2px(UiTools.px2dip(Integer.parseInt(h2) * tmpPointX / Integer.parseInt(width)));
					}
				}
				if (tmpHeight1 <= tmpHeight2) {
					tmpHeight1 = tmpHeight2;
				}
				for (int i = 0; i < floorActList.size(); i++) {
					if (i == 0) {
						LinearLayout.LayoutParams params;
						if (!TextUtils.isEmpty(h2)) {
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
						if (!TextUtils.isEmpty(h2)) {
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
				}
			}
		}
	}

	/**
	 * Taps must pass a login check, with mContext cast to Activity, then need an entry whose "to"
	 * is "couponShow" and whose params JSON holds an "id". Only status "2" or "3" opens
	 * FloorCouponDialog.
	 */
	private View.OnClickListener myListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (floorActList == null || floorActList.size() == 0)
				return;
			if (v.getId() == R.id.img1_layout) {
				final NewFloorHomeBean.NewData actOne = floorActList.get(0);
				if (actOne != null) {
					try {
						if (!LoginHelper.getInstance().checkLogin((Activity) mContext)) {
							return;
						}
						JSONObject json = new JSONObject(actOne.getParams());
						if (mContext == null || !"couponShow".equals(actOne.getTo()) || !json.has("id"))
							return;
						String Id = json.getString("id");
						if ("2".equals(actOne.getStatus()) || "3".equals(actOne.getStatus())) {
							FloorCouponDialog dialog = new FloorCouponDialog(mContext, Id);
							if ("2".equals(actOne.getStatus())) {
								// On success the badge and the entry become "3", so the next tap
								// opens the dialog with no callback.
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
				// Index 1 exists only with two entries. A false checkLogin skips the whole body,
				// which has the same effect as the early return in the first branch.
				if (floorActList.size() > 1) {
					final NewFloorHomeBean.NewData actTwo = floorActList.get(1);
					try {
						if (LoginHelper.getInstance().checkLogin((Activity) mContext)) {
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
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
	};
}

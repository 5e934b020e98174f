/*
 * Binds one coupon to a recycled list row and lets the user claim it over the network. The
 * constructor looks up the row's child views, and handleView then styles them by coupon type and
 * tip and attaches a click handler. getClick handles login, fan-only coupons (following the store
 * through requestConcernInfo first) and the claim itself in getCoupon. gotoCoupon instead opens a
 * CouponDialog over the coupons gathered in couponsBeanList. The handlers share oldCoupon,
 * storeId, orgCode and cpkg, so the setters should run before the user can click, because requests
 * and click tracking read those fields.
 */
package core.settlement.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;
import base.utils.EventBusManager;
import jd.utils.ShowTools;

import com.google.gson.Gson;
import com.weltetia.pdj.core.R;

import core.salesupport.data.CouponBean;
import core.salesupport.data.Cpkg;
import core.settlement.dialog.CouponDialog;
import core.settlement.model.DoFollowBean;
import main.storehome.data.DoFollowData;
import core.settlement.model.DoFollowData3;
import core.settlement.model.FollowBean;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jd.Coupon;
import jd.CouponInfo;
import jd.GetCouponData;
import jd.LoginHelper;
import jd.LoginUser;
import jd.adapter.UniversalViewHolder2;
import jd.net.PDJRequestManager;
import jd.net.ServiceProtocol;
import jd.point.DataPointUtils;
import jd.ui.dialog.JDDJDialogFactory;
import jd.ui.view.ErroBarHelper;
import jd.ui.view.ProgressBarHelper;

public class SettlementCouponControl4 {
	private View view;
	private LinearLayout root;

	private RelativeLayout relCoupon;
	private RelativeLayout relUse;
	private LinearLayout rel_circle;
	private LinearLayout rel_circle1;
	private TextView tvName;
	private TextView tvMj;
	private TextView tvTime;
	private TextView txtUse;
	private ImageView ivState;
	/**
	 * Coupon from the latest handleView call; getClick, gotoCoupon and the getCoupon response all
	 * read it at the moment they run, so a response arriving after a rebind marks the newer coupon
	 * as gained.
	 */
	private CouponInfo oldCoupon;
	private Context mContext;

	private String storeId;
	private String orgCode;
	private Cpkg cpkg;

	/**
	 * Empty hook that getCoupon calls after every parsed response; it has no effect in this class.
	 */
	public void updateOtherPage() {

	}

	/**
	 * The row's convert view is kept because getCoupon and getStationCoupon hang their progress
	 * bars on it, while requestConcernInfo uses root instead.
	 */
	public SettlementCouponControl4(Context context, UniversalViewHolder2 holder) {
		mContext = context;
		view = holder.getConvertView();

		initViews(holder);

	}

	/**
	 * handleView appends to this list and nothing here clears it, so binding again with coupons
	 * adds to the entries already present.
	 */
	private ArrayList<CouponInfo> couponsBeanList = new ArrayList<CouponInfo>();

	/**
	 * Only couponType 2 (sold out) and 0 (claimable) restyle the row; any other type keeps the
	 * colors and backgrounds left by an earlier bind of the recycled view. The fromWhere argument
	 * is not read.
	 */
	public void handleView(final CouponInfo couponInfo,
			List<Coupon> couponsBeans, int fromWhere) {

		oldCoupon = couponInfo;

		if (couponsBeans != null && !couponsBeans.isEmpty()) {
			for (Coupon bean : couponsBeans) {

				// Each Coupon is converted with tansfer() into the CouponInfo form that
				// CouponDialog receives in gotoCoupon.
				CouponInfo couponInfo2 = bean.tansfer();
				couponsBeanList.add(couponInfo2);
			}
		}

		// Concatenating with "" shows a null title or date as the text "null" instead of passing
		// null to setText.
		tvName.setText("" + couponInfo.getCouponTitle());

		tvTime.setText("" + couponInfo.getAvilableDate());

		if (!TextUtils.isEmpty(couponInfo.getCouponTip())) {
			tvMj.setVisibility(View.VISIBLE);
			tvMj.setTextColor(Color.parseColor("#999999"));
			tvMj.setText(couponInfo.getCouponTip());
		} else {
			tvMj.setVisibility(View.GONE);

		}

	

		// Sold-out styling: gray texts and border, empty-state icon, listener removed; the tip
		// check below can still reattach getClick.
		if (couponInfo.getCouponType() == 2) {
			txtUse.setText("已抢光");
			txtUse.setTextColor(Color.parseColor("#d9d9d9"));
			tvName.setTextColor(Color.parseColor("#ff5757"));
			txtUse.setBackgroundResource(R.drawable.coupon_state_trans_title);
			relUse.setOnClickListener(null);
			ivState.setVisibility(View.VISIBLE);
			ivState.setBackgroundResource(R.drawable.coupon_empty);

			
			relCoupon.setBackgroundResource(R.drawable.shape_roundrect_gray);
			relUse.setBackgroundResource(R.drawable.coupon_content_part_bg);
			rel_circle.setVisibility(View.VISIBLE);
			rel_circle1.setVisibility(View.GONE);

		} else if (couponInfo.getCouponType() == 0) {
			ivState.setVisibility(View.GONE);
			tvName.setTextColor(Color.parseColor("#333333"));
			txtUse.setTextColor(Color.parseColor("#ffffff"));
			txtUse.setBackgroundResource(R.drawable.coupon_state_red_bg);
			txtUse.setText("领券");
			relUse.setOnClickListener(getClick);
			
			relCoupon.setBackgroundResource(R.drawable.shape_roundrect_red);
			relUse.setBackgroundResource(R.drawable.coupon_content_part_bg1);
			rel_circle1.setVisibility(View.VISIBLE);
			rel_circle.setVisibility(View.GONE);
		} 


		// This runs after the type branch and overrides its relUse listener. A non-empty tip
		// attaches getClick even to a type 2 coupon. Without a tip, a non-empty list opens the
		// dialog and an empty list keeps getClick on relUse only for a type 0 coupon.
		if (!TextUtils.isEmpty(couponInfo.getCouponTip())) {
			relUse.setOnClickListener(getClick);
		} else if (couponsBeanList != null
				&& !this.couponsBeanList.isEmpty()) {
			relUse.setOnClickListener(gotoCoupon);
			relCoupon.setOnClickListener(gotoCoupon);
		} else {
			relUse.setOnClickListener(couponInfo.getCouponType() == 0 ? getClick : null);
			relCoupon.setOnClickListener(gotoCoupon);
		}

	}

	/**
	 * The casts assume the row layout uses these exact view classes for these ids; a layout with
	 * different view types throws ClassCastException here.
	 */
	private void initViews(UniversalViewHolder2 holder) {
		relCoupon = (RelativeLayout) holder.getViewById(R.id.rel_coupon);
		root = (LinearLayout) holder.getViewById(R.id.root);
		tvName = (TextView) holder.getViewById(R.id.tv_coupon_item_vender_name);
		tvMj = (TextView) holder.getViewById(R.id.tv_coupon_item_vender_mj);

		tvTime = (TextView) holder.getViewById(R.id.tv_coupon_item_time);
		
		relUse = (RelativeLayout) holder.getViewById(R.id.rel_use);
		ivState = (ImageView) holder.getViewById(R.id.iv_coupon_item_state);
		txtUse = (TextView) holder.getViewById(R.id.txt_use);
		rel_circle = (LinearLayout) holder.getViewById(R.id.rel_circle);
		rel_circle1 = (LinearLayout) holder.getViewById(R.id.rel_circle1);

	}

	/**
	 * Debounced per control instance: the claim logic runs only when more than
	 * MIN_CLICK_DELAY_TIME ms have passed since the last accepted click, but the tracking block at
	 * the end runs on every click.
	 */
	View.OnClickListener getClick = new View.OnClickListener() {
		public static final int MIN_CLICK_DELAY_TIME = 1000;
		private long lastClickTime = 0;

		@Override
		public void onClick(final View v) {

			final long currentTime = Calendar.getInstance().getTimeInMillis();
			// Example: a click accepted at 5000 ms sets lastClickTime to 5000; a click at 5800
			// gives 800, not over 1000, and is skipped; a click at 6001 gives 1001 and is
			// accepted.
			if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
				lastClickTime = currentTime;

				if (LoginHelper.getInstance().isLogin()) {

					// isFans 1 marks a fan-only coupon; FollowBean.isFollow is a static flag
					// shared beyond this row and set true after a successful follow in
					// requestConcernInfo.
					if (oldCoupon.getIsFans() == 1) {
						if (FollowBean.isFollow) {
							getCoupon(oldCoupon.getCouponCode());
						} else {
							// The confirm button follows the store and then claims the coupon; the
							// decline button only records a tracking event, and showing the dialog
							// records another.
							JDDJDialogFactory
									.createDialog(mContext)
									.setTitle("提示")
									.setMsg("粉丝专享券，是否关注？")
									.setSecondOnClickListener(
											"关注并领取",
											new View.OnClickListener() {

												@Override
												public void onClick(View v) {
													requestConcernInfo(
															mContext,
															root,
															false,
															storeId,
															oldCoupon
																	.getCouponCode());
													DataPointUtils.addClick(
															mContext,
															"storeinfo",
															"fan_coupons_get",
															"storeid",
															storeId,
															"couponid",oldCoupon.getCouponCode());
												}
											})
									.setFirstOnClickListener("暂不关注",
											new View.OnClickListener() {

												@Override
												public void onClick(View v) {
													DataPointUtils
															.addClick(
																	mContext,
																	"storeinfo",
																	"fan_coupons_cancel",
																	"storeid",
																	storeId,
																	"couponid",oldCoupon.getCouponCode());
												}
											}).show();
							DataPointUtils.addClick(mContext,
									"storeinfo",
									"fan_coupons","storeid",
									storeId,
									"couponid",oldCoupon.getCouponCode());
						}
					} else {
						getCoupon(oldCoupon.getCouponCode());
							
					}

				} else {
					// When the user is not logged in, the clicked coupon is not claimed; a
					// successful login posts a DoFollowData3 on the default EventBus and reloads
					// the store's coupons through getStationCoupon, while a failed login does
					// nothing.
					final DoFollowData3 data3 = new DoFollowData3();
					data3.msg = "msg";
					LoginHelper
							.getInstance()
							.startLogin(mContext, false,
									new LoginHelper.OnLoginListener() {
										@Override
										public void onSucess(
												LoginUser logindata) {
											EventBus.getDefault().post(data3);
											getStationCoupon();

										}

										@Override
										public void onFailed() {

										}
									});

				}
			}
			// cpkg adds package totals and button type to the event when it has been set through
			// setCpkg.
			if (oldCoupon != null) {
				if (cpkg != null) {

					DataPointUtils.addClick(mContext,
							"storeinfo",
							"get_coupon",
							"storeid", storeId,
							"couponid",oldCoupon.getCouponCode(),
							"totC", cpkg.getTotC(), "gainedC",
							cpkg.getGainedC(), "desc", cpkg.getDesc(), "btnTyp",
							cpkg.getBtnTyp());
				} else {
					DataPointUtils.addClick(mContext,
							"storeinfo",
							"get_coupon",
							"storeid", storeId,
							"couponid",oldCoupon.getCouponCode());
				}
			}
		}
	};




	/**
	 * Shows a progress bar on mview and sends a follow request; RequestDoFollow receives
	 * !isfollow, so the only caller's false arrives as true. On code "0" it sets the shared follow
	 * flag, posts a DoFollowBean, claims activityCode through getCoupon and shows a short
	 * confirmation popup. A network error only removes the progress bar.
	 */
	private void requestConcernInfo(final Context context, final View mview,
			boolean isfollow, final String storeId, final String activityCode) {

		ProgressBarHelper.addProgressBar(mview);

		RequestEntity requestEntity = ServiceProtocol.RequestDoFollow(
				!isfollow, storeId);

		JDListener<String> listener = new JDListener<String>() {

			@Override
			public void onResponse(String response) {

				ProgressBarHelper.removeProgressBar(mview);
				// 更新关注状态
				Gson gson = new Gson();
				// The popup is built before parsing so the success branch can show it; its button
				// dismisses it early.
				View deleteview = LayoutInflater.from(context).inflate(
						R.layout.store_home_concern_toast, null);
				TextView deletebutton = (TextView) deleteview
						.findViewById(R.id.deletebutton);
				final ImageView heartview = (ImageView) deleteview
						.findViewById(R.id.heartlogo);
				final PopupWindow tipwindow = new PopupWindow(deleteview,
						WindowManager.LayoutParams.WRAP_CONTENT,
						WindowManager.LayoutParams.WRAP_CONTENT, true);
				tipwindow.setOutsideTouchable(true);
				tipwindow.setFocusable(true);
				// PopupWindow needs a background drawable for outside touches to dismiss it; a
				// fully transparent one leaves the layout's look unchanged.
				tipwindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
				deleteview.setFocusableInTouchMode(true);
				deletebutton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						tipwindow.dismiss();
					}
				});

				DoFollowData doFollowData = new DoFollowData();

				try {
					doFollowData = gson.fromJson(response, DoFollowData.class);

					if ("0".equals(doFollowData.getCode())) {

						heartview.setImageResource(R.drawable.concerned);
						deletebutton.setText("关注成功");
						FollowBean.isFollow = true;
						DoFollowBean doFollowBean = new DoFollowBean();
						doFollowBean.setFollow(true);
						EventBusManager.getInstance().post(doFollowBean);
						// The claim starts before the popup appears, and both run independently,
						// since getCoupon only queues its request.
						getCoupon(activityCode);

						tipwindow.showAtLocation(mview, Gravity.CENTER, 0, 0);

						// The popup closes itself after 1000 ms if the button was not tapped.
						deleteview.postDelayed(new Runnable() {
							@Override
							public void run() {
								tipwindow.dismiss();
							}
						}, 1000);

					} else {
						String cuo = doFollowData.getMsg();
						if (TextUtils.isEmpty(cuo)) {
							cuo = "网络异常，请稍后再试";
						}
						ShowTools.toast(cuo);
					}
				} catch (Exception e) {
					e.printStackTrace();

					// If fromJson threw, doFollowData still holds the empty instance made above;
					// if it returned null, the getCode call threw and the variable is null. Either
					// way an empty message falls back to the generic network text.
					String cuo = doFollowData != null ? doFollowData.getMsg() : null;
					if (TextUtils.isEmpty(cuo)) {
						cuo = "网络异常，请稍后再试";
					}
					ShowTools.toast(cuo);
				}

			}
		};

		JDErrorListener errorListener = new JDErrorListener() {
			@Override
			public void onErrorResponse(String error, int code) {
				ProgressBarHelper.removeProgressBar(mview);
			}
		};

		JDStringRequest stringRequest = new JDStringRequest(requestEntity,
				listener, errorListener);
		// Requests are queued under the context's string form as their tag, the same tag getCoupon
		// and getStationCoupon use.
		PDJRequestManager.addRequest(stringRequest, context.toString());
	}

	public Cpkg getCpkg() {
		return cpkg;
	}

	public void setCpkg(Cpkg cpkg) {
		this.cpkg = cpkg;
	}

	public String getStoreId() {
		return storeId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public String getOrgCode() {
		return orgCode;
	}

	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
	}

	/**
	 * Builds the dialog from the accumulated list, storeId, orgCode and the constant 2, shows it
	 * only when mContext is non-null, then records the same tracking event as getClick.
	 */
	View.OnClickListener gotoCoupon = new View.OnClickListener() {
		@Override
		public void onClick(View v) {


			CouponDialog couponDialog = new CouponDialog(mContext,
					couponsBeanList, storeId, orgCode, 2);
			if (mContext != null) {
				couponDialog.show();
			}

			if (oldCoupon != null) {

				if (cpkg != null) {

					DataPointUtils.addClick(mContext,
							"storeinfo",
							"get_coupon",
							"storeid", storeId,
							"couponid",oldCoupon.getCouponCode(),
							"totC", cpkg.getTotC(), "gainedC",
							cpkg.getGainedC(), "desc", cpkg.getDesc(), "btnTyp",
							cpkg.getBtnTyp());
				} else {
					DataPointUtils.addClick(mContext,
							"storeinfo",
							"get_coupon",
							"storeid", storeId,
							"couponid",oldCoupon.getCouponCode());
				}
			}

		}
	};


	/**
	 * Shows a progress bar on the row and sets the static FollowBean.isRequest, which nothing here
	 * resets. Codes "0", "1007" and "1011" all mark oldCoupon as gained, and every parsed response
	 * toasts the server's message whatever its code.
	 */
	private void getCoupon(String activityCode) {
		ProgressBarHelper.addProgressBar(view);
		FollowBean.isRequest = true;

		RequestEntity requestEntity = ServiceProtocol.getCoupon4(activityCode);

		JDListener<String> listener = new JDListener<String>() {
			@Override
			public void onResponse(String string) {

				ProgressBarHelper.removeProgressBar(view);

				Gson gson = new Gson();
				try {

					GetCouponData couponData = gson.fromJson(string,
							GetCouponData.class);
					if (couponData != null) {
						if ("0".equals(couponData.getCode())) {
							oldCoupon.setGain(true);
						} else if ("1007".equals(couponData.getCode())
								|| "1011".equals(couponData.getCode())) {
							oldCoupon.setGain(true);
						}

						updateOtherPage();

						ShowTools.toast(couponData.getMsg());
					} else {
						// fromJson returns null for an empty response body, which is reported as a
						// parse error.
						ShowTools.toast(ErroBarHelper.ERRO_TYPE_PARSE_NAME);
					}

				} catch (Exception e) {
					e.printStackTrace();
					ShowTools.toast(ErroBarHelper.ERRO_TYPE_PARSE_NAME);
				}
			}
		};

		JDErrorListener errorListener = new JDErrorListener() {
			@Override
			public void onErrorResponse(String error, int code) {
				ProgressBarHelper.removeProgressBar(view);
				ShowTools.toast(ErroBarHelper.ERRO_TYPE_NET_INTERNET);
			}
		};

		JDStringRequest stringRequest = new JDStringRequest(requestEntity,
				listener, errorListener);

		PDJRequestManager.addRequest(stringRequest, mContext.toString());
	}

	/**
	 * Loads the store's coupons for storeId and orgCode. On code "0" the parsed CouponBean is
	 * posted on the default EventBus for subscribers to refresh from; other codes are dropped
	 * silently, and a null code throws into the parse-error toast.
	 */
	private void getStationCoupon() {
		ProgressBarHelper.addProgressBar(view);

		RequestEntity requestEntity = ServiceProtocol.getStationCoupon(storeId,
				orgCode);

		JDListener<String> listener = new JDListener<String>() {
			@Override
			public void onResponse(String string) {

				ProgressBarHelper.removeProgressBar(view);
				Gson gson = new Gson();
				try {

					CouponBean couponBean = gson.fromJson(string,
							CouponBean.class);
					if (couponBean.getCode().equals("0")) {

						EventBus.getDefault().post(couponBean);
					}

				} catch (Exception e) {
					e.printStackTrace();
					ShowTools.toast(ErroBarHelper.ERRO_TYPE_PARSE_NAME);
				}
			}
		};

		JDErrorListener errorListener = new JDErrorListener() {
			@Override
			public void onErrorResponse(String error, int code) {
				ProgressBarHelper.removeProgressBar(view);
				ShowTools.toast(ErroBarHelper.ERRO_TYPE_NET_INTERNET);
			}
		};

		JDStringRequest stringRequest = new JDStringRequest(requestEntity,
				listener, errorListener);

		PDJRequestManager.addRequest(stringRequest, mContext.toString());
	}

}

/*
 * Binds one coupon row in a recycled list item and handles its three tap actions: use, go to the
 * store, and claim. A caller builds the controller from a view holder, sets the store id and org
 * code, then calls handleView with a coupon and a source number. The tap listeners read the coupon
 * and source kept in fields when a tap happens, so each rebind changes what they act on. Claiming
 * may first run a login or follow step, then getCoupon updates the coupon object, posts events,
 * refetches the store's coupon list through getStationCoupon and may redraw the row. Every network
 * call goes through PDJRequestManager and shows a progress bar until its response or error
 * arrives.
 */
package core.settlement.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;
import base.utils.EventBusManager;
import jd.utils.ShowTools;
import base.utils.UiTools;

import com.google.gson.Gson;
import com.weltetia.pdj.core.R;

import core.salesupport.data.CouponBean;
import core.settlement.model.DoFollowBean;
import main.storehome.data.DoFollowData;
import core.settlement.model.DoFollowData2;
import core.settlement.model.DoFollowData3;
import core.settlement.model.FollowBean;

import de.greenrobot.event.EventBus;

import java.util.Calendar;

import jd.CouponInfo;
import jd.GetCouponData;
import jd.LoginHelper;
import jd.LoginUser;
import jd.adapter.UniversalViewHolder2;
import jd.net.PDJRequestManager;
import jd.net.ServiceProtocol;
import jd.open.OpenRouter;
import jd.point.DataPointUtils;
import jd.ui.dialog.JDDJDialogFactory;
import jd.ui.view.ErroBarHelper;
import jd.ui.view.ProgressBarHelper;
import jd.utils.StoreHomeHelper;
import jd.utils.StringTools;

public class SettlementCouponControl2 {
	/**
	 * Used for inflating, toasts, routing and as the request tag; showToast and the follow popup's
	 * delayed dismiss cast it to Activity.
	 */
	private Context mContext;
	private RelativeLayout relCoupon;
	private RelativeLayout rlBg;
	private TextView tvPrice;
	private TextView tvName;
	private TextView tvMj;
	private TextView tvTime;
	private RelativeLayout relUse;
	private ImageView ivState;
	private TextView txtUse;

	private final static String USE = "使用";
	private final static String USED = "已使用";
	private final static String GET = "领券";
	private final static String ISGET = "已领取";
	private final static String LOOT_ALL = "已抢光";

	private LinearLayout rel_circle1;
	private View view_pink;
	private LinearLayout linear_content;
	private LinearLayout rel_circle;
	private View view_line2;
	private View view_line1;
	private int fromWhere;//1:promotion 2:coupon 3:mine coupon 4:购物车 5:优惠券(领券) 7:下单页  8:店铺首页弹层领券 9新店铺页面领券
	/**
	 * The coupon last bound by handleView; every listener reads it at tap time, and getCoupon
	 * changes it in place (gain flag, amount) before posting it.
	 */
	private CouponInfo oldCoupon;
	/**
	 * Root of the item taken from the holder; claim and coupon-list requests attach their progress
	 * bar here.
	 */
	private View view;

	/**
	 * Set from outside through setStoreId; used in analytics, the store-home jump, the follow
	 * request and the coupon-list refresh, and a null value makes goToStoreHome do nothing.
	 */
	private String storeId;


	/**
	 * Read only by getStationCoupon, which sends it together with storeId.
	 */
	private String orgCode;



	/**
	 * Looks up the child views once per holder; later handleView calls reuse them for whichever
	 * coupon the row shows.
	 */
	public SettlementCouponControl2(Context mContext, UniversalViewHolder2 holder) {
		this.mContext = mContext;
		this.view = holder.getConvertView();
		initViews(holder);
	}


	/**
	 * Renders couponObj in passes whose order matters: widths and base price size, then price and
	 * texts, then claim state for store sources, then frame style, and last the own-coupon state
	 * for source 3, which overrides colors and backgrounds set earlier. For sources outside 2, 3,
	 * 5, 8 and 9, such as 7, the button label, state icon and tap listeners keep whatever an
	 * earlier bind set.
	 */
	public void handleView(CouponInfo couponObj, int fromWhere) {
		this.oldCoupon = couponObj;
		this.fromWhere = fromWhere;
		// Must run before the price sizing below, because it resets the price text size that the
		// next branch may then lower.
		initViewsByScale(fromWhere);

		// If amount and unit join to "免" or to a single character, a trailing space is added and
		// the size becomes 22; longer strings keep the size from initViewsByScale unless
		// StringTools.getTextLines reports more than one line, in which case the size drops to 20.
		String amount = couponObj.getAmount() + couponObj.getAmountUnit();
		if (amount.equals("免") || amount.length() == 1) {
			amount = amount + " ";
			tvPrice.setTextSize(22);
		} else {
			int lines = StringTools.getTextLines(amount, 28, 78);
			if (lines != 1) {
				tvPrice.setTextSize(20);
			}
		}
		tvPrice.setText(StringTools.getSpan2(amount, amount.length(), 0.5f));
		// The own-coupon list (source 3) shows the coupon title here; every other source shows the
		// limit rule in this slot.
		if (fromWhere == 3)
			tvName.setText("" + couponObj.getCouponTitle());
		else {
			tvName.setText("" + couponObj.getLimitRule());
		}
		tvTime.setText("" + couponObj.getAvilableDate());
		//券用法提示
		if (fromWhere == 3) {
			// Source 3 always shows this line, built from the type description and the limit rule
			// joined by a space.
			tvMj.setVisibility(View.VISIBLE);
			tvMj.setText(couponObj.getCouponTypeDesc() + " " + couponObj.getLimitRule());
		} else if (fromWhere == 2 || fromWhere == 5 || fromWhere == 8 || fromWhere == 9) {
			//券描述用法
			if (!TextUtils.isEmpty(couponObj.getCouponTip())) {
				tvMj.setVisibility(View.VISIBLE);
				tvMj.setTextColor(Color.parseColor("#999999"));
				tvMj.setText(couponObj.getCouponTip());
			} else {
				// An empty tip hides the line with GONE, so it takes no space in the card.
				tvMj.setVisibility(View.GONE);
			}
			// Claimed is checked before sold out, so a coupon with both flags gets the claimed
			// label and red badge; in both states the button listener is cleared.
			if (couponObj.isGain()) {
				txtUse.setText(ISGET);
				txtUse.setTextColor(Color.parseColor("#d9d9d9"));
				txtUse.setBackgroundResource(R.drawable.coupon_state_trans_title);
				relUse.setOnClickListener(null);
				ivState.setVisibility(View.VISIBLE);
				ivState.setBackgroundResource(R.drawable.bg_coupon_receive_red);
				tvPrice.setTextColor(Color.parseColor("#ff5757"));
				tvTime.setTextColor(Color.parseColor("#999999"));
				tvName.setTextColor(Color.parseColor("#333333"));
				rlBg.setBackgroundResource(R.drawable.coupon_red_left_bg1);
			} else if (couponObj.isSoldOut()) {
				txtUse.setText(LOOT_ALL);
				txtUse.setTextColor(Color.parseColor("#d9d9d9"));
				txtUse.setBackgroundResource(R.drawable.coupon_state_trans_title);
				relUse.setOnClickListener(null);
				ivState.setVisibility(View.VISIBLE);
				ivState.setBackgroundResource(R.drawable.coupon_empty);
				// Sold out grays all four texts and the left block, and shows the empty badge.
				int grayColor = Color.parseColor("#cccccc");
				tvPrice.setTextColor(grayColor);
				tvMj.setTextColor(grayColor);
				tvName.setTextColor(grayColor);
				tvTime.setTextColor(grayColor);
				rlBg.setBackgroundResource(R.drawable.coupon_gray_left_bg);
			} else {
				// Unclaimed and available: the red GET button is shown and the tap targets depend
				// on the source.
				ivState.setVisibility(View.GONE);
				txtUse.setTextColor(Color.parseColor("#ffffff"));
				txtUse.setBackgroundResource(R.drawable.coupon_state_red_bg);
				txtUse.setText(GET);

				// Sources 2 and 8 claim only from the button, 9 claims from the button and the
				// whole card, and 5 sends both to the store home instead of claiming.
				if (fromWhere == 2 || fromWhere == 7 || fromWhere == 8) {
					relUse.setOnClickListener(getClick);
					relCoupon.setOnClickListener(null);
				} else if (fromWhere == 9) {
					relUse.setOnClickListener(getClick);
					relCoupon.setOnClickListener(getClick);
				} else if (fromWhere == 5) {
					relUse.setOnClickListener(goToStoreHome);
					relCoupon.setOnClickListener(goToStoreHome);
				} else {
					relCoupon.setOnClickListener(null);
					relUse.setOnClickListener(null);
				}


				tvPrice.setTextColor(Color.parseColor("#ff5757"));
				tvTime.setTextColor(Color.parseColor("#999999"));
				tvName.setTextColor(Color.parseColor("#333333"));
				rlBg.setBackgroundResource(R.drawable.coupon_red_left_bg1);
			}

		}

		//新页面样式
		if (fromWhere == 9) {
			// Source 9 frame: sold out gets the gray frame with the plain circle row; any other
			// coupon, claimed or not, gets the red frame with the pink strip, the second circle
			// row and both divider lines, which only this source shows.
			if (couponObj.isSoldOut()) {
				relCoupon.setBackgroundResource(R.drawable.shape_roundrect_gray);
				relUse.setBackgroundResource(R.drawable.coupon_content_part_bg);
				rlBg.setBackgroundResource(R.drawable.coupon_gray_left_bg);
				rel_circle.setVisibility(View.VISIBLE);
				view_pink.setVisibility(View.GONE);
				linear_content.setBackgroundColor(Color.parseColor("#ffffff"));
				rel_circle1.setVisibility(View.GONE);
				view_line1.setVisibility(View.GONE);
				view_line2.setVisibility(View.GONE);
			} else {
				relCoupon.setBackgroundResource(R.drawable.shape_roundrect_red);
				relUse.setBackgroundResource(R.drawable.coupon_content_part_bg1);
				rlBg.setBackgroundResource(R.drawable.coupon_red_left_bg1);
				view_pink.setVisibility(View.VISIBLE);
				linear_content.setBackgroundColor(Color.parseColor("#fffbfb"));
				rel_circle1.setVisibility(View.VISIBLE);
				rel_circle.setVisibility(View.GONE);
				view_line1.setVisibility(View.VISIBLE);
				view_line2.setVisibility(View.VISIBLE);
			}
		} else if (fromWhere == 5) {
			// Source 5: claimed and unclaimed coupons get the same red frame, only sold out turns
			// gray, and the divider lines stay hidden in all three cases.
			if (couponObj.isGain()) {
				rlBg.setBackgroundResource(R.drawable.coupon_red_left_bg1);
				relCoupon.setBackgroundResource(R.drawable.shape_roundrect_red);
				relUse.setBackgroundResource(R.drawable.coupon_content_part_bg1);
				linear_content.setBackgroundColor(Color.parseColor("#fffbfb"));
				view_pink.setVisibility(View.VISIBLE);
				rel_circle.setVisibility(View.GONE);
				rel_circle1.setVisibility(View.VISIBLE);
				view_line1.setVisibility(View.GONE);
				view_line2.setVisibility(View.GONE);
			} else if (couponObj.isSoldOut()) {
				rlBg.setBackgroundResource(R.drawable.coupon_gray_left_bg);
				relCoupon.setBackgroundResource(R.drawable.shape_roundrect_gray);
				relUse.setBackgroundResource(R.drawable.coupon_content_part_bg);
				linear_content.setBackgroundColor(Color.parseColor("#ffffff"));
				view_pink.setVisibility(View.GONE);
				rel_circle.setVisibility(View.VISIBLE);
				rel_circle1.setVisibility(View.GONE);
				view_line1.setVisibility(View.GONE);
				view_line2.setVisibility(View.GONE);
			} else {
				rlBg.setBackgroundResource(R.drawable.coupon_red_left_bg1);
				relCoupon.setBackgroundResource(R.drawable.shape_roundrect_red);
				relUse.setBackgroundResource(R.drawable.coupon_content_part_bg1);
				linear_content.setBackgroundColor(Color.parseColor("#fffbfb"));
				view_pink.setVisibility(View.VISIBLE);
				rel_circle.setVisibility(View.GONE);
				rel_circle1.setVisibility(View.VISIBLE);
				view_line1.setVisibility(View.GONE);
				view_line2.setVisibility(View.GONE);
			}
		} else {
			// All other sources, 3 included, choose the gray or red frame by the sold-out flag
			// only; source 3 is restyled again right after this.
			if (couponObj.isSoldOut()) {
				rlBg.setBackgroundResource(R.drawable.coupon_gray_left_bg);
				relCoupon.setBackgroundResource(R.drawable.shape_roundrect_gray);
				relUse.setBackgroundResource(R.drawable.coupon_content_part_bg);
				linear_content.setBackgroundColor(Color.parseColor("#ffffff"));
				view_pink.setVisibility(View.GONE);
				rel_circle.setVisibility(View.VISIBLE);
				rel_circle1.setVisibility(View.GONE);
				view_line1.setVisibility(View.GONE);
				view_line2.setVisibility(View.GONE);
			} else {
				rlBg.setBackgroundResource(R.drawable.coupon_red_left_bg1);
				relCoupon.setBackgroundResource(R.drawable.shape_roundrect_red);
				relUse.setBackgroundResource(R.drawable.coupon_content_part_bg1);
				linear_content.setBackgroundColor(Color.parseColor("#fffbfb"));
				view_pink.setVisibility(View.VISIBLE);
				rel_circle.setVisibility(View.GONE);
				rel_circle1.setVisibility(View.VISIBLE);
				view_line1.setVisibility(View.GONE);
				view_line2.setVisibility(View.GONE);
			}
		}

		if (fromWhere == 3) {//使用or已经使用呢
			// State 2 grays the item, shows the used stamp and disables the button; any other
			// state enables it with onClickListener. Example: a used coupon that is not sold out
			// first gets the red frame above, and these lines replace it with the gray one.
			if (couponObj.getState() == 2) { //已经使用
				txtUse.setTextColor(Color.parseColor("#ffffff"));
				txtUse.setBackgroundResource(R.drawable.coupon_state_used_bg);
				txtUse.setText(USED);
				ivState.setVisibility(View.VISIBLE);
				ivState.setBackgroundResource(R.drawable.coupon_used);
				relUse.setOnClickListener(null);
				rlBg.setBackgroundResource(R.drawable.coupon_gray_left_bg);
				tvPrice.setTextColor(Color.parseColor("#cdcdcd"));
				tvName.setTextColor(Color.parseColor("#cdcdcd"));
				tvMj.setTextColor(Color.parseColor("#cdcdcd"));
				tvTime.setTextColor(Color.parseColor("#cdcdcd"));
				relCoupon.setBackgroundResource(R.drawable.shape_roundrect_gray);
				relUse.setBackgroundResource(R.drawable.coupon_content_part_bg);
				rel_circle.setVisibility(View.VISIBLE);
				rel_circle1.setVisibility(View.GONE);
			} else {  //可以使用
				txtUse.setTextColor(Color.parseColor("#ffffff"));
				txtUse.setBackgroundResource(R.drawable.coupon_state_red_bg);
				txtUse.setText(USE);
				ivState.setVisibility(View.GONE);
				relUse.setOnClickListener(onClickListener);
				rlBg.setBackgroundResource(R.drawable.coupon_red_left_bg1);
				tvPrice.setTextColor(Color.parseColor("#ff4f64"));
				tvTime.setTextColor(Color.parseColor("#999999"));
				tvName.setTextColor(Color.parseColor("#333333"));
				tvMj.setTextColor(Color.parseColor("#999999"));
				relCoupon.setBackgroundResource(R.drawable.shape_roundrect_red);
				relUse.setBackgroundResource(R.drawable.coupon_content_part_bg1);
				rel_circle1.setVisibility(View.VISIBLE);
				rel_circle.setVisibility(View.GONE);
			}

		}
	}


	/**
	 * 使用优惠券
	 */
	OnClickListener onClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Gson gson = new Gson();
			// A destination of "none" only shows a toast; any other destination is opened through
			// OpenRouter with the coupon's params serialized to JSON by Gson.
			if ("none".equals(oldCoupon.getTo())) {
				showToast("此券全部门店可用");
			} else {
				String param = gson.toJson(oldCoupon.getParams());
				OpenRouter.toActivity(mContext, oldCoupon.getTo(), param);
			}

			// Logged on every tap, whichever branch ran.
			DataPointUtils.addClick(mContext, null, "click_use", "couponid", oldCoupon.getCouponCode());
		}
	};


	/**
	 * 去到店铺页
	 */
	OnClickListener goToStoreHome = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// storeId is passed for both id arguments; with a null storeId the tap has no effect.
			if (storeId != null) {
				StoreHomeHelper.gotoStoreHome(mContext, storeId, storeId, 0);
			}
		}
	};

	/**
	 * 领券请求
	 */
	OnClickListener getClick = new OnClickListener() {
		// Debounce window: lastClickTime lives on this single listener object, so it is shared by
		// every coupon this controller binds. After an accepted tap at time t, a tap at t+800 or
		// t+1000 ms is ignored and one at t+1001 ms is accepted; the first tap always passes
		// because lastClickTime starts at 0.
		public final static int MIN_CLICK_DELAY_TIME = 1000;
		private long lastClickTime = 0;

		@Override
		public void onClick(View v) {
			long currentTime = Calendar.getInstance().getTimeInMillis();
			if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
				lastClickTime = currentTime;

				// A logged-in user claims at once unless the coupon is fan-only (getIsFans 1) and
				// the static FollowBean.isFollow is false; then a dialog offers to follow and
				// claim.
				if (LoginHelper.getInstance().isLogin()) {
					if (oldCoupon.getIsFans() == 1) {
						if (FollowBean.isFollow) {
							getCoupon(oldCoupon.getCouponCode());
						} else {
							JDDJDialogFactory.createDialog(mContext).setTitle("提示").setMsg("粉丝专享券，是否关注？")
									.setSecondOnClickListener("关注并领取", new OnClickListener() {
										@Override
										public void onClick(View v) {
											// Passing false makes requestConcernInfo send a follow
											// request, and on success that method claims the
											// coupon itself.
											requestConcernInfo(mContext, relCoupon, false, storeId, oldCoupon.getCouponCode());
											if (fromWhere == 2) {
												DataPointUtils.addClick(mContext, "storeinfo", "fan_coupons_get", "type", "background", "storeid", storeId, "couponid", oldCoupon.getCouponCode());
											} else {
												DataPointUtils.addClick(mContext, "storeinfo", "fan_coupons_get", "storeid", storeId, "couponid", oldCoupon.getCouponCode());
											}

										}
									}).setFirstOnClickListener("暂不关注", new OnClickListener() {
								@Override
								public void onClick(View v) {
									if (fromWhere == 2) {
										DataPointUtils.addClick(mContext, "storeinfo", "fan_coupons_cancel", "type", "background", "storeid", storeId, "couponid", oldCoupon.getCouponCode());
									} else {
										DataPointUtils.addClick(mContext, "storeinfo", "fan_coupons_cancel", "storeid", storeId, "couponid", oldCoupon.getCouponCode());
									}
								}
							}).show();
							// Logged once when the dialog opens; the two choices log their own
							// events.
							DataPointUtils.addClick(mContext, "storeinfo", "fan_coupons", "storeid", storeId, "couponid", oldCoupon.getCouponCode());
						}
					} else {
						getCoupon(oldCoupon.getCouponCode());
					}
				} else {

					// Not logged in: after a successful login the DoFollowData3 event is posted
					// and the store's coupon list is refetched, but this tap claims nothing; a
					// failed login does nothing.
					final DoFollowData3 doFollowData3 = new DoFollowData3();
					doFollowData3.msg = "msg";
					LoginHelper.getInstance().startLogin(mContext, false, new LoginHelper
							.OnLoginListener() {
						@Override
						public void onSucess(LoginUser mUser) {
							EventBus.getDefault().post(doFollowData3);
							getStationCoupon();
						}

						@Override
						public void onFailed() {
						}
					});
				}
			}
			// Runs on every tap, debounced ones included, because it sits outside the time check.
			// The page and keys vary by source: 8 logs under storeIndex, and 9 logs get_coupon
			// without a coupon type.
			if (oldCoupon != null) {
				if (fromWhere == 2) {
					DataPointUtils.addClick(mContext, "storeinfo", "click_coupon", "type", "background", "storeid", storeId, "couponid", oldCoupon.getCouponCode(), "coupon_type", oldCoupon.getCouponType()+"");
				} else if (fromWhere == 3) {
					DataPointUtils.addClick(mContext, "storeinfo", "click_coupon", "storeid", storeId, "couponid", oldCoupon.getCouponCode(), oldCoupon.getCouponCode(), "coupon_type", oldCoupon.getCouponType()+"");
				} else if (fromWhere == 5) {
					DataPointUtils.addClick(mContext, "storeinfo", "click_coupon", "storeid", storeId, "couponid", oldCoupon.getCouponCode(), oldCoupon.getCouponCode(), "coupon_type", oldCoupon.getCouponType()+"");
				} else if (fromWhere == 8) {
					DataPointUtils.addClick(mContext, "storeIndex", "click_coupon", "storeid", storeId, "couponid", oldCoupon.getCouponCode(), "coupon_type", oldCoupon.getCouponType()+"");
				} else if (fromWhere == 9) {
					DataPointUtils.addClick(mContext, "storeinfo", "get_coupon", "storeid", storeId, "couponid", oldCoupon.getCouponCode());
				} else {
					DataPointUtils.addClick(mContext, "storeinfo", "click_coupon", "storeid", storeId, "couponid", oldCoupon.getCouponCode(), oldCoupon.getCouponCode(), "coupon_type", oldCoupon.getCouponType()+"");
				}
			}
		}

	};

	/**
	 * @param context
	 * @param mview
	 * @param isfollow    是否是否关注过这家店铺的粉丝:true, 不是:false
	 * @param storeId     门店ID
	 * @param activityCode 优惠券代码
	 */
	private void requestConcernInfo(final Context context, final View mview, boolean isfollow, final String storeId, final String activityCode) {
		// The progress bar goes on the view passed in (the card from the dialog), not on the item
		// root that getCoupon uses.
		ProgressBarHelper.addProgressBar(mview);
		// The flag sent is the negation of isfollow; the only caller passes false, so it sends
		// true.
		RequestEntity request = ServiceProtocol.RequestDoFollow(!isfollow, storeId);

		JDListener<String> jdListener = new JDListener<String>() {
			@Override
			public void onResponse(String s) {
				ProgressBarHelper.removeProgressBar(mview);
				Gson gson = new Gson();
				View deleteview = LayoutInflater.from(context).inflate(R.layout.store_home_concern_toast, null);
				final TextView deletebutton = (TextView) deleteview.findViewById(R.id.deletebutton);
				final ImageView heartview = (ImageView) deleteview.findViewById(R.id.heartlogo);
				// Focusable and outside-touchable, with a transparent drawable so touches outside
				// can dismiss it; the button inside dismisses it too.
				final PopupWindow tipwindow = new PopupWindow(deleteview, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
				tipwindow.setOutsideTouchable(true);
				tipwindow.setFocusable(true);
				tipwindow.setBackgroundDrawable(new ColorDrawable(0));
				deleteview.setFocusableInTouchMode(true);

				deletebutton.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						tipwindow.dismiss();
					}
				});
				// Starts non-null so the catch can read a message. If Gson returns null, for
				// example on an empty body, getCode throws, the catch sees null and falls back to
				// the default text.
				DoFollowData result = new DoFollowData();
				try {

					result = gson.fromJson(s, DoFollowData.class);
					if ("0".equals(result.getCode())) {
						heartview.setImageResource(R.drawable.concerned);
						deletebutton.setText("关注成功");
						// Sets the shared follow flag and broadcasts DoFollowBean before claiming,
						// so later fan-only taps skip the dialog.
						FollowBean.isFollow = true;
						DoFollowBean doFollowBean = new DoFollowBean();
						doFollowBean.setFollow(true);
						EventBusManager.getInstance().post(doFollowBean);
						//关注成功后直接领取优惠券
						getCoupon(activityCode);
						// The popup is shown only on success and is dismissed after 1000 ms unless
						// the Activity is finishing by then.
						tipwindow.showAtLocation(mview, Gravity.CENTER, 0, 0);
						deleteview.postDelayed(new Runnable() {
							@Override
							public void run() {
								if (mContext != null && !((Activity) mContext).isFinishing()) {
									tipwindow.dismiss();
								}
							}
						}, 1000);
					} else {
						String msg = result.getMsg();
						if (TextUtils.isEmpty(msg)) {
							msg = "网络异常，请稍后再试";
						}
						ShowTools.toast(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					String msg = result == null ? null : result.getMsg();
					if (TextUtils.isEmpty(msg)) {
						msg = "网络异常，请稍后再试";
					}
					ShowTools.toast(msg);
				}

			}

		};

		// A network failure only removes the progress bar: no message and no claim.
		JDErrorListener jdErrorListener = new JDErrorListener() {
			@Override
			public void onErrorResponse(String s, int i) {
				ProgressBarHelper.removeProgressBar(mview);
			}
		};

		JDStringRequest stringRequest = new JDStringRequest(request, jdListener, jdErrorListener);
		PDJRequestManager.addRequest(stringRequest, context.toString());
	}

	/**
	 * Sends the claim request for couponCode and updates oldCoupon from the response;
	 * FollowBean.isRequest, a static flag, is set before sending.
	 */
	private void getCoupon(String couponCode) {
		ProgressBarHelper.addProgressBar(view);

		FollowBean.isRequest = true;

		RequestEntity request = ServiceProtocol.getCoupon4(couponCode);
		JDListener<String> jdListener = new JDListener<String>() {
			@Override
			public void onResponse(String s) {
				ProgressBarHelper.removeProgressBar(view);
				Gson gson = new Gson();
				try {
					GetCouponData result = gson.fromJson(s, GetCouponData.class);
					if (result != null) {

						// Source 9 acts only on code "0": it marks the coupon claimed, copies the
						// returned amount, posts the coupon in DoFollowData2 and refetches the
						// list, without redrawing this row.
						if (fromWhere == 9) {
							if ("0".equals(result.getCode())) {
								DoFollowData2 da = new DoFollowData2();
								oldCoupon.setGain(true);
								//设置面额
								if (result.getResult() != null && result.getResult().get(0) != null && !TextUtils.isEmpty(result.getResult().get(0).getAmount())) {
									oldCoupon.setAmount(result.getResult().get(0).getAmount());
								}
								da.oldCoupon = oldCoupon;
								EventBusManager.getInstance().post(da);
								getStationCoupon();
							}
						} else {
							//领券成功
							if ("0".equals(result.getCode())) {
								//设置面额
								if (result.getResult() != null && result.getResult().get(0) != null && !TextUtils.isEmpty(result.getResult().get(0).getAmount())) {
									oldCoupon.setAmount(result.getResult().get(0).getAmount());
								}
								oldCoupon.setGain(true);
							} else if ("1007".equals(result.getCode()) || "1011".equals(result.getCode())) {
								//设置面额
								if (result.getResult() != null && result.getResult().get(0) != null && !TextUtils.isEmpty(result.getResult().get(0).getAmount())) {
									oldCoupon.setAmount(result.getResult().get(0).getAmount());
								}
								oldCoupon.setGain(true);
							}
							// Codes "0", "1007" and "1011" all mark the coupon claimed, and any
							// code leads to a list refetch and a redraw. updateOtherPage rebinds
							// with source 2, so fromWhere is 2 from here on: a claim started from
							// source 8 then also posts DoFollowData2 below, and later taps log as
							// source 2.
							getStationCoupon();
							//更新界面
							updateOtherPage();
						}

						//领券弹层
						if (oldCoupon.getIsShowLayer() && result.getResult() != null && !result.getResult().isEmpty()) {
							// When the coupon asks for a layer and the result has entries, the
							// first entry is posted over EventBusManager.
							GetCouponData.ResultBean resultBean = result.getResult().get(0);
							EventBusManager.getInstance().post(resultBean);
						}

						if (fromWhere == 2 || fromWhere == 9) {
							DoFollowData2 da = new DoFollowData2();
							// This path checks for an empty list before calling get(0); the amount
							// copy repeats the earlier one.
							if (result.getResult() != null && !result.getResult().isEmpty() && result.getResult().get(0) != null && !TextUtils.isEmpty(result.getResult().get(0).getAmount())) {
								oldCoupon.setAmount(result.getResult().get(0).getAmount());
							}
							da.oldCoupon = oldCoupon;
							EventBusManager.getInstance().post(da);
						}

						// With a layer, the message is shown only when there are no result entries
						// and it is not empty; without a layer it is always shown.
						if (oldCoupon.getIsShowLayer()) {
							if ((result.getResult() == null || result.getResult().isEmpty()) && !TextUtils.isEmpty(result.getMsg())) {
								ShowTools.toast(result.getMsg());
							}
						} else {
							ShowTools.toast(result.getMsg());
						}

					} else {
						// A null parse result and any thrown exception end in the same parse-error
						// toast.
						ShowTools.toast(ErroBarHelper.ERRO_TYPE_PARSE_NAME);
					}
				} catch (Exception e) {
					e.printStackTrace();
					ShowTools.toast(ErroBarHelper.ERRO_TYPE_PARSE_NAME);
				}
			}
		};

		JDErrorListener jdErrorListener = new JDErrorListener() {
			@Override
			public void onErrorResponse(String s, int i) {
				// A network error shows a toast and leaves oldCoupon unchanged.
				ProgressBarHelper.removeProgressBar(view);
				ShowTools.toast(ErroBarHelper.ERRO_TYPE_NET_INTERNET);
			}
		};

		JDStringRequest stringRequest = new JDStringRequest(request, jdListener, jdErrorListener);
		PDJRequestManager.addRequest(stringRequest, mContext.toString());
	}


	/**
	 * 按领券样式刷新当前优惠券
	 */
	public void updateOtherPage() {
		// Always uses the source-2 style and sets fromWhere to 2, whatever source the coupon was
		// first bound with.
		handleView(oldCoupon, 2);
	}

	/**
	 * 按领券样式刷新传入的优惠券
	 */
	public void updateOtherPage(CouponInfo couponInfo) {
		// Also makes couponInfo the bound coupon, so the listeners act on it afterwards.
		handleView(couponInfo, 2);
	}

	/**
	 * Each cast must match the view type the layout gives that id, otherwise ClassCastException is
	 * thrown when the controller is built.
	 */
	private void initViews(UniversalViewHolder2 holder) {
		relCoupon = (RelativeLayout) holder.getViewById(R.id.rel_coupon);
		rlBg = (RelativeLayout) holder.getViewById(R.id.rl_coupon_item_quota_bg);
		tvPrice = (TextView) holder.getViewById(R.id.tv_coupon_item_quota_price);
		tvName = (TextView) holder.getViewById(R.id.tv_coupon_item_vender_name);
		tvMj = (TextView) holder.getViewById(R.id.tv_coupon_item_vender_mj);
		tvTime = (TextView) holder.getViewById(R.id.tv_coupon_item_time);
		relUse = (RelativeLayout) holder.getViewById(R.id.rel_use);
		ivState = (ImageView) holder.getViewById(R.id.iv_coupon_item_state);
		txtUse = (TextView) holder.getViewById(R.id.txt_use);
		rel_circle = (LinearLayout) holder.getViewById(R.id.rel_circle);
		rel_circle1 = (LinearLayout) holder.getViewById(R.id.rel_circle1);
		linear_content = (LinearLayout) holder.getViewById(R.id.linear_content);

		view_pink = holder.getViewById(R.id.view_pink);
		view_line2 = holder.getViewById(R.id.view_line2);
		view_line1 = holder.getViewById(R.id.view_line1);
	}

	//根据页面动态更改界面比例
	private void initViewsByScale(int fromWhere) {
		// Widths are zeroed, then set per source. Example: for source 3, if dip2px(85) returns 170
		// pixels, the left block gets 135. The price size set here is the base that handleView may
		// lower afterwards.
		ViewGroup.LayoutParams rlBgParaths = rlBg.getLayoutParams();
		rlBgParaths.width = 0;
		ViewGroup.LayoutParams relUseParaths = relUse.getLayoutParams();
		relUseParaths.width = 0;
		if (fromWhere == 3) {
			rlBgParaths.width = UiTools.dip2px(85) - 35;
			relUseParaths.width = UiTools.dip2px(70);
			tvPrice.setTextSize(22);
		} else if (fromWhere == 7) {
			rlBgParaths.width = UiTools.dip2px(82) - 30;
			relUseParaths.width = UiTools.dip2px(70) - 25;
			tvPrice.setTextSize(22);
		} else {
			rlBgParaths.width = UiTools.dip2px(80);
			relUseParaths.width = UiTools.dip2px(70);
			tvPrice.setTextSize(26);
		}
		relUse.setLayoutParams(relUseParaths);
	}


	/**
	 * Refetches the store's coupons by storeId and orgCode and posts the parsed CouponBean on the
	 * default EventBus when its code is "0"; other codes post nothing.
	 */
	private void getStationCoupon() {
		ProgressBarHelper.addProgressBar(view);
		RequestEntity requestEntity = ServiceProtocol.getStationCoupon(storeId, orgCode);
		JDListener<String> jdListener = new JDListener<String>() {
			@Override
			public void onResponse(String s) {
				ProgressBarHelper.removeProgressBar(view);
				Gson gson = new Gson();
				try {
					CouponBean result = gson.fromJson(s, CouponBean.class);
					if (result.getCode().equals("0")) {
						EventBus.getDefault().post(result);
					}
				} catch (Exception e) {
					e.printStackTrace();
					ShowTools.toast(ErroBarHelper.ERRO_TYPE_PARSE_NAME);
				}
			}
		};

		JDErrorListener jdErrorListener = new JDErrorListener() {
			@Override
			public void onErrorResponse(String s, int i) {
				ProgressBarHelper.removeProgressBar(view);
				ShowTools.toast(ErroBarHelper.ERRO_TYPE_NET_INTERNET);
			}
		};

		JDStringRequest stringRequest = new JDStringRequest(requestEntity, jdListener, jdErrorListener);
		PDJRequestManager.addRequest(stringRequest, mContext.toString());

	}

	private void showToast(String str) {
		// Needs an Activity context. The toast is anchored to the top with an offset of half the
		// display height, e.g. 960 pixels on a 1920-pixel display, which puts it near the middle.
		Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
		int height = display.getHeight();
		Toast toast = Toast.makeText(mContext, str, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.TOP, 0, height / 2);
		toast.show();
	}

	public String getOrgCode() {
		return orgCode;
	}

	/**
	 * Set this before any tap that refetches the coupon list, because getStationCoupon reads it.
	 */
	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
	}

	public String getStoreId() {
		return storeId;
	}

	/**
	 * Set this before binding, because analytics, the store jump, the follow request and the
	 * coupon-list request all read storeId.
	 */
	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}
}

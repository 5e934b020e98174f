/*
 * Fills an order status card from an OrderStatusData record and handles taps on it. The
 * constructor looks up the card's child views and attaches click listeners. Each handleView call
 * then sets the icons, text, call button, activity image and static map, and stores the record,
 * order id and phone number that those listeners read later. Because the "more" and call listeners
 * read statusData when tapped, handleView must have run with non-null data first. fromWhere
 * decides whether the card opens the full status list, which call button is shown, and which page
 * tag goes into click tracking.
 */
package core.myorder.controller;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.imageloader.open.DJImageLoader;
import base.utils.log.DLog;

import com.weltetia.pdj.core.R;

import core.myorder.OrderInfoStatusActivity;
import core.myorder.data.OrderStatusData;
import core.myorder.orderRoute.util.OrderDeliveryRouteHelper;
import core.myorder.utils.OrderListenerUtils;
import core.myorder.utils.OrderRouter;
import core.pay.PayTools;

import jd.app.Router;
import jd.point.DataPointUtils;
import jd.ui.view.ProgressBarHelper;
import jd.web.WebHelper;

/**
 * 订单状态
 */
public class OrderStatusController {
	private LinearLayout lin_root;
	private LinearLayout linear_status_info;
	private View Toplogo, Bottomlogo;
	private ImageView statuslogo;
	private TextView labelTitle;
	private TextView labelTime, labelDetail;
	private TextView more_status;
	private ImageView status_call;
	private ImageView status_map;
	/**
	 * Values for fromWhere, compared with equals in handleView and in the click listeners.
	 */
	public static final String FROM_ORDER_LIST = "from_order_list";//来自订单列表
	public static final String FROM_ORDER_DETAIL = "from_order_detail";//来自订单详情

	public static final String FROM_ORDER_STATUS = "from_order_status";//来自订单状态页

	private Context mContext;
	private String fromWhere;
	/**
	 * Number handed to the call dialog. It is only overwritten when the new record has a non-empty
	 * number, so an earlier value can remain while the button is hidden.
	 */
	private String deliverphone;

	private TextView encourageDeliver;

	private String orderId;
	public boolean isLoadingBitmap = false;
	private View mView;


	/**
	 * Last non-null record given to handleView; null until then.
	 */
	private OrderStatusData statusData;

	/**
	 * 活动入口
	 */
	private ImageView ivActivity;


	/**
	 * 拨打电话的类型（埋点上报用）
	 */
	private String phoneType;
	/**
	 * 订单详情页拨打电话按钮
	 */
	private ImageView ivCallForOrderDetail;

	public OrderStatusController(Context context, View view, String fromWhere) {
		this.mView = view;
		this.mContext = context;
		this.fromWhere = fromWhere;
		// initEvent must run after initView, because it attaches listeners to the views that
		// initView looks up.
		initView();
		initEvent();
	}

	public void initView() {
		lin_root = (LinearLayout) mView.findViewById(R.id.lin_status);
		linear_status_info = (LinearLayout) mView.findViewById(R.id.linear_status_info);
		Toplogo = mView.findViewById(R.id.Toplogo);
		statuslogo = (ImageView) mView.findViewById(R.id.statuslogo);
		Bottomlogo = mView.findViewById(R.id.Bottomlogo);
		labelTitle = (TextView) mView.findViewById(R.id.labelTitle);
		labelTime = (TextView) mView.findViewById(R.id.labelTime);
		labelDetail = (TextView) mView.findViewById(R.id.labelDetail);
		more_status = (TextView) mView.findViewById(R.id.more_status);
		status_call = (ImageView) mView.findViewById(R.id.status_call);
		ivCallForOrderDetail = (ImageView) mView.findViewById(R.id.iv_status_call_for_order_detail);
		status_map = (ImageView) mView.findViewById(R.id.status_map);
		ivActivity = (ImageView) mView.findViewById(R.id.iv_activity);
		// The map stays hidden until handleView finds courier coordinates and an image to show.
		status_map.setVisibility(View.GONE);
		encourageDeliver = (TextView) mView.findViewById(R.id.encourage_deliver);
	}

	/**
	 * Each listener reads statusData and fromWhere when it is tapped, not when it is attached, so
	 * it always uses the latest record.
	 */
	public void initEvent() {
		more_status.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Reads statusData without a null check, so it relies on handleView having stored
				// a record.
				DataPointUtils.addClick(mContext, null, "more_status", "orderid", statusData.getOrderId());
				GotoOrderStatusList();
			}
		});
		status_call.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				toCall();
				// Only list-page clicks send the phone type.
				if (FROM_ORDER_LIST.equals(fromWhere)) {
					DataPointUtils.addClick(mContext, "myorderList", "click_msg_phone", "orderid", statusData.getOrderId(), "type", phoneType);
				} else {
					DataPointUtils.addClick(mContext, null, "click_msg_phone", "orderid", statusData.getOrderId());
				}
			}
		});
		ivCallForOrderDetail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				toCall();
				DataPointUtils.addClick(mContext, "myorderdetail", "click_msg_phone", "orderid", statusData.getOrderId(), "type", phoneType);
			}
		});
		// handleView later replaces or clears this listener, depending on fromWhere.
		lin_root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				GotoOrderStatusList();
			}
		});
		status_map.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (statusData != null) {
					DataPointUtils.addClick(mContext, null, "click_map", "orderid", statusData.getOrderId());
					OrderDeliveryRouteHelper.gotoDeliveryRouteView(mContext, statusData.getMaporderId(), statusData.getStoreId(),
							statusData.getCustomerlat(), statusData.getCustomerlng(), statusData.getDeliveryManlat(), statusData.getDeliveryManlng());
				}
			}
		});
	}

	/**
	 * 确认能否打电话，弹框确认
	 */
	private void toCall() {
		// Maps the record's phone type to a dialog tip. "0" gives the merchant tip with phoneType
		// "1", and "2" gives the courier tip with phoneType "2". Any other value, or a null
		// record, leaves the tip empty and phoneType unchanged from the previous call.
		String tip = "";
		if (statusData != null && statusData.getPhoneNumType() != null && "0".equals(statusData.getPhoneNumType())) {
			tip = "联系商家";
			phoneType = "1";
		} else if (statusData != null && statusData.getPhoneNumType() != null && "2".equals(statusData.getPhoneNumType())) {
			tip = "联系配送员";
			phoneType = "2";
		}
		OrderListenerUtils.DialogtoCall(mContext, tip, deliverphone);
	}

	/**
	 * 用于包装Data
	 *
	 * @param mStatusData
	 */
	public void handleView(final OrderStatusData mStatusData) {
		// A null record hides the whole card and returns early, keeping the previous statusData
		// and orderId.
		if (mStatusData == null) {
			lin_root.setVisibility(View.GONE);
		} else {
			lin_root.setVisibility(View.VISIBLE);
		}
		if (mStatusData == null)
			return;
		//赋值
		statusData = mStatusData;
		//得到OrderId
		orderId = mStatusData.getOrderId();

		if(!TextUtils.isEmpty(mStatusData.getImgUrl())) {
			ivActivity.setVisibility(View.VISIBLE);
			DJImageLoader.getInstance().displayImage(mStatusData.getImgUrl(), ivActivity);
		}else{
			ivActivity.setVisibility(View.GONE);
		}
		// Without an href the listener is cleared, so a link from an earlier record cannot still
		// be opened.
		if(!TextUtils.isEmpty(mStatusData.getHrefUrl())){
			DJImageLoader.getInstance().displayImage(mStatusData.getImgUrl(),ivActivity);
			ivActivity.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					WebHelper.openMyWeb(mContext,mStatusData.getHrefUrl());
					DataPointUtils.addClick(mContext,"order_status","share_present","orderid",mStatusData.getOrderId());
				}
			});
		}else{
			ivActivity.setOnClickListener(null);
		}


		// Only the list and detail pages let the card open the full status list; on the status
		// page itself, its tap handlers are removed.
		if (FROM_ORDER_LIST.equals(fromWhere) ||FROM_ORDER_DETAIL.equals(fromWhere)) {
			View.OnClickListener clickListener = new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					GotoOrderStatusList();
				}
			};
			lin_root.setOnClickListener(clickListener);
			labelDetail.setOnClickListener(clickListener);
			more_status.setClickable(true);
		} else{
			labelDetail.setOnClickListener(null);
			lin_root.setOnClickListener(null);
			more_status.setClickable(false);
		}
		// A record that is neither active nor showing more uses the first icon set; any other
		// record uses the second set. Codes "1" to "8" choose a drawable, other codes fall back to
		// a default, and a null code leaves the previous icon in place.
		if (!mStatusData.getActive() && !mStatusData.getShowmore()) {
			Toplogo.setVisibility(View.VISIBLE);
			if (mStatusData.getStateIcon() != null) {
				switch (mStatusData.getStateIcon()) {
					case "1":
						statuslogo.setImageResource(R.drawable.ordersubmitted);
						break;
					case "2":
						statuslogo.setImageResource(R.drawable.storemade);
						break;
					case "3":
						statuslogo.setImageResource(R.drawable.delivered);
						break;
					case "4":
						statuslogo.setImageResource(R.drawable.ordered);
						break;
					case "5":
						statuslogo.setImageResource(R.drawable.payed);
						break;
					case "6":
						statuslogo.setImageResource(R.drawable.payed);
						break;
					case "7":
						statuslogo.setImageResource(R.drawable.warmtipd);
						break;
					case "8":
						statuslogo.setImageResource(R.drawable.icon_out_time_red_packet_gray);
						break;
					default:
						statuslogo.setImageResource(R.drawable.ordered);
						break;
				}
			}
		} else {
			// Here the top view's visibility follows only showmore.
			if (mStatusData.getShowmore()) {
				Toplogo.setVisibility(View.VISIBLE);
			} else {
				Toplogo.setVisibility(View.GONE);
			}
			if (mStatusData.getStateIcon() != null) {
				switch (mStatusData.getStateIcon()) {
					case "1":
						statuslogo.setImageResource(R.drawable.ordersubmit);
						break;
					case "2":
						statuslogo.setImageResource(R.drawable.storemake);
						break;
					case "3":
						statuslogo.setImageResource(R.drawable.deliver);
						break;
					case "4":
						statuslogo.setImageResource(R.drawable.order);
						break;
					case "5":
						statuslogo.setImageResource(R.drawable.unpay);
						break;
					case "6":
						statuslogo.setImageResource(R.drawable.pay);
						break;
					case "7":
						statuslogo.setImageResource(R.drawable.warmtip);
						break;
					case "8":
						statuslogo.setImageResource(R.drawable.icon_out_time_red_packet_green);
						break;
					default:
						statuslogo.setImageResource(R.drawable.order);
						break;
				}
			}
		}
		// The bottom view is hidden only when the record is the last one.
		if (mStatusData.getIsEnd()) {
			Bottomlogo.setVisibility(View.GONE);
		} else {
			Bottomlogo.setVisibility(View.VISIBLE);
		}


		// Null or empty title and time are shown as blank text rather than keeping the old text.
		if (mStatusData.getStateTitle() != null && !TextUtils.isEmpty(mStatusData.getStateTitle())) {
			labelTitle.setText(mStatusData.getStateTitle());
		} else {
			labelTitle.setText("");
		}
		if (mStatusData.GetStateTime() != null && !TextUtils.isEmpty(mStatusData.GetStateTime())) {
			labelTime.setText(mStatusData.GetStateTime());
		} else {
			labelTime.setText("");
		}
		if (mStatusData.GetStateDesc() != null && !TextUtils.isEmpty(mStatusData.GetStateDesc())) {
			labelDetail.setText(mStatusData.GetStateDesc());
			labelDetail.setVisibility(View.VISIBLE);
		} else {
			labelDetail.setVisibility(View.GONE);
		}

		// Flag "10" appends the link text after the description and colours only the appended
		// part. For a three-character description with link text "xyz", startIndex is 3 and both
		// spans cover 3 to 6. With an empty description, startIndex stays 0 and the spans cover
		// the whole text.
		if ("10".equals(mStatusData.getSpecialFlag())) {
			SpannableStringBuilder ssb = new SpannableStringBuilder();
			int startIndex = 0;
			if (!TextUtils.isEmpty(mStatusData.GetStateDesc())) {
				ssb.append(mStatusData.GetStateDesc());
				startIndex = ssb.length();
			}
			if (!TextUtils.isEmpty(mStatusData.getHrefContent())) {
				ssb.append(mStatusData.getHrefContent());
			}
			ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.settlement_blue)), startIndex, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			ssb.setSpan(new Clickable(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					// Opens refund information for the orderId stored by this handleView call; the
					// tracking tag below depends on the page.
					OrderRouter.toRefundInfo(mContext,orderId);
					if (FROM_ORDER_LIST.equals(fromWhere)) {
						DataPointUtils.addClick(mContext, "myorderList", "refund_detail", "orderid", statusData.getOrderId());
					}else if(FROM_ORDER_DETAIL.equals(fromWhere)){
						DataPointUtils.addClick(mContext, "myorderdetail", "refund_detail", "orderid", statusData.getOrderId());
					}else{
						DataPointUtils.addClick(mContext, "order_status", "refund_detail", "orderid", statusData.getOrderId());
					}

				}
			}), startIndex, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			labelDetail.setText(ssb);
			labelDetail.setVisibility(View.VISIBLE);
			encourageDeliver.setVisibility(View.GONE);
			// A ClickableSpan only receives taps when the TextView has a LinkMovementMethod.
			labelDetail.setMovementMethod(LinkMovementMethod.getInstance());
		} else if ("20".equals(mStatusData.getSpecialFlag())) {
			encourageDeliver.setVisibility(View.VISIBLE);
			encourageDeliver.setText(mStatusData.getHrefContent());
			if(!TextUtils.isEmpty(mStatusData.getHrefUrl())) {
				encourageDeliver.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {

						// Replaces the "${source}" placeholder with "app" and casts the context to
						// Activity, so the controller must have been created with an Activity.
						PayTools.gotoPayWebFromDaDa((Activity) mContext, mStatusData.getHrefUrl().replace("${source}", "app"), "dada");

						if (FROM_ORDER_STATUS.equals(fromWhere)) {
							DataPointUtils.addClick(mContext, "order_status", "encourage_dada", "orderid", statusData.getOrderId());
						} else if (FROM_ORDER_DETAIL.equals(fromWhere)) {
							DataPointUtils.addClick(mContext, "myorderdetail", "encourage_dada", "orderid", statusData.getOrderId());
						}
					}
				});
			}else{
				encourageDeliver.setOnClickListener(null);
			}
		} else {
			// Resets the movement method and colour, because the same TextView may have been set
			// up for flag "10" by an earlier record.
			labelDetail.setMovementMethod(null);
			labelDetail.setText(mStatusData.GetStateDesc());
			labelDetail.setTextColor(ContextCompat.getColor(mContext, R.color.gray_999));
			encourageDeliver.setVisibility(View.GONE);
		}
		// The detail page uses its own call button and always hides the shared one; other pages do
		// the reverse.
		if (FROM_ORDER_DETAIL.equals(fromWhere)) {
			status_call.setVisibility(View.GONE);
			if (mStatusData != null && !TextUtils.isEmpty(mStatusData.getfuctionNumber())) {
				ivCallForOrderDetail.setVisibility(View.VISIBLE);
				deliverphone = mStatusData.getfuctionNumber();
			} else {
				ivCallForOrderDetail.setVisibility(View.GONE);
			}
		} else {
			ivCallForOrderDetail.setVisibility(View.GONE);
			if (mStatusData != null && !TextUtils.isEmpty(mStatusData.getfuctionNumber())) {
				status_call.setVisibility(View.VISIBLE);
				deliverphone = mStatusData.getfuctionNumber();
			} else {
				status_call.setVisibility(View.GONE);
			}
		}
		if (mStatusData.getShowmore()) {
			more_status.setVisibility(View.VISIBLE);

		} else {
			more_status.setVisibility(View.GONE);

		}
		//配送员有坐标时显示静态地图
		if (!(mStatusData.getDeliveryManlat() > 0 && mStatusData.getDeliveryManlng() > 0)) {
			status_map.setVisibility(View.GONE);
		} else {
			// The map is shown when showmore is true or isShowStaticMap equals 1. A bitmap already
			// held by the record is used directly; otherwise OrderListenerUtils receives this
			// controller, the record and the map view to produce the image.
			if (mStatusData.getShowmore() || mStatusData.getIsShowStaticMap() == 1) {
				if (mStatusData.getBitmap() != null) {
					Bitmap bitmap = mStatusData.getBitmap();
					status_map.setImageBitmap(bitmap);
					status_map.setVisibility(View.VISIBLE);
				} else {
					OrderListenerUtils.DecodeBitmapFromJson(this, mStatusData, "complainrequest", status_map);
					DLog.i("jhhhhh", "request");
				}
			} else {
				status_map.setVisibility(View.GONE);
			}
		}

	}


	/**
	 * Takes a drawable resource id and applies it as the background of the status info block.
	 */
	public void SetStatusInfoBackground(int drawable) {
		linear_status_info.setBackgroundResource(drawable);
	}

	/**
	 * Opens the full status list with the order id stored by handleView under the key
	 * "orderDetailId". The progress bar is removed right after open returns, so it covers only
	 * that call. Before handleView has stored a record, the id sent is null.
	 */
	public void GotoOrderStatusList() {
		ProgressBarHelper.addProgressBar(lin_root);
		Bundle aBundle = new Bundle();
		aBundle.putString("orderDetailId", orderId);
		Router.getInstance().open(OrderInfoStatusActivity.class, mContext, aBundle);
		ProgressBarHelper.removeProgressBar(lin_root);
	}

	/**
	 * Lets the caller override the call button's visibility; the next handleView call sets it
	 * again.
	 */
	public void setStatuscallVisible(int viewVisible) {
		status_call.setVisibility(viewVisible);
	}

	/**
	 * Passes span taps to a View.OnClickListener. It draws the link in the same blue as the
	 * ForegroundColorSpan, and updateDrawState turns off the default underline.
	 */
	class Clickable extends ClickableSpan {
		private final View.OnClickListener mListener;

		public Clickable(View.OnClickListener l) {
			mListener = l;
		}

		@Override
		public void onClick(View v) {
			mListener.onClick(v);
		}

		@Override
		public void updateDrawState(TextPaint ds) {// override updateDrawState
			super.updateDrawState(ds);
			ds.setColor(ContextCompat.getColor(mContext, R.color.settlement_blue));
			ds.setUnderlineText(false); //去掉下划线
		}

	}
}

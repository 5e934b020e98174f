/*
 * Drives the action bar at the bottom of an order screen. The constructor binds the buttons and
 * their click handlers once. Each handleView call stores the latest OrderBottomData, listeners and
 * EventBus in fields that those handlers read at click time. handleView also shows or hides each
 * button from server switches. When payment time remains, it starts a one-second java.util.Timer
 * whose task posts message 1 to mhandler, which decrements the remaining time and relabels the pay
 * button until it expires. A screen that discards this controller should call cancelTimer so the
 * timer thread stops posting.
 */
package core.myorder.controller;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.utils.UiTools;
import base.utils.log.DLog;

import com.weltetia.pdj.core.R;

import core.myorder.data.OrderBottomData;
import core.myorder.data.Pruduct;
import core.myorder.listener.OrderCancelListener;
import core.myorder.utils.DateUitl;
import core.myorder.utils.OrderListenerUtils;
import core.myorder.utils.OrderRouter;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

import jd.point.DataPointUtils;
import jd.ui.dialog.JDDJDialogFactory;
import jd.uicomponents.tipscomponet.DJTipsBarView;

public class OrderDetailBottomController {
	
	LinearLayout detail_bottom_root;
	RelativeLayout lin_aftersale;
	View middleline;
	RelativeLayout lin_delete;
	TextView CancelOrder;
	TextView GotoPay;
	TextView GotoEvaluation;
	TextView Rebuy;
	TextView UrgeOrder;
	TextView UnReceived;
	private TextView tvToRefundInfo;
	
	/**
	 * A cancelled java.util.Timer throws IllegalStateException on schedule, so handleView replaces
	 * it with a new Timer before starting another countdown.
	 */
	Timer timer=new Timer();
	
	String OrderId;
	/**
	 * Milliseconds of payment time left; set from payEndTime minus serverTime in handleView and
	 * reduced by 1000 on every tick.
	 */
	Long RemainerTime;
	OrderBottomData morderBottomData;
	OrderCancelListener cancelListener;
	OrderCancelListener paytimeoutListener;
	
	EventBus eventBus;
	private DJTipsBarView deliverTimeView;
	
	/**
	 * Built with the no-argument Handler constructor, so it is tied to the Looper of the thread
	 * that creates the controller; the TimerTask runs on the timer's own thread and only posts
	 * messages here, which keeps the view updates on that looper's thread.
	 */
	Handler mhandler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what==1){
				// Each tick removes one second; for example 2500 ms left becomes 1500, then 500,
				// then -500, and that third tick takes the expiry branch.
				RemainerTime=RemainerTime-1000;
				// Below 10 ms counts as expired: the button turns gray and takes the label that
				// the click handler and handleView check for, the timeout listener is told, and
				// the timer stops.
				if(RemainerTime<10){
					GotoPay.setBackgroundColor(mContext.getResources().getColor(R.color.paygray));
					GotoPay.setText("支付失效");
					paytimeoutListener.onResponse(true);
					timer.cancel();
				}else{
					GotoPay.setText(DateUitl.RemainTimeStr(RemainerTime,morderBottomData.getPayButtonName()));
					GotoPay.setBackgroundColor(mContext.getResources().getColor(R.color.red));
				}
				
			}
		}
		
	};
	
	View view;
	Context mContext;
	private String fromWhere;

	/**
	 * initView must run before initEvent because the listeners are attached to the views it looks
	 * up; fromWhere selects the data-point page names and the fromPage passed to payment.
	 */
	public OrderDetailBottomController(Context context, View view, String fromWhere) {
		this.mContext = context;
		this.view = view;
		this.fromWhere = fromWhere;
		initView();
		initEvent();
	}

	/**
	 * Stops the pay countdown, for a screen that replaces this controller with a new one or closes.
	 */
	public void cancelTimer() {
		timer.cancel();
		mhandler.removeMessages(1);
	}

	public void initView() {
		detail_bottom_root = (LinearLayout) view.findViewById(R.id.detail_bottom_root);
		lin_aftersale = (RelativeLayout) view.findViewById(R.id.lin_aftersale);
		middleline = view.findViewById(R.id.middleline);
		lin_delete = (RelativeLayout) view.findViewById(R.id.lin_delete);
		tvToRefundInfo = (TextView) view.findViewById(R.id.tv_to_refund_info);
		CancelOrder = (TextView) view.findViewById(R.id.btn_cancelOrder);
		GotoPay = (TextView) view.findViewById(R.id.btn_gotopay);
		GotoEvaluation = (TextView) view.findViewById(R.id.btn_gotoevaluate);
		Rebuy = (TextView) view.findViewById(R.id.btn_Rebuy);
		UrgeOrder = (TextView) view.findViewById(R.id.btn_UrgeOrder);
		UnReceived = (TextView) view.findViewById(R.id.btn_unReceived);
		deliverTimeView = (DJTipsBarView) view.findViewById(R.id.deliver_time_view);
		deliverTimeView.initWithStyle("DJTipsBarStyleNormalC");
		// Posted so the widths are read after the root has been laid out; a view that is GONE or
		// not yet measured reports width 0 and adds nothing.
		detail_bottom_root.post(new Runnable() {
			@Override
			public void run() {
				// Each visible button is assumed to take 74 dp; at a density of 2 that is 148 px,
				// so three buttons need 444 px.
				int singleButtonW = UiTools.dip2px(74);
				DLog.i("OrderListBottomController singleButtonW", "" + singleButtonW);
				DLog.i("OrderListBottomController lin_aftersale", "" + lin_aftersale.getWidth());
				DLog.i("OrderListBottomController lin_delete", "" + lin_delete.getWidth());
				// Space left for buttons after the after-sale and delete areas; e.g. a 720 px root
				// minus two 100 px areas leaves 520 px, so a fourth 148 px button (592 px in all)
				// goes past it and the evaluation button is hidden.
				int buttonMaxWidth = detail_bottom_root.getWidth() - lin_aftersale.getWidth() - lin_delete.getWidth();
				DLog.i("OrderListBottomController buttonMaxWidth", "" + buttonMaxWidth);
				int buttonW = 0;
				if(tvToRefundInfo.getWidth() != 0){
					DLog.i("OrderListBottomController tvToRefundInfo", "" + tvToRefundInfo.getWidth());
					buttonW += singleButtonW;
				}
				if(GotoEvaluation.getWidth() != 0){
					DLog.i("OrderListBottomController GotoEvaluation", "" + GotoEvaluation.getWidth());
					buttonW += singleButtonW;
				}
				if(Rebuy.getWidth() != 0){
					DLog.i("OrderListBottomController Rebuy", "" + Rebuy.getWidth());
					buttonW += singleButtonW;
				}
				
				if(UnReceived.getWidth() != 0){
					DLog.i("OrderListBottomController UnReceived", "" + UnReceived.getWidth());
					buttonW += singleButtonW;
				}
				DLog.i("OrderListBottomController buttonW", "" + buttonW);
				if(buttonW > buttonMaxWidth){//超出宽度,隐藏评价按钮
					GotoEvaluation.setVisibility(View.GONE);
					
				}
				
			}
		});
		
	}

	public void initEvent() {

		tvToRefundInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OrderRouter.toRefundInfo(mContext, OrderId);
				// The refund detail click is logged under a different page name when the
				// controller sits on the order status screen.
				if ("from_order_status".equals(fromWhere)) {
					DataPointUtils.addClick(mContext, "order_status","refund_detail_btn","orderid",OrderId);
				} else {
					DataPointUtils.addClick(mContext, "myorderdetail","refund_detail_btn","orderid",OrderId);
				}
			}
		});
		CancelOrder.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DataPointUtils.addClick(mContext, null,"cancel_order","orderid",OrderId);
				// Cancel switch 1 cancels in-app with the server's reason list and reports through
				// cancelListener and the EventBus; switch 2 goes through a phone-based cancel; any
				// other value does nothing beyond the data point.
				if (morderBottomData.getCancelSwitch() == 1){
					OrderListenerUtils.directCancleOrder(mContext, OrderId,
							morderBottomData.getOrderCancelReasons(), morderBottomData.getOrderState(),
							cancelListener,view, eventBus);
				}else if(morderBottomData.getCancelSwitch() == 2){
					// Reads the first product's image path, so the product list needs at least one
					// entry on this path.
					OrderListenerUtils.callCancelOrder(mContext, morderBottomData.getPhoneCancelTip(),
							morderBottomData.getPhoneNumType(), morderBottomData.getDeliveryManMobileNew(),
							OrderId, morderBottomData.getProductList().get(0).getImgPath(),
							morderBottomData.getPrice(), morderBottomData.getDateSubmit());
				}
			}
		});
		GotoPay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Taps are ignored once the countdown or handleView has set the expired label.
				if(!"支付失效".equals(GotoPay.getText())){
					GotoPay();
				}
			}
		});
		GotoEvaluation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				OrderListenerUtils.GotoEvaluation(mContext, OrderId,morderBottomData.getOrgCode(), view);
			}
		});

		lin_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				OrderListenerUtils.DeleteOrderOnclick(mContext, OrderId,eventBus,view);
			}
		});
		lin_aftersale.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Uses the order id from the current data rather than the OrderId field.
				OrderListenerUtils.GotoAfterSale(mContext, morderBottomData.getOrderId(),morderBottomData.getStoreId(),
						morderBottomData.getstoreName(),morderBottomData.getOrgCode());
			}
		});
		Rebuy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				RebuyOrder();
			}
		});
		
		
		UrgeOrder.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(morderBottomData != null){
					// canClick 1 sends the urge request; any other value shows a one-button dialog
					// with the server's tip for the urge entry.
					if(morderBottomData.getUrgeOrder() != null && morderBottomData.getUrgeOrder().getCanClick() == 1){
						OrderListenerUtils.RequestUrgeOrder(mContext,  morderBottomData.getOrderId(), view, UrgeOrder, morderBottomData);
					}else{
						JDDJDialogFactory.createDialog(mContext).setTitle(morderBottomData.getUrgeOrder().getTip()).
								setFirstOnClickListener("知道了", null,true).show();
					}
					if(morderBottomData.getUrgeOrder()!=null){//数据点
						DataPointUtils.addClick(mContext, null,"urgeorder","name",
								morderBottomData.getUrgeOrder().getContent(),"state",
								morderBottomData.getUrgeOrder().getCanClick()+"","orderid",
								morderBottomData.getOrderId());
					}
				}
			}
		});
		UnReceived.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(morderBottomData != null){
					DataPointUtils.addClick(mContext, null,"no_cargo","orderid",morderBottomData.getOrderId());
					OrderListenerUtils.UnReceiveGoodsOperation(mContext, morderBottomData.getNoReceiveGoodList(), 
							morderBottomData.getOrderId(),view);
				}
			}
		});
	}

	/**
	 * Must be called after construction and before any click, since every click handler reads
	 * morderBottomData, OrderId and the listeners stored here; it can be called again with fresh
	 * data.
	 */
	public void handleView(OrderBottomData bottomData,EventBus e,OrderCancelListener orderCancelListener,OrderCancelListener timeoutListener) {
		this.morderBottomData=bottomData;
		this.cancelListener=orderCancelListener;
		this.paytimeoutListener=timeoutListener;
		this.eventBus=e;
		
		// The delivery time tip bar is shown only on the order status screen and only when the
		// server sends a non-empty time string.
		if(bottomData!=null && !TextUtils.isEmpty(bottomData.getPreDeliveryTimeStr())){
			if ("from_order_status".equals(fromWhere)) {
				deliverTimeView.setVisibility(View.VISIBLE);

				deliverTimeView.setLableText(bottomData.getPreDeliveryTimeStr());
			} else {
				deliverTimeView.setVisibility(View.GONE);
			}
		}else{
			deliverTimeView.setVisibility(View.GONE);
		}
		
		if(bottomData!=null && !TextUtils.isEmpty(bottomData.getCancelButtonName())){
			CancelOrder.setText(bottomData.getCancelButtonName());
		}
		// Order state 20030 greys the cancel text; every other state uses the normal gray.
		if (bottomData != null && 20030 == bottomData.getOrderState()) {
			CancelOrder.setTextColor(Color.parseColor("#d9d9d9"));
		} else {
			CancelOrder.setTextColor(mContext.getResources().getColor(R.color.gray_666));
		}
		
		// OrderId is replaced only by a non-empty id, so a later call without one keeps the
		// previous id.
		if(bottomData.getOrderId()!=null&&!TextUtils.isEmpty(bottomData.getOrderId())){
			OrderId=bottomData.getOrderId();
		}
		
		
		if(bottomData.getShowpay()==1){
			// The root is made visible whenever a button is shown and is never hidden in this
			// method, so with nothing to show it keeps whatever visibility it already had.
			detail_bottom_root.setVisibility(View.VISIBLE);
			// Counts down only when time remains. Each call replaces any earlier countdown with a
			// new timer, and ticks start one second later.
			if(bottomData.getPayEndTime()-bottomData.getServerTime()>0){
				RemainerTime=bottomData.getPayEndTime()-bottomData.getServerTime();
				timer.cancel();
				mhandler.removeMessages(1);
				timer=new Timer();
				
				timer.schedule(new TimerTask() {
					
					@Override
					public void run() {
						// A fresh Message is built for each tick; mhandler acts only on what equal
						// to 1.
						Message message=new Message();
						message.what=1;
						mhandler.sendMessage(message);
						}
				}, 1000, 1000);
			}
		}

		// The middle divider is hidden when either the delete or the after-sale area is hidden,
		// and this method never shows it again.
		if (bottomData.getDeleteSwitch() == 1) {
			detail_bottom_root.setVisibility(View.VISIBLE);
			lin_delete.setVisibility(View.VISIBLE);
		}else {
			lin_delete.setVisibility(View.GONE);
			middleline.setVisibility(View.GONE);
		}
		
		// Only switch values 1 and 2 show the cancel button, matching the two branches of its
		// click handler.
		if(bottomData.getCancelSwitch() == 1 || bottomData.getCancelSwitch() == 2){
			detail_bottom_root.setVisibility(View.VISIBLE);
			CancelOrder.setVisibility(View.VISIBLE);
		}else{
			CancelOrder.setVisibility(View.GONE);	
		}
		
		if (bottomData.getAfsSwitch() == 1) {
			detail_bottom_root.setVisibility(View.VISIBLE);
			lin_aftersale.setVisibility(View.VISIBLE);
		}else {
			lin_aftersale.setVisibility(View.GONE);
			middleline.setVisibility(View.GONE);
		}
		
		if(bottomData.getShowpay()==1){
			detail_bottom_root.setVisibility(View.VISIBLE);
			GotoPay.setVisibility(View.VISIBLE);
			// The background follows the server times, while the label comes from
			// DateUitl.DifferenceDate; the next check compares that label with the expired label
			// to set clickability.
			if(bottomData.getPayEndTime()-bottomData.getServerTime()<=0){
				GotoPay.setBackgroundColor(mContext.getResources().getColor(R.color.paygray));
			}else{
				GotoPay.setBackgroundColor(mContext.getResources().getColor(R.color.red));
			}
			GotoPay.setText(DateUitl.DifferenceDate(bottomData.getServerTime(), bottomData.getPayEndTime(),bottomData.getPayButtonName()));
			}else {
				GotoPay.setVisibility(View.GONE);
			}
		// Clickability is decided from the label text, not the times, so it matches whatever
		// DifferenceDate produced.
		if("支付失效".equals(GotoPay.getText())){
			GotoPay.setClickable(false);
		}else{
			GotoPay.setClickable(true);
		}
		//评价按钮状态逻辑
		if(bottomData.getCommentStatus().intValue() == 1){
			GotoEvaluation.setVisibility(View.GONE);
		}else if(bottomData.getCommentStatus().intValue() == 2){
			// With comment status 2 the evaluation button is still left out when refund info,
			// rebuy and not-received are all shown at once.
			if(bottomData.getIsShowRefundInfo() == 1 
					&& bottomData.getRePurchaseSwitch().intValue() == 1 
					&& bottomData.getReceiveConfirm() == 1){//退款信息、再次购买、未收到货同时显示时不显示
				GotoEvaluation.setVisibility(View.GONE);
			}else{
				detail_bottom_root.setVisibility(View.VISIBLE);
				GotoEvaluation.setVisibility(View.VISIBLE);
			}
		}else{
			GotoEvaluation.setVisibility(View.GONE);
		}
		if (bottomData.getRePurchaseSwitch().intValue() == 1) {
			detail_bottom_root.setVisibility(View.VISIBLE);
			Rebuy.setVisibility(View.VISIBLE);
		}else {
			Rebuy.setVisibility(View.GONE);
		}
		
		
		// An empty content falls back to the default urge label.
		if(bottomData.getUrgeOrder() != null && bottomData.getUrgeOrder().getShow() == 1 ){
			if(!TextUtils.isEmpty(bottomData.getUrgeOrder().getContent())){
				UrgeOrder.setText(bottomData.getUrgeOrder().getContent());
			}else{
				UrgeOrder.setText("催单");
			}
			if(bottomData.getUrgeOrder().getCanClick() == 1) {
				UrgeOrder.setTextColor(mContext.getResources().getColor(R.color.lightblack));
			}else{
				// Color.parseColor throws IllegalArgumentException for a string it cannot parse,
				// so the server color must be a valid color string whenever canClick is not 1.
				UrgeOrder.setTextColor(Color.parseColor(bottomData.getUrgeOrder().getColor()));
			}
			UrgeOrder.setVisibility(View.VISIBLE);
		}else{
			UrgeOrder.setVisibility(View.GONE);
		}
		
		if (bottomData.getReceiveConfirm() == 1) {
			detail_bottom_root.setVisibility(View.VISIBLE);
			UnReceived.setVisibility(View.VISIBLE);
		}else {
			UnReceived.setVisibility(View.GONE);
		}
		
		
		// Repeats the urge visibility decision above with the same condition and also makes the
		// root visible.
		if(bottomData.getUrgeOrder()!=null && bottomData.getUrgeOrder().getShow() == 1){
			UrgeOrder.setVisibility(View.VISIBLE);
			detail_bottom_root.setVisibility(View.VISIBLE);	
		}else{
			UrgeOrder.setVisibility(View.GONE);
		}
		
		// The refund info entry does not change the root's visibility.
		if (bottomData.getIsShowRefundInfo() == 1) {
			tvToRefundInfo.setVisibility(View.VISIBLE);
		} else {
			tvToRefundInfo.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Returns without action when there is no first product, since its name is passed to payment;
	 * fromPage stays empty for any fromWhere other than the detail and status screens.
	 */
	public void GotoPay() {
		if (morderBottomData.getProductList() == null
				|| morderBottomData.getProductList().size() < 1) {
			return;
		}
		Pruduct pruduct = morderBottomData.getProductList().get(0);
		if (pruduct == null) {
			return;
		}
		String fromPage = "";
		if ("from_order_detail".equals(fromWhere)) {
			fromPage = "orderDetailPage";
		} else if ("from_order_status".equals(fromWhere)) {
			fromPage = "orderStatusPage";
		}
		OrderListenerUtils.GotoPay(mContext, view, OrderId,
				morderBottomData.getStoreId(),morderBottomData.getOrgCode(), morderBottomData.getPrice(),
				pruduct.getName(), morderBottomData.getDeliveryTime(),morderBottomData.getIsGroup(),fromPage);
	}
	
	/**
	 * Logs the rebuy click, then hands the order, store, page and product list to
	 * OrderListenerUtils.OlderRebuy along with the root view.
	 */
	public void RebuyOrder(){
		DataPointUtils.addClick(mContext, null,"again_buy","orderid",morderBottomData.getOrderId());
		OrderListenerUtils.OlderRebuy(mContext, morderBottomData.getOrderId(),morderBottomData.getStoreId(),
				morderBottomData.getOrgCode(),morderBottomData.getstoreName(), morderBottomData.isShow(), 
				morderBottomData.getTopImg(),morderBottomData.getPageId(), morderBottomData.getProductList(), 
				view);

	}
}

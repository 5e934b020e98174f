/*
 * Drives the bottom bar of an order-list item: the order time, a pay button whose label and color
 * come from either countdown or server-time data, comment and modify-comment buttons, a rebuy
 * button and a refund-detail button. Listeners are attached once in the constructor and read
 * OrderId and morderBottomData, which handleView replaces on every bind, so handleView must run
 * before any button is tapped. After setting visibilities, handleView calls adaptSmallScreen,
 * which adds up the widths of the visible buttons and hides rebuy when they would not fit. The
 * Context is cast to Activity to get the screen width, so it has to be an Activity.
 */
package core.myorder.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.utils.DeviceInfoUtils;
import base.utils.UiTools;
import base.utils.log.DLog;

import com.weltetia.pdj.core.R;

import core.myorder.OrderCommentAcitivityNew;
import core.myorder.data.OrderBottomData;
import core.myorder.data.Pruduct;
import core.myorder.utils.DateUitl;
import core.myorder.utils.OrderListenerUtils;
import core.myorder.utils.OrderRouter;

import jd.app.Router;
import jd.point.DataPointUtils;

/**
 * 订单list item bottom model
 */
public class OrderListBottomController {
	Context mContext;
	View view;
	RelativeLayout Logo, lin_buttons;
	String OrderId;
	TextView ordertime;// 订单时间
	Button changeEvaluation, GotoPay, GotoEvaluation, Rebuy;// 修改评价；去付款；去评价；再次购买
	private Button btnToRefundInfo; // 查看退款详情
	OrderBottomData morderBottomData;
	/**
	 * View handed to the pay flow when the pay button is tapped, instead of the button row.
	 */
	private View container;

	public OrderListBottomController(Context context, View v, View container) {
		mContext = context;
		view = v;
		this.container = container;
		initView();
		initEvent();

	}

	public void initView() {
		lin_buttons = (RelativeLayout) view.findViewById(R.id.lin_buttons);
		ordertime = (TextView) view.findViewById(R.id.txt_order_list_should_pay);
		changeEvaluation = (Button) view.findViewById(R.id.btn_changeevaluate);
		GotoEvaluation = (Button) view.findViewById(R.id.btn_gotoevaluate);
		GotoPay = (Button) view.findViewById(R.id.btn_gotopay);
		Rebuy = (Button) view.findViewById(R.id.btn_Rebuy);
		Logo = (RelativeLayout) view.findViewById(R.id.Logo);
		btnToRefundInfo = (Button) view.findViewById(R.id.btn_to_refund_info);
	}

	public void initEvent() {
		// 去支付
		GotoPay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 支付已失效时不响应点击
				if (!"支付失效".equals(GotoPay.getText())) {
					GotoPay(container);
				}
			}
		});
		// 去评价
		GotoEvaluation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The org code comes from the data of the most recent bind.
				OrderListenerUtils.GotoEvaluation(mContext, OrderId, morderBottomData.getOrgCode(), lin_buttons);
			}
		});
		// 修改评价
		changeEvaluation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle mbundle = new Bundle();
				mbundle.putString("orderDetailId", OrderId + "");// 订单Id
				mbundle.putInt("badtogoodtype", 2);// 从个人中心-订单列表过来
				Router.getInstance().open(OrderCommentAcitivityNew.class, mContext, mbundle);
			}

		});
		// 再次购买
		Rebuy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				RebuyOrder();
			}
		});
		// 查看退款详情
		btnToRefundInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OrderRouter.toRefundInfo(mContext, OrderId);

				// 退款详情点击事件
				DataPointUtils.addClick(mContext, "myorderList", "refund_detail_btn", "orderid", OrderId);
			}
		});
	}

	/**
	 * IsNoEvaluated hides the rebuy button even when rebuy is switched on.
	 */
	public void handleView(OrderBottomData bottomData, boolean IsNoEvaluated) {
		morderBottomData = bottomData;
		if (bottomData.getIsExit()) {
			Logo.setVisibility(View.VISIBLE);
		} else {
			Logo.setVisibility(View.GONE);
		}
		// The previous OrderId is kept when the new data has a null or empty id.
		if (bottomData.getOrderId() != null && !TextUtils.isEmpty(bottomData.getOrderId())) {
			OrderId = bottomData.getOrderId();
		}

		if (bottomData.getDateSubmitStr() != null && !TextUtils.isEmpty(bottomData.getDateSubmitStr())) {
			ordertime.setText(bottomData.getDateSubmitStr());
		} else {
			ordertime.setText("");
		}
		if (bottomData.getShowpay() == 1) {
			GotoPay.setVisibility(View.VISIBLE);
		} else {
			GotoPay.setVisibility(View.GONE);
		}
		// In countdown mode the button turns gray once the remaining time is below 1010, and
		// DateUitl.RemainTimeStr builds the label. Otherwise it turns gray when payEndTime minus
		// serverTime is below 1, and DateUitl.DifferenceDate builds the label.
		if (bottomData.getCountdown()) {
			if (bottomData.getRemainTime() < 1010) {
				GotoPay.setBackgroundColor(mContext.getResources().getColor(R.color.paygray));
			} else {
				GotoPay.setBackgroundColor(mContext.getResources().getColor(R.color.red));
			}
			GotoPay.setText(DateUitl.RemainTimeStr(bottomData.getRemainTime(), bottomData.getPayButtonName()));
		} else {
			if (bottomData.getPayEndTime() - bottomData.getServerTime() < 1) {
				GotoPay.setBackgroundColor(mContext.getResources().getColor(R.color.paygray));
			} else {
				GotoPay.setBackgroundColor(mContext.getResources().getColor(R.color.red));
			}
			GotoPay.setText(DateUitl.DifferenceDate(bottomData.getServerTime(), bottomData.getPayEndTime(),
					bottomData.getPayButtonName()));
		}
		// 评价状态 2, "未评价"；4, "修改评价"
		if (bottomData.getCommentStatus() == 2) {
			changeEvaluation.setVisibility(View.GONE);
			GotoEvaluation.setVisibility(View.VISIBLE);
		} else if (bottomData.getCommentStatus() == 4) {
			GotoEvaluation.setVisibility(View.GONE);
			changeEvaluation.setVisibility(View.VISIBLE);
		} else {
			GotoEvaluation.setVisibility(View.GONE);
			changeEvaluation.setVisibility(View.GONE);
		}
		// 是否支持用户一键购买按钮0:不支持 1:支持,未评价，不支持再次购买
		if (bottomData.getRePurchaseSwitch() == 1 && !IsNoEvaluated) {
			Rebuy.setVisibility(View.VISIBLE);
		} else {
			Rebuy.setVisibility(View.GONE);
		}
		// 是否显示退款详情
		if (1 == bottomData.getIsShowRefundInfo()) {
			btnToRefundInfo.setVisibility(View.VISIBLE);
		} else {
			btnToRefundInfo.setVisibility(View.GONE);
		}
		// This has to run after every visibility above is set, because it reads them to decide
		// whether Rebuy fits.
		adaptSmallScreen();
	}

	private void adaptSmallScreen() {
		int totalBtnWidth = 0;
		// A fixed 137 dp (20 + 92 + 25) is reserved for the other views in the row, and the
		// remaining screen width is the budget for the buttons.
		int otherViewsWidth = UiTools.dip2px(20) + UiTools.dip2px(92) + UiTools.dip2px(25);
		int maxTotalWidth = DeviceInfoUtils.getScreenWidth((Activity) mContext) - otherViewsWidth;
		// Only the refund, rebuy and evaluate buttons count toward the sum; the pay and
		// modify-comment buttons are not included.
		if (btnToRefundInfo.getVisibility() == View.VISIBLE) {
			totalBtnWidth += UiTools.dip2px(88) + UiTools.dip2px(5);
		}
		if (Rebuy.getVisibility() == View.VISIBLE) {
			totalBtnWidth += UiTools.dip2px(88) + UiTools.dip2px(5);
		}
		if (GotoEvaluation.getVisibility() == View.VISIBLE) {
			totalBtnWidth += UiTools.dip2px(66) + UiTools.dip2px(5);
		}
		DLog.i("adaptSmallScreen", totalBtnWidth + " " + maxTotalWidth);
		// If the budget works out to 223 dp, refund (93) plus rebuy (93) plus evaluate (71) makes
		// 257 dp, which is over the budget, so Rebuy is hidden. Refund plus rebuy alone (186 dp)
		// would fit.
		if (totalBtnWidth > maxTotalWidth) {
			Rebuy.setVisibility(View.GONE);
		}
	}

	/**
	 * 去支付
	 */

	public void GotoPay(View lin_buttons) {
		// Returns without action when there are no products, because the pay flow takes the first
		// product's name.
		if (morderBottomData.getProductList() == null || morderBottomData.getProductList().size() < 1) {
			return;
		} else {
			// Only the first product's name is passed on; a null first entry skips the pay call.
			Pruduct pruduct = morderBottomData.getProductList().get(0);
			if (pruduct != null) {
				OrderListenerUtils.GotoPay(mContext, lin_buttons, OrderId, morderBottomData.getStoreId(),
						morderBottomData.getOrgCode(), morderBottomData.getPrice(), pruduct.getName(),
						morderBottomData.getDeliveryTime(), morderBottomData.getIsGroup(), "orderListPage");
			}

		}
	}

	/**
	 * 再次购买
	 */

	public void RebuyOrder() {
		// The click record reads the order id straight from the bound data, while the rebuy call
		// below uses the OrderId field.
		DataPointUtils.addClick(mContext, null, "again_buy", "order_id", morderBottomData.getOrderId());
		// Passes the whole product list together with the store, image and page data from the last
		// bind.
		OrderListenerUtils.OlderRebuy(mContext, OrderId, morderBottomData.getStoreId(), morderBottomData.getOrgCode(),
				morderBottomData.getstoreName(), morderBottomData.isShow(), morderBottomData.getTopImg(),
				morderBottomData.getPageId(), morderBottomData.getProductList(), lin_buttons);
	}

}

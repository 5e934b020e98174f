/*
 * Requests a payment signature from the server for an order and, from the reply, opens a native
 * pay screen, a web pay page, the order-complete page or a failure route. requestPaySign goes to
 * newPaySign, which sends the request through PDJRequestManager. Its response callback parses
 * NewPaySign with Gson and picks the target from the returned URL. Each screen gets a Bundle
 * copied from PayParams, and the caller's sign listener is told onDone before leaving on the
 * signed and failure routes. gotoFailHandle uses PayParams.isKeep to choose between the order list
 * and opening nothing.
 */
package core.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;
import jd.utils.ShowTools;
import base.utils.log.DLog;

import com.google.gson.Gson;

import core.pay.nativepay.NativePayActivity;
import core.settlement.model.data.result.NewPaySign;

import java.util.ArrayList;

import jd.CsdjSettlementData;
import jd.LoginHelper;
import jd.app.JDApplication;
import jd.app.Router;
import jd.net.PDJRequestManager;
import jd.net.ServiceProtocol;
import jd.ui.view.ErroBarHelper;
import jd.utils.PriceTools;
import jd.utils.UrlTools;

public enum PayTools {
	INSTANCE;

	/**
	 * Values callers pass as fromPage; fromPage is sent with the sign request and copied into the
	 * pay screen extras.
	 */
	public final static String FROM_PAGE_DADA = "dada";
	public final static String FROM_PAGE_GROUP_DETAIL = "groupDetailPage";
	public final static String FROM_PAGE_GROUP_LIST = "groupListPage";
	public final static String FROM_PAGE_SETTLEMENT = "settlementPage";
	public final static String FROM_PAGE_ORDER_DETAIL = "orderDetailPage";
	public final static String FROM_PAGE_ORDER_STATUS = "orderStatusPage";
	public final static String FROM_PAGE_ORDER_LIST = "orderListPage";

	/**
	 * settleType is not sent with the request; the callback holds it and it only reaches the
	 * complete page when a zero-price order comes back without a pay URL.
	 */
	public void requestPaySign(Activity context, PayParams params, String settleType, String fromPage) {
			newPaySign(context, params, settleType, fromPage);
	}

	/**
	 * Uses an empty settleType, which the complete page then receives as is.
	 */
	public void requestPaySign(Activity context, PayParams params, String fromPage) {
		requestPaySign(context, params, "", fromPage);
	}

	/**
	 * Opens NativePayActivity with the token cut from the pay URL; unlike gotoPayWeb it sends
	 * isVip but no url, groupId or isGroup, and passes the raw PayParams price string.
	 */
	private static void toNativePay(Activity context, String token, PayParams params, boolean isNewPay, boolean fromDaoJia, String fromPage) {
		Intent intent = new Intent(context, NativePayActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("token", token);
		bundle.putString("orderId", params.getOrderId());
		bundle.putString("orgCode", params.getOrgCode());
		bundle.putString("orderPrice", params.getOrderPrice());
		bundle.putString("orderStateName", "在线支付");
		bundle.putString("orderDeliverTime", params.getOrderDeliverTime());
		bundle.putBoolean("isNewPay", isNewPay);
		bundle.putBoolean("isKeep", params.isKeep());
		bundle.putBoolean("isVip", params.isVip());
		bundle.putInt("fromWhere", params.getFromWhere());
		bundle.putString("fromPage", fromPage);
		bundle.putBoolean("fromDaoJia", fromDaoJia);// 是否到家
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	private void newPaySign(final Activity context, final PayParams params, final String settleType, String fromPage) {
		DLog.i("PayTools", "fromPage==" + fromPage);
		RequestEntity requestEntity = ServiceProtocol.newPaySign(params.getProductName(), params.getOrderId(), "8",
				params.isGroup(), fromPage);
		// Any exception thrown in here, such as a malformed JSON body or a price that does not
		// parse, lands in the catch, which shows the network error text and runs gotoFailHandle.
		JDListener<String> listener = new JDListener<String>() {

			@Override
			public void onResponse(String string) {
				try {
					Gson gson = new Gson();
					NewPaySign newPaySign = gson.fromJson(string, NewPaySign.class);
					// Code "0" marks success; a null parse result or any other code goes to the
					// error branch below.
					if (newPaySign != null && "0".equals(newPaySign.getCode())) {

						// A non-empty result is the pay URL, and the sign listener is told onDone
						// before any screen opens.
						if (!TextUtils.isEmpty(newPaySign.getResult())) {
							params.getSignListener().onDone();

							// Cookies are kept as a JSON array string; they are only read for the
							// sid in the last branch below.
							ArrayList<String> arrayList = gson.fromJson(LoginHelper
									.getInstance().getCookies(), ArrayList.class);

							String url = newPaySign.getResult();
							String from = UrlTools.getValue(url, "from");

							if (!TextUtils.isEmpty(url) && url.startsWith("openApp.jddj://communication/pay")) {
								String toke_body = UrlTools.getToken(url);
								jd.test.DLog.d("originalUrl", "toketoke   " + toke_body);
								toNativePay(context, toke_body, params, true, true, fromPage);
							} else if ("daojia".equals(from)) {
								//到家体验中心
								gotoPayWeb(context, params, url, true, true, fromPage);
							} else {
								String sid = LoginHelper.parseValueFromCookie(arrayList, "o2o_app_mobile_sid");
								gotoPayWeb(context, params, url + "&sid=" + sid, true, false, fromPage);
							}

						} else {//result值为空的处理

							// With no URL, a price that parses to 0 (for example "0.00") counts as
							// paid and opens the complete page with order type 在线支付 (online
							// payment); this path does not call the sign listener. Any other price
							// is handled as a failed payment.
							if (Double.parseDouble(params.getOrderPrice()) == 0) {
								// 实际支付为0，android端直接跳到成功页
								gotoComplete(context, params, "在线支付", settleType);

							} else {
								// 没有返回的url，按支付失败处理
								ShowTools.toastInThread(ErroBarHelper.ERRO_TYPE_NET_NAME);
								gotoFailHandle(context, params);
							}
						}

					} else {//newPaySign返回码异常处理
						// The server's message is shown when present, otherwise a fixed "order is
						// being processed, please wait" text; gotoFailHandle follows in both
						// cases.
						if (newPaySign != null && !TextUtils.isEmpty(newPaySign.getMsg())) {
							ShowTools.toast(newPaySign.getMsg());
						} else {
							ShowTools.toast("订单正在处理中，请耐心等待!");
						}

						gotoFailHandle(context, params);
					}

				} catch (Exception e) {
					e.printStackTrace();
					// 报错的处理
					ShowTools.toastInThread(ErroBarHelper.ERRO_TYPE_NET_NAME);
					gotoFailHandle(context, params);
				}

			}
		};
		// Transport failures show the generic network error text whatever the error and code, then
		// run the same fail handling.
		JDErrorListener errorListener = new JDErrorListener() {

			@Override
			public void onErrorResponse(String error, int code) {
				ShowTools.toastInThread(ErroBarHelper.ERRO_TYPE_NET_NAME);
				gotoFailHandle(context, params);
			}
		};
		JDStringRequest stringRequest = new JDStringRequest(requestEntity, listener, errorListener);
		// The request is tagged with the activity's toString() value when queued in
		// PDJRequestManager.
		PDJRequestManager.addRequest(stringRequest, context.toString());
	}

	/**
	 * Other signing path: it sends the store id instead of fromPage, parses CsdjSettlementData,
	 * and builds the web pay URL as serverUrl + "?" + str with isNewPay false and no sid.
	 */
	private void oldPaySign(final Activity context, final PayParams params, final String settleType, String fromPage) {
		RequestEntity requestEntity = ServiceProtocol.paySign(params.getProductName(), params.getOrderId(),
				params.getStoreId(), params.isGroup());
		JDListener<String> listener = new JDListener<String>() {
			@Override
			public void onResponse(String string) {
				try {
					Gson gson = new Gson();
					// 解析json数据
					CsdjSettlementData csdjSettlemrnt = gson.fromJson(string, CsdjSettlementData.class);
					if (csdjSettlemrnt != null && "0".equals(csdjSettlemrnt.code)) {

						// A null result with a zero price counts as a paid order: onDone is called
						// and the complete page opens.
						if (csdjSettlemrnt.result == null && Double.parseDouble(params.getOrderPrice()) == 0) {
							// 实际支付为0，android端直接跳到成功页
							params.getSignListener().onDone();

							gotoComplete(context, params, "在线支付", settleType);

						} else {

							String str = csdjSettlemrnt.result.getStr();
							if (!TextUtils.isEmpty(str)) {
								params.getSignListener().onDone();

								gotoPayWeb(context, params,
										csdjSettlemrnt.result.getServerUrl() + "?" + str, false, false, fromPage);

							} else {
								// 没有返回的url，按支付失败处理
								ShowTools.toastInThread(ErroBarHelper.ERRO_TYPE_NET_NAME);
								gotoFailHandle(context, params);
							}
						}

					} else {
						if (csdjSettlemrnt != null && !TextUtils.isEmpty(csdjSettlemrnt.msg)) {
							ShowTools.toastInThread(csdjSettlemrnt.msg);
						} else {
							ShowTools.toastInThread("订单正在处理中，请耐心等待!");
						}

						gotoFailHandle(context, params);
					}

				} catch (Exception e) {
					e.printStackTrace();
					// 报错的处理
					ShowTools.toastInThread(ErroBarHelper.ERRO_TYPE_NET_NAME);
					gotoFailHandle(context, params);
				}
			}
		};
		JDErrorListener errorListener = new JDErrorListener() {

			@Override
			public void onErrorResponse(String error, int code) {
				ShowTools.toastInThread(ErroBarHelper.ERRO_TYPE_NET_NAME);
				gotoFailHandle(context, params);
			}
		};
		JDStringRequest stringRequest = new JDStringRequest(requestEntity, listener, errorListener);
		PDJRequestManager.addRequest(stringRequest, context.toString());
	}

	/**
	 * Tells the sign listener onDone, then opens the order list.
	 */
	private void handleFailToGo(Activity context, PayParams params) {
		params.getSignListener().onDone();

		gotoOrderList(context);
	}

	/**
	 * Opens pdj.main.MainActivity through the Router with selectpage 3 and
	 * FLAG_ACTIVITY_CLEAR_TOP.
	 */
	public static void gotoOrderList(Activity context) {
		Bundle bundle = new Bundle();
		bundle.putInt("selectpage", 3);
		Router.getInstance().open("pdj.main.MainActivity", context, bundle,
				Intent.FLAG_ACTIVITY_CLEAR_TOP);
	}

	public void handleFailToGo(Activity context, boolean isGroup, String groupId, int fromWhere) {
		gotoOrderList(context);
	}

	/**
	 * 支付完成
	 */
	public void gotoComplete(Activity context, PayParams params, String orderType) {
		// Delegates with an empty settleType.
		gotoComplete(context, params, orderType, "");
	}
	
	/**
	 * Opens with an empty Bundle, so no order id is passed from here; gotoOrderStatus below does
	 * the same for the status screen.
	 */
	public static void gotoOrderDetial(Activity context) {
		Bundle bundle = new Bundle();
		Router.getInstance().open("core.myorder.OrderInfoDetailActivity",context,bundle,Intent.FLAG_ACTIVITY_CLEAR_TOP);
	}
	
	public static void gotoOrderStatus(Activity context) {
		Bundle bundle = new Bundle();
		Router.getInstance().open("core.myorder.OrderInfoStatusActivity",context,bundle,Intent.FLAG_ACTIVITY_CLEAR_TOP);
	}
	
	public void gotoComplete(final Activity context, final PayParams params, String orderType, String settleType) {
		// The complete page opens when fromWhere is 1 or 2 or the order is not a group order; a
		// group order with fromWhere 0 goes to its group detail page instead.
		if (1 == params.getFromWhere() ||
				2 == params.getFromWhere() || !params.isGroup()) {
			Bundle bundle = new Bundle();
			bundle.putString("orderId", params.getOrderId());
			bundle.putString("orgCode", params.getOrgCode());
			// Here the price goes through PriceTools.getDeleteMinuteZeo, whereas the pay screens
			// receive the raw PayParams string.
			bundle.putString("orderPrice", PriceTools.getDeleteMinuteZeo(params.getOrderPrice()));
			bundle.putString("orderType", orderType);
			bundle.putString("settleType", settleType);
			bundle.putString("orderDeliverTime", params.getOrderDeliverTime());
			DLog.d("wyy", "Router.getInstance()");
			// The complete page starts 100 ms later on the application's handler, with CLEAR_TOP
			// and NEW_TASK set on the intent.
			JDApplication.getInstance().getHanlder().postDelayed(new Runnable() {
				@Override
				public void run() {
					Intent i = new Intent();
					i.setClass(context,OrderCompleteActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					i.putExtras(bundle);
					context.startActivity(i);
				}
			},100);
		} else {// 跳转到团详情页
			gotoGroupDetail(context, params.getGroupId(),
					params.getFromWhere());
		}
	}

	/**
	 * 进入网页支付
	 * 
	 * @param url
	 */
	private void gotoPayWeb(Activity context, PayParams params, String url, boolean isNewPay, boolean fromDaoJia, String fromPage) {
		// Opens core.pay.WebPayActivity2 through the Router with the full order extras, including
		// groupId and isGroup, which the native pay screen does not receive.
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		bundle.putString("orderId", params.getOrderId());
		bundle.putString("orgCode", params.getOrgCode());
		bundle.putString("orderPrice", params.getOrderPrice());
		bundle.putString("orderStateName", "在线支付");
		bundle.putString("orderDeliverTime", params.getOrderDeliverTime());
		bundle.putBoolean("isNewPay", isNewPay);
		bundle.putBoolean("isKeep", params.isKeep());
		bundle.putString("groupId", params.getGroupId());
		bundle.putBoolean("isGroup", params.isGroup());
		bundle.putInt("fromWhere", params.getFromWhere());
		bundle.putString("fromPage", fromPage);
		bundle.putBoolean("fromDaoJia", fromDaoJia);
		Router.getInstance().open("core.pay.WebPayActivity2", context, bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP);
	}

	/**
	 * Needs no PayParams: only url and fromPage are passed, and isNewPay, isKeep and fromDaoJia
	 * are fixed to true.
	 */
	public static void gotoPayWebFromDaDa(Activity context, String url, String fromPage) {
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		bundle.putString("fromPage", fromPage);
		bundle.putBoolean("isNewPay", true);
		bundle.putBoolean("isKeep", true);
		bundle.putBoolean("fromDaoJia", true);
		Router.getInstance().open("core.pay.WebPayActivity2", context, bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP);
	}

	/**
	 * 进入团详情页
	 * 
	 * @param groupId
	 */
	private void gotoGroupDetail(Activity context, String groupId, int from) {
		// Passes fromWhere under the key "from" and opens without the CLEAR_TOP flag that the
		// other routes pass.
		Bundle bundle = new Bundle();
		bundle.putString("groupId", groupId);
		bundle.putInt("from", from);
		Router.getInstance().open("main.group.GroupDetailAty", context, bundle);
	}

	/**
	 * When isKeep is false, the listener gets onDone and the order list opens; when it is true,
	 * only onDone is called and no screen is opened.
	 */
	private void gotoFailHandle(Activity context, PayParams params) {
		if (!params.isKeep()) {
			// 进入我的订单
			handleFailToGo(context, params);
		} else {
			params.getSignListener().onDone();
		}
	}
}

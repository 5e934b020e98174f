/*
 * Static helpers that the order screens call to act on an order. Each helper opens another screen
 * through Router or an Intent, shows a dialog, or sends a request. A request is built as a
 * RequestEntity from ServiceProtocol or CoreServiceProtocol, wrapped in a JDStringRequest with a
 * success and an error listener, and queued on PDJRequestManager under a tag. Helpers that take a
 * view show a progress bar on it and remove it again in both listeners, then parse the JSON reply
 * with Gson and branch on its code string, treating "0" as success. Results go back to callers
 * through OrderCancelListener, OrderSuccessListener, an EventBus post of OrderListBack, or by
 * writing into the passed data objects; the only shared state is the isLoadingBitmap flag on the
 * OrderStatusController given to DecodeBitmapFromJson.
 */
package core.myorder.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;
import base.utils.NetUtils;
import jd.utils.ShowTools;
import base.utils.log.DLog;

import com.google.gson.Gson;
import com.weltetia.pdj.core.R;

import core.myorder.OrderCommentAcitivityNew;
import core.myorder.OrderInfoDetailActivity;
import core.myorder.controller.OrderStatusController;
import core.myorder.data.CancelOrderBean;
import core.myorder.data.CheckRangeData;
import core.myorder.data.CordinationData;
import core.myorder.data.DeleteOrderBean;
import core.myorder.data.OrderBottomData;
import core.myorder.data.OrderCommentStatus;
import core.myorder.data.OrderInfoDetailData;
import core.myorder.data.OrderListBack;
import core.myorder.data.OrderStatusData;
import core.myorder.data.Pruduct;
import core.myorder.data.RebuyFatotries;
import core.myorder.data.UrgeOrderData;
import core.myorder.listener.OrderCancelListener;
import core.myorder.listener.OrderSuccessListener;
import core.myorder.view.ReBuyTools;
import core.net.CoreServiceProtocol;
import core.pay.PayParams;
import core.pay.PaySignListener;
import core.pay.PayTools;
import core.salesupport.activity.OrderProductListActivity;
import core.salesupport.activity.SalesSupportServiceActivity;
import core.shopcart.view.CartWheelDialog;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jd.LoginHelper;
import jd.MyInfoHelper;
import jd.ProductVO;
import jd.app.Router;
import jd.net.PDJRequestManager;
import jd.net.ServiceProtocol;
import jd.point.DataPointUtils;
import jd.skuinfo;
import jd.ui.dialog.JDDJDialogFactory;
import jd.ui.view.ErroBarHelper;
import jd.ui.view.ProgressBarHelper;
import jd.ui.view.PushFromBottomDialog;
import jd.utils.DDUtils;
import jd.utils.ExpandableAnimHelper;
import jd.utils.StatisticsReportUtil;
import jd.utils.StoreHomeHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static and the class holds no fields of its own.
 */
public class OrderListenerUtils {

	/**
	 * Requests a map image for the delivery person's position. When the reply carries a Base64
	 * image, it decodes it into a Bitmap, puts it into imageview, stores it on data and expands
	 * the view to the order_status_map_height dimension. The status string is the tag the request
	 * is queued under.
	 */
	public static void DecodeBitmapFromJson(final OrderStatusController orderStatusController, final OrderStatusData data, String status, final ImageView imageview) {
		// Only one map request runs per controller at a time; the flag is cleared on the early
		// returns below and in both the response and error listeners.
		if (orderStatusController.isLoadingBitmap) {
			return;
		} else {
			orderStatusController.isLoadingBitmap = true;
		}
		if (data == null) {
			orderStatusController.isLoadingBitmap = false;
			return;
		}
		// Both coordinates must be strictly positive; for example lat 0 with lng 116.4 returns
		// here without sending a request.
		if (data.getDeliveryManlat() <= 0 || data.getDeliveryManlng() <= 0) {
			orderStatusController.isLoadingBitmap = false;
			return;
		}
		RequestEntity requestentity = ServiceProtocol.getStateMap(data.getMaporderId(), data.getDeliveryManlat(), data.getDeliveryManlng());
		DLog.i("jhhhhh","requestentity");
		JDListener<String> listener = new JDListener<String>() {

			@Override
			public void onResponse(String response) {
				Gson gson = new Gson();
				try {
					CordinationData cordinationData = gson.fromJson(response, CordinationData.class);
					Bitmap mbitmap = null;
					// Only a code of "0" with a non-null result is decoded; any other reply leaves
					// the view and data untouched, and the flag is still cleared after the try
					// block.
					if (cordinationData != null && "0".equals(cordinationData.getCode()) && cordinationData.getResult() != null) {
						byte[] imageBytes = Base64.decode(cordinationData.getResult(), Base64.DEFAULT);
						// decodeByteArray returns null when the bytes are not a decodable image,
						// which leads to the else branch that hides the view and clears the stored
						// bitmap.
						mbitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
						final Bitmap finalMbitmap = mbitmap;
						if (finalMbitmap != null) {
							ExpandableAnimHelper expandableAnimHelper = new ExpandableAnimHelper();
							imageview.setImageBitmap(finalMbitmap);
							data.setBitmap(finalMbitmap);
							// The bitmap is set before the expand call so the animation reveals
							// the new image at the fixed map height.
							expandableAnimHelper.expand(imageview, imageview.getContext().getResources().getDimensionPixelSize(R.dimen.order_status_map_height));
							DLog.i("jhhhhh","visible");
						} else {
							DLog.i("jhhhhh","gone");
							imageview.setVisibility(View.GONE);
							data.setBitmap(null);
						}
					}
				} catch (Exception e) {
					// Any Gson or Base64 failure is only logged; execution then falls through to
					// the flag reset so a later call is not blocked.
					e.printStackTrace();
				}
				orderStatusController.isLoadingBitmap = false;
			}
		};
		JDErrorListener errorListener = new JDErrorListener() {
			@Override
			public void onErrorResponse(String arg0, int arg1) {
				orderStatusController.isLoadingBitmap = false;
			}

		};
		JDStringRequest stringrequest = new JDStringRequest(requestentity, listener, errorListener);
		PDJRequestManager.addRequest(stringrequest, status);
	}

	/**
	 * Opens the order detail screen with the id under the key "orderDetailId", only when the
	 * network is reachable; otherwise CheckNetAccessible has already shown its toast.
	 */
	public static void GotoOrderDetail(Context context, String mOrderId) {
		if (OrderListenerUtils.CheckNetAccessible(context)) {
			Bundle Orderbundle = new Bundle();
			Orderbundle.putString("orderDetailId", mOrderId);
			Router.getInstance().open(OrderInfoDetailActivity.class,context,Orderbundle);
		}
	}

	/**
	 * 跳转到商品清单页面
	 * 
	 * @param context
	 * @param mOrderId
	 * @param mprductlist
	 * @param storeId
	 * @param storename
	 * @param orgCode
	 */
	public static void GotoGoodsManifest(final Context context, String mOrderId, List<Pruduct> mprductlist, String storeId,
			String storename, String orgCode) {
		// Logs the click, then opens the product list screen. The product list is cast to
		// Serializable, so the List implementation passed in must be serializable or the cast
		// throws ClassCastException.
		DataPointUtils.addClick(context, null, "goods_lst", "orderid", mOrderId);
		Bundle bundle = new Bundle();
		bundle.putString("orderId", mOrderId);
		bundle.putString("storeId", storeId);
		bundle.putString("orgCode", orgCode);
		bundle.putString("storeName", storename);
		bundle.putSerializable("productList",(Serializable) mprductlist);
		Router.getInstance().open(OrderProductListActivity.class,context,bundle);
	}

	/**
	 * 跳转到售后服务页面
	 * 
	 * @param context
	 * @param mOrderId
	 * @param storeId
	 * @param storename
	 * @param orgCode
	 */
	public static void GotoSupportService(final Context context, String mOrderId, String storeId, String storename, String orgCode) {
		// Records the click under the same "goods_lst" event as GotoGoodsManifest, then opens the
		// after-sale service screen with the order id.
		DataPointUtils.addClick(context, null, "goods_lst", "orderid", mOrderId);
		Bundle bundle = new Bundle();
		bundle.putString("orderId", mOrderId);
		Router.getInstance().open(SalesSupportServiceActivity.class, context, bundle);
	}

	/**
	 * Asks the server whether the store can serve the saved shipping address before opening it.
	 * This needs network and a stored address; it shows a progress bar on mview and sends the
	 * address coordinates with the store id. A result of 1 opens the store home through
	 * GotoShopDetail, and a non-"0" code toasts the server message when one is present.
	 */
	public static void IsShopOpen(final Context context, final String storeId, final String storename, final String orgCode, final View mview) {
		if (CheckNetAccessible(context)) {
			if (!CheckAddressExit(context)) {
				return;
			}
			ProgressBarHelper.addProgressBar(mview);
			// Coordinates stay 0 when getMyInfoShippingAddress returns null at this point.
			double longtitude = 0;
			double latitude = 0;
			if (MyInfoHelper.getMyInfoShippingAddress() != null) {
				longtitude = MyInfoHelper.getMyInfoShippingAddress().getLongitude();
				latitude = MyInfoHelper.getMyInfoShippingAddress().getLatitude();
			}
			RequestEntity requestEntity = ServiceProtocol.checkBeforeToStoreDetail(longtitude, latitude, storeId);
			JDListener<String> listener = new JDListener<String>() {

				@Override
				public void onResponse(String json) {
					// The progress bar is removed before parsing, so it goes away even when
					// parsing throws.
					ProgressBarHelper.removeProgressBar(mview);
					Gson gson = new Gson();
					try {
						CheckRangeData rangedata = gson.fromJson(json, CheckRangeData.class);
						// getCode() is called on the parsed object directly, so a reply without a
						// code throws NullPointerException, which the catch below turns into the
						// network-error toast.
						if (rangedata != null && rangedata.getCode().equals("0")) {
							if (rangedata.getResult() == 1) {
								GotoShopDetail(context, storeId, orgCode);
							}
							if (rangedata.getResult() == 2) {
								Bundle rangebundle = new Bundle();
								rangebundle.putString("storeName", storename);
							}
						} else {
							if (rangedata != null && !TextUtils.isEmpty(rangedata.getMsg())) {
								ShowTools.toast(rangedata.getMsg());
							}

						}
					} catch (Exception e) {
						e.printStackTrace();
						ShowTools.toast(ErroBarHelper.ERRO_TYPE_NET_NAME);
					}
				}
			};
			JDErrorListener errorListener = new JDErrorListener() {

				@Override
				public void onErrorResponse(String arg0, int arg1) {
					ProgressBarHelper.removeProgressBar(mview);
					ShowTools.toastInThread(ErroBarHelper.ERRO_TYPE_NET_NAME);
				}

			};
			JDStringRequest stringrequest = new JDStringRequest(requestEntity, listener, errorListener);
			// Tagging with context.toString() groups this request with others sent from the same
			// screen.
			PDJRequestManager.addRequest(stringrequest, context.toString());
		}
	}

	/**
	 * 商家详情
	 *
	 * @param context
	 * @param storeId
	 */
	public static void GotoShopDetail(Context context, String storeId, String orgCode) {
		// Records the store click, then opens the store home, passing 0 as the last argument.
		DataPointUtils.addClick(context, null, "click_store");
		StoreHomeHelper.gotoStoreHome(context, storeId, orgCode, 0);
	}

	/**
	 * 付款
	 *
	 * @param price
	 * @param goodsname
	 * @param context
	 */
	public static void GotoPay(final Context context, final View view, String orderId, String storeId, String orgCode,
			String price, String goodsname, String delivertime, int IsGroup, String fromPage) {
		// Starts payment: records the click, checks the network, shows a progress bar that the
		// PaySignListener's onDone removes, and asks PayTools for a pay signature. The context is
		// cast to Activity, so it must be an Activity.
		DataPointUtils.addClick(context, null, "pay", "orderid", orderId);
		if (CheckNetAccessible(context)) {
			ProgressBarHelper.addProgressBar(view);
			// The amount is price without its first character, converted to hundredths. For
			// example, "X12.34" gives 12.34 * 100, rounded to 1234, cast back to double and
			// concatenated as "1234.0". A price that is empty, or not numeric after its first
			// character, throws from substring or Double.valueOf.
			PayParams params = new PayParams(goodsname, orderId, storeId, orgCode, "" + (double) Math.round(Double.valueOf(price.substring(1)) * 100), delivertime,
					new PaySignListener() {

						@Override
						public void onDone() {
							ProgressBarHelper.removeProgressBar(view);
						}
					}, 1, IsGroup == 1);
			// IsGroup is passed twice: as the boolean IsGroup == 1 in the constructor, and as its
			// decimal string (for example "1") as the group id.
			params.setGroupId(IsGroup + "");
			params.setKeep(true);
			PayTools.INSTANCE.requestPaySign((Activity) context, params,fromPage);
		}
	}

	/**
	 * 评论订单
	 *
	 * @param context
	 * @param orderId
	 */
	public static void GotoEvaluation(final Context context, final String orderId, String orgCode, final View mview) {
		// Checks with the server whether the order may be commented on, using the logged-in user's
		// pin, or an empty pin when nobody is logged in. Code "0" opens the comment screen, "-1"
		// shows the server's result list in ShowDialog, and other codes toast message and code. A
		// null parse shows the fixed tip in the same dialog.
		DataPointUtils.addClick(context, null, "ping","orderid",orderId);
		if (CheckNetAccessible(context)) {
			String pin = "";
			if (LoginHelper.getInstance().getLoginUser() != null) {
				pin = LoginHelper.getInstance().getLoginUser().pin;
			}
			// The one-line tip list is built before the request so both the empty-id path and the
			// null-reply path show the same dialog.
			final String tip = "评价君在面壁思过，稍后为您服务。";
			final List<String> list = new ArrayList<String>();
			list.add(tip);
			if (TextUtils.isEmpty(String.valueOf(orderId)) || TextUtils.isEmpty(String.valueOf(orderId))) {
				ShowDialog(context, list);
				return;
			}
			RequestEntity requestentity = ServiceProtocol.CheckOrderCommentStatus(orderId, orgCode, pin);
			ProgressBarHelper.addProgressBar(mview);
			JDListener<String> listener = new JDListener<String>() {
				@Override
				public void onResponse(String jsonstr) {
					ProgressBarHelper.removeProgressBar(mview);
					try {
					// only validates that the response is JSON
					new JSONObject(jsonstr);
					Gson gson = new Gson();
					OrderCommentStatus commentstatus = gson.fromJson(jsonstr,
							OrderCommentStatus.class);
						if (commentstatus != null) {
							if (commentstatus.getCode().equals("0")) {
								goToOrderCommentActivity(context, orderId);
							} else if (commentstatus.getCode().equals("-1")) {
								ShowDialog(context, commentstatus.getResult());
							} else {
								ShowTools.toast(commentstatus.getMsg() + ";" + commentstatus.getCode());
							}
						} else {
							ShowDialog(context, list);
						}
					} catch (JSONException e) {
						ProgressBarHelper.removeProgressBar(mview);
						e.printStackTrace();
						ShowTools.toast("网络开小差，请稍后再试哦~");
					}
				}
			};
			JDErrorListener errorListener = new JDErrorListener() {

				@Override
				public void onErrorResponse(String arg0, int arg1) {
					ProgressBarHelper.removeProgressBar(mview);
				}
			};
			JDStringRequest stringrequest = new JDStringRequest(requestentity, listener, errorListener);
			// This request is tagged with the Context object itself rather than its toString().
			PDJRequestManager.addRequest(stringrequest, context);
		}
	}

	/**
	 * Opens the comment screen directly with an Intent, passing the order id and badtogoodtype 1;
	 * no network check is done here.
	 */
	public static void goToOrderCommentActivity(Context context, String orderId) {
		Intent intent = new Intent(context, OrderCommentAcitivityNew.class);
		intent.putExtra("orderDetailId", orderId);
		intent.putExtra("badtogoodtype", 1);
		context.startActivity(intent);
	}

	/**
	 * 删除订单
	 *
	 * @param context
	 * @param mOrderId
	 * @param mbus
	 * @param mview
	 */
	public static void DeleteOrderOnclick(final Context context, final String mOrderId, final EventBus mbus, final View mview) {
		// Asks for confirmation and calls OrderDelete only from the second button; with an empty
		// order id the confirm button does nothing.
		DataPointUtils.addClick(context, null, "delete_order","orderid",mOrderId);
		JDDJDialogFactory.createDialog(context).setTitle("确认删除订单？").setMsg("删除之后").setSecondMsg("订单将不会再展示在订单列表中")
				.setFirstOnClickListener("取消", null)
				.setSecondOnClickListener("确认", new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if (!TextUtils.isEmpty(mOrderId)) {
							OrderDelete(context, mOrderId, mbus, mview);
						}
					}
				}).show();

	}

	/**
	 * Deletes the order on the server. Success needs both code "0" and getSuccess() true; any
	 * other reply only toasts the server message when one is present. Network errors remove the
	 * progress bar and toast the generic network message.
	 */
	public static void OrderDelete(final Context context, final String orderId, final EventBus mbus, final View view) {
		ProgressBarHelper.addProgressBar(view);
		RequestEntity requestEntity = ServiceProtocol.deleteOrder(orderId);
		JDListener<String> listener = new JDListener<String>() {

			@Override
			public void onResponse(String str) {
				ProgressBarHelper.removeProgressBar(view);
				Gson gson = new Gson();
				try {
					DeleteOrderBean order = gson.fromJson(str, DeleteOrderBean.class);
					if (order == null) {
						ShowTools.toast("删除订单失败!");
						return;
					}
					if ("0".equals(order.getCode()) && order.getSuccess()) {
						// The toast, the list update and the navigation all happen only when msg
						// is non-empty, so a success without a message changes nothing on screen.
						if (!TextUtils.isEmpty(order.getMsg())) {
							ShowTools.toast("删除订单" + order.getMsg());
							if (mbus != null) {
								OrderListBack mbacklistdata = new OrderListBack();
								mbacklistdata.setOrderId(orderId);
								// Type 4 is what this path posts; cancelOrder posts type 10 on its
								// "2222" path.
								mbacklistdata.setType(4);
								mbacklistdata.setIsSuccess(true);
								mbus.post(mbacklistdata);
							}
							Bundle bundle = new Bundle();
							bundle.putInt("selectpage", 3);
							// Returns to the main activity on page 3; the context is cast to
							// Activity here, and FLAG_ACTIVITY_CLEAR_TOP clears the activities
							// above an existing main activity instead of stacking a new one.
							Router.getInstance().open("pdj.main.MainActivity", (Activity) context, bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP);
						}
					} else {
						if (!TextUtils.isEmpty(order.getMsg())) {
							ShowTools.toast(order.getMsg());
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					ShowTools.toast("网络开小差，请稍后再试哦~");
				}
			}
		};
		JDErrorListener errorListener = new JDErrorListener() {

			@Override
			public void onErrorResponse(String arg0, int arg1) {
				ProgressBarHelper.removeProgressBar(view);
				ShowTools.toastInThread(ErroBarHelper.ERRO_TYPE_NET_NAME);
			}

		};
		JDStringRequest stringrequest = new JDStringRequest(requestEntity, listener, errorListener);
		PDJRequestManager.addRequest(stringrequest, context);
	}

	/**
	 * 删除订单
	 * 
	 * @param context
	 * @param orderId
	 * @param back
	 * @param view
	 */
	public static void listOrderDelete(final Context context, final String orderId, final OrderSuccessListener back, final View view) {
		// Sends the same request with the same parsing as OrderDelete, but reports success through
		// back.onResponse with the order id as the second argument instead of posting to an
		// EventBus and navigating. back must be non-null whenever the server answers with success
		// and a message.
		ProgressBarHelper.addProgressBar(view);
		RequestEntity requestEntity = ServiceProtocol.deleteOrder(orderId);
		JDListener<String> listener = new JDListener<String>() {

			@Override
			public void onResponse(String str) {
				ProgressBarHelper.removeProgressBar(view);
				Gson gson = new Gson();
				try {
					DeleteOrderBean order = gson.fromJson(str, DeleteOrderBean.class);
					if (order == null) {
						ShowTools.toast("删除订单失败!");
						return;
					}
					if ("0".equals(order.getCode()) && order.getSuccess()) {
						if (!TextUtils.isEmpty(order.getMsg())) {
							ShowTools.toast("删除订单" + order.getMsg());
							back.onResponse("", orderId, "");
						}
					} else {
						if (!TextUtils.isEmpty(order.getMsg())) {
							ShowTools.toast(order.getMsg());
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					ShowTools.toast("网络开小差，请稍后再试哦~");
				}
			}
		};
		JDErrorListener errorListener = new JDErrorListener() {

			@Override
			public void onErrorResponse(String arg0, int arg1) {
				ProgressBarHelper.removeProgressBar(view);
				ShowTools.toastInThread(ErroBarHelper.ERRO_TYPE_NET_NAME);
			}

		};
		JDStringRequest stringrequest = new JDStringRequest(requestEntity, listener, errorListener);
		PDJRequestManager.addRequest(stringrequest, context.toString());
	}

	/**
	 * 直接取消订单
	 * 
	 * @param context
	 * @param mOrderId
	 */
	public static void directCancleOrder(final Context context, final String mOrderId, final List<OrderInfoDetailData.OrderCancelReasons> mcancelReasonsList,
			int OrderPayState, final OrderCancelListener cancelListener, final View mview, final EventBus mbus) {
		// Pay state 20030 cancels at once with an empty reason code. Any other state first asks
		// the user for a reason in a wheel dialog, and does nothing when the reason list is null
		// or empty.
		if (OrderPayState == 20030) {
			cancelOrder(context, mOrderId, "", cancelListener, mview, mbus);
		} else {
			if (mcancelReasonsList == null || mcancelReasonsList.size() < 1) {
				return;
			}
			List<String> reasonlist = new ArrayList<>();
			for (OrderInfoDetailData.OrderCancelReasons reasons : mcancelReasonsList) {
				// Reasons with code 99 are left out of the wheel, so the user cannot pick them.
				if (reasons.getCode() != 99) {
					reasonlist.add(reasons.getText());
				}
			}
			CartWheelDialog cartwheeldialog = new CartWheelDialog(context, "订单取消原因", reasonlist, 1);
			if (!cartwheeldialog.isShowing()) {
				// Item 1 is preselected, which is the second entry of the filtered list.
				cartwheeldialog.SetWheelCurrentItem(1);
				cartwheeldialog.show();
			}
			cartwheeldialog.setOnItemSelectedListener(new CartWheelDialog.WheelOnItemSelectedListener() {
				@Override
				public void onItemSelected(String item) {
					// The wheel returns text, so the reason is matched back by text against the
					// unfiltered list, and the first match wins. Its numeric code is sent as a
					// string; for example 3 becomes "3".
					for (OrderInfoDetailData.OrderCancelReasons reasons : mcancelReasonsList) {
						if (reasons.getText().equals(item)) {
							cancelOrder(context, mOrderId, reasons.getCode() + "", cancelListener, mview, mbus);
							break;
						}
					}
				}
			});
		}
	}

	/**
	 * 取消订单
	 * 
	 * @param context
	 * @param orderId
	 * @param code
	 * @param view
	 */
	public static void cancelOrder(final Context context, final String orderId, final String code, final OrderCancelListener cancelListener,
			final View view, final EventBus mbus) {
		// Sends the cancel request with the reason code. Code "0" toasts any message and calls
		// cancelListener.onResponse(true). "2222" shows a non-cancelable dialog with the message
		// and posts an OrderListBack of type 10 on mbus; "2223" shows the same dialog without
		// posting; other codes toast the message. cancelListener is used without a null check on
		// "0", and mbus on "2222".
		ProgressBarHelper.addProgressBar(view);
		RequestEntity requestEntity = ServiceProtocol.cancelOrder(orderId, code);
		JDListener<String> listener = new JDListener<String>() {

			@Override
			public void onResponse(String str) {
				ProgressBarHelper.removeProgressBar(view);
				Gson gson = new Gson();
				try {
					CancelOrderBean order = gson.fromJson(str, CancelOrderBean.class);
					if (order == null) {
						ShowTools.toast("取消订单失败!");
						return;
					}
					if ("0".equals(order.getCode())) {
						if (!TextUtils.isEmpty(order.getMsg())) {
							ShowTools.toast(order.getMsg());
						}
						cancelListener.onResponse(true);
					} else if ("2222".equals(order.getCode())) {
						JDDJDialogFactory.createDialog(view.getContext()).setMsg(order.getMsg()).setCancelable(false).setFirstOnClickListener("我知道了", null,true).show();
						OrderListBack mbacklistdata = new OrderListBack();
						mbacklistdata.setType(10);
						mbus.post(mbacklistdata);
					} else if ("2223".equals(order.getCode())) {
						JDDJDialogFactory.createDialog(view.getContext()).setMsg(order.getMsg()).setCancelable(false).setFirstOnClickListener("我知道了", null,true).show();
					} else {
						if (!TextUtils.isEmpty(order.getMsg())) {
							ShowTools.toast(order.getMsg());
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					ShowTools.toast("网络开小差，请稍后再试哦~");
				}
			}
		};
		JDErrorListener errorListener = new JDErrorListener() {

			@Override
			public void onErrorResponse(String arg0, int arg1) {
				ProgressBarHelper.removeProgressBar(view);
				ShowTools.toastInThread(ErroBarHelper.ERRO_TYPE_NET_NAME);
			}

		};
		JDStringRequest stringrequest = new JDStringRequest(requestEntity, listener, errorListener);
		PDJRequestManager.addRequest(stringrequest, context.toString());
	}

	/**
	 * 退换货
	 * 
	 * @param context
	 * @param orderId
	 * @param storeId
	 * @param orgCode
	 * @param storename
	 */
	public static void GotoAfterSale(Context context, String orderId, String storeId, String orgCode, String storename) {
		// Records a "sale_support" click, and GotoSupportService then records its own "goods_lst"
		// click, so one tap logs two events.
		DataPointUtils.addClick(context, null, "sale_support","orderid",orderId);
		GotoSupportService(context, orderId, storeId, storename, orgCode);
	}

	/**
	 * 点击外卖联系配送商
	 * 
	 * @param deliverMobile
	 * @param context
	 */
	public static void callCancelOrder(final Context context, String canceltip, final int phoneNumType, final String deliverMobile, final String orderId, final String imgurl, final String price, final String datesubmit) {
		// Shows a bottom dialog for cancelling through support. phoneNumType 1 offers online chat
		// via DDCustomer; otherwise a non-empty deliverMobile is shown and dialled through
		// DialogtoCall. With neither, tapping the empty number does nothing, because DialogtoCall
		// ignores an empty phone.
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.order_wm_cancle_button_pop, null);
		final PushFromBottomDialog wmcancledialog = new PushFromBottomDialog(context, view);
		TextView contactText = (TextView) view.findViewById(R.id.order_contactService_text);
		TextView phone = (TextView) view.findViewById(R.id.order_wm_phone);
		Button cancle_wm = (Button) view.findViewById(R.id.order_wm_cancle);
		// telephone is final so the click listener can capture it, and each branch below assigns
		// it exactly once.
		final String telephone;
		if (!TextUtils.isEmpty(canceltip)) {
			contactText.setText(canceltip);
		} else {
			contactText.setText("联系客服取消订单");
		}
		if (phoneNumType == 1) {
			phone.setText("联系在线客服");
			telephone = "";
		} else if (!TextUtils.isEmpty(deliverMobile)) {
			phone.setText(deliverMobile);
			telephone = deliverMobile;
		} else {
			// This replaces whatever text was chosen from canceltip above.
			contactText.setText("无法联系客服！");
			telephone = "";
			phone.setText("");
		}
		phone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				wmcancledialog.dismiss();
				if (phoneNumType == 1) {
					DDCustomer(context, orderId, imgurl, price, datesubmit);
				} else {
					DialogtoCall(context, "", telephone);
				}
			}
		});
		cancle_wm.setText("不取消了");
		cancle_wm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (wmcancledialog.isShowing()) {
					wmcancledialog.dismiss();
				}
			}
		});
		wmcancledialog.show();
	}

	/**
	 * 打电话
	 * 
	 * @param context
	 * @param telephone
	 */
	public static void toCall(Context context, String telephone) {
		// ACTION_DIAL only opens the dialer with the number filled in, so placing the call stays
		// with the user; an empty number does nothing.
		if (!TextUtils.isEmpty(telephone)) {
			Intent phoneintent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telephone));
			context.startActivity(phoneintent);
		}
	}

	/**
	 * 拨打电话的提示框
	 * 
	 * @param context
	 * @param title
	 * @param telephone
	 */
	public static void DialogtoCall(final Context context, String title, final String telephone) {
		// With no title the number itself becomes the dialog title; with a title the number
		// becomes the message. In both cases the second button dials through toCall, and an empty
		// number shows no dialog.
		if (!TextUtils.isEmpty(telephone)) {
			if (TextUtils.isEmpty(title)) {
				JDDJDialogFactory.createDialog(context).setTitle(telephone).setFirstOnClickListener("取消", null)
						.setSecondOnClickListener("呼叫", new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {
								toCall(context, telephone);
							}
						}).setCancelable(true).show();
			} else {
				JDDJDialogFactory.createDialog(context).setTitle(title).setMsg(telephone).setFirstOnClickListener("取消", null)
						.setSecondOnClickListener("呼叫", new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {
								toCall(context, telephone);
							}
						}).setCancelable(true).show();
			}

		}
	}

	/**
	 * 点击到达时间联系在线客服
	 * 
	 * @param context
	 */
	public static void DDCustomer(Context context, String orderId, String imgurl, String price, String datesubmit) {
		// Drops the first character of price before passing it on, so "X9.90" becomes "9.90"; an
		// empty price throws StringIndexOutOfBoundsException.
		String newprice = price.substring(1);
		DataPointUtils.addClick(context, null, "online_service","orderid",orderId);
		DDUtils.INSTANCE.gotoChatFromOrder(context, orderId, newprice, datesubmit, imgurl);
	}

	/**
	 * Shows each entry of list as a row in a cancelable dialog with one dismiss button. The raw
	 * List feeds an ArrayAdapter, which displays each entry through its toString().
	 */
	public static void ShowDialog(Context context, List list) {
		View view = LayoutInflater.from(context).inflate(R.layout.order_comment_dialog, null);
		ListView listview = (ListView) view.findViewById(R.id.dialog_listview);
		ArrayAdapter<String> Adapter = new ArrayAdapter<String>(context, R.layout.order_comment_dialog_item, list);
		listview.setAdapter(Adapter);
		JDDJDialogFactory.createDialog(context).setView(view).setCancelable(true)
				.setSecondOnClickListener("知道了！", null,true).show();
	}

	/**
	 * 请求用户催单接口
	 * 
	 * @param context
	 * @param orderId
	 */
	public static void RequestUrgeOrder(final Context context, String orderId, final View rootview, final TextView mview, final OrderBottomData bottomdata) {
		// Sends an urge request. On code "0" with a result, it writes the new content and color
		// into mview and stores the new result in bottomdata, so the next call shows the tip that
		// came back this time; any other reply toasts a busy message.
		ProgressBarHelper.addProgressBar(rootview);
		RequestEntity entity = CoreServiceProtocol.getUrgeOrder(orderId);
		JDListener<String> listener = new JDListener<String>() {

			@Override
			public void onResponse(String response) {
				ProgressBarHelper.removeProgressBar(rootview);
				Gson gson = new Gson();
				UrgeOrderData data = gson.fromJson(response, UrgeOrderData.class);
				if (data == null || !"0".equals(data.getCode()) || data.getResult() == null) {
					ShowTools.toast("网络繁忙，请稍后再试~");
					return;
				}
				// When the current urge info has a tip, that tip is shown before the update.
				if (bottomdata != null && bottomdata.getUrgeOrder() != null && !TextUtils.isEmpty(bottomdata.getUrgeOrder().getTip())) {
					JDDJDialogFactory.createDialog(context).setTitle(bottomdata.getUrgeOrder().getTip())
							.setFirstOnClickListener("知道了", null, true).show();
				}
				mview.setText(data.getResult().getContent());
				// Color.parseColor accepts forms such as "#RRGGBB" or a known color name and
				// throws IllegalArgumentException otherwise.
				mview.setTextColor(Color.parseColor(data.getResult().getColor()));
				if (bottomdata != null) {
					bottomdata.setUrgeOrder(data.getResult());
				}
			}
		};
		JDErrorListener errorListener = new JDErrorListener() {

			@Override
			public void onErrorResponse(String arg0, int arg1) {
				// On a network error the progress bar is removed without any toast.
				ProgressBarHelper.removeProgressBar(rootview);
			}

		};
		JDStringRequest stringrequest = new JDStringRequest(entity, listener, errorListener);
		PDJRequestManager.addRequest(stringrequest, context.toString());
	}

	/**
	 * 查询地址是否存在
	 */
	public static boolean CheckAddressExit(Context context) {
		// Returns true when a shipping address is stored and reading its longitude and latitude
		// does not throw. With no address it shows a dialog asking the user to set a location and
		// returns false.
		boolean flag = true;
		if (MyInfoHelper.getMyInfoShippingAddress() != null) {
			try {
				MyInfoHelper.getMyInfoShippingAddress().getLongitude();
				MyInfoHelper.getMyInfoShippingAddress().getLatitude();
				flag = true;
			} catch (Exception e) {
				e.printStackTrace();
				flag = false;
			}
		} else {
			flag = false;
			JDDJDialogFactory.createDialog(context)
					.setTitle("暂时无法获取您的位置，去首页设置吧")
					.setCancelable(true)
					.setSecondOnClickListener("知道了", null, true).show();
		}
		return flag;
	}

	/**
	 * Returns whether the device has a connection and toasts a reminder when it does not, so
	 * callers need no message of their own.
	 */
	public static boolean CheckNetAccessible(Context context) {
		boolean flag = true;
		if (!NetUtils.isNetworkConnected(context)) {
			ShowTools.toast("请检查您的网络连接!");
			flag = false;
		} else {
			flag = true;
		}
		return flag;
	}

	/**
	 * Holds the single text view of a contact row so getView can reuse it from the row's tag
	 * instead of looking it up again.
	 */
	public static class ContactViewHoler {
		TextView contactText ;
			public ContactViewHoler(View view) {
					contactText = (TextView) view.findViewById(R.id.contactText);
				}
			}
	/**
	 * Lists the order's contacts in a bottom dialog; nothing is shown when the list is null or
	 * empty. Tapping a row either opens online chat or asks to dial the row's number, and the
	 * cancel button only dismisses.
	 */
	public static void ShowContactListDialog(final Context context, final OrderInfoDetailData.OrderInfoDetail mdetaildata) {
		if (mdetaildata == null || mdetaildata.getContactList() == null || mdetaildata.getContactList().size() < 1) {
			return;
		}
		final PushFromBottomDialog contactDialog = new PushFromBottomDialog(context, R.layout.myorder_info_detail_contactlist);
		ListView contactListview = (ListView) contactDialog.findViewById(R.id.myorder_detail_contactlist);
		Button cancelcontact = (Button) contactDialog.findViewById(R.id.order_cantact_cancle);
		contactListview.setAdapter(new BaseAdapter() {

			@Override
			public int getCount() {
				return mdetaildata.getContactList() == null ? 0 : mdetaildata.getContactList().size();
			}

			@Override
			public Object getItem(int position) {
				return mdetaildata.getContactList().get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				ContactViewHoler viewHoler = null ;
				if (convertView == null) {
					convertView = LayoutInflater.from(context).inflate(R.layout.myorder_info_detail_contactlist_item, null);
					viewHoler = new ContactViewHoler(convertView);
					convertView.setTag(viewHoler);
				}else{
					viewHoler = (ContactViewHoler) convertView.getTag();
				}
				
				// Rows with empty text are hidden with GONE; because views are recycled, each call
				// sets the visibility in both directions.
				if (!TextUtils.isEmpty(mdetaildata.getContactList().get(position).getText())) {
					convertView.setVisibility(View.VISIBLE);
					viewHoler.contactText.setText(mdetaildata.getContactList().get(position).getText());
				} else {
					convertView.setVisibility(View.GONE);
				}
				if (!TextUtils.isEmpty(mdetaildata.getContactList().get(position).getPhoneNum())) {
					viewHoler.contactText.setClickable(true);
				} else {
					viewHoler.contactText.setClickable(false);
				}
				viewHoler.contactText.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// code "100" means online customer service
						if ("100".equals(mdetaildata.getContactList().get(position).getCode())) {
							contactDialog.dismiss();
							// The first product's image, the real pay amount and the submit date
							// go to the chat, so the order needs at least one product or get(0)
							// throws. The real pay amount loses its first character inside
							// DDCustomer.
							DDCustomer(context, mdetaildata.getOrderId() + "", mdetaildata.getOrderProductList().get(0).getImgPath(), mdetaildata.getRealPay(), mdetaildata
									.getDateSubmit());
						} else {
							contactDialog.dismiss();
							DialogtoCall(context, "", mdetaildata.getContactList().get(position).getPhoneNum());
							// The click is logged after the dial dialog is shown, with the contact
							// name, phone and order id.
							DataPointUtils.addClick(context, null, "call_store", "name", mdetaildata.getContactList().get(position).getText(),
									"phone", mdetaildata.getContactList().get(position).getPhoneNum(),"orderid",mdetaildata.getOrderId()+"");
						}
					}
				});
				return convertView;
			}
		});
		contactDialog.show();
		cancelcontact.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				contactDialog.dismiss();
			}
		});
	}

	/**
	 * Builds a dialog from the contact list: entry 0 is the title and entries 1 and 2 become
	 * buttons, each handled by CallorVoteByCode. Only lists of exactly two or three entries show
	 * anything; a single entry or more than three do nothing.
	 */
	public static void UnReceiveGoodsOperation(final Context context, final List<OrderInfoDetailData.OrderContact> contactList, final String orderId, final View rootview) {
		if (contactList == null || contactList.size() < 1) {
			return;
		}
		if (contactList.size() == 2) {
			JDDJDialogFactory.createDialog(context).setTitle(contactList.get(0).getText()).setFirstOnClickListener(contactList.get(1).getText(), new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					CallorVoteByCode(context, contactList.get(1).getCode(), contactList.get(1).getPhoneNum(), orderId, rootview);
					// With two entries the click is logged as "call_store". With three, the first
					// button logs "call_deliverman" and the second logs nothing.
					DataPointUtils.addClick(context, null, "call_store", "orderid", orderId);
				}
			}).setCancelable(true).show();

		} else if (contactList.size() == 3) {
			JDDJDialogFactory.createDialog(context).setTitle(contactList.get(0).getText()).setFirstOnClickListener(contactList.get(1).getText(), new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					DataPointUtils.addClick(context, null, "call_deliverman", "orderid", orderId);
					CallorVoteByCode(context, contactList.get(1).getCode(), contactList.get(1).getPhoneNum(), orderId, rootview);
				}
			}).setSecondOnClickListener(contactList.get(2).getText(), new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					CallorVoteByCode(context, contactList.get(2).getCode(), contactList.get(2).getPhoneNum(), orderId, rootview);
				}
			}).setCancelable(true).show();

		}

	}

	/**
	 * Code "30" files a complaint through VoteDeliverman instead of dialling; any other code dials
	 * phone, which does nothing when phone is empty.
	 */
	public static void CallorVoteByCode(Context context, String code, String phone, String orderId, View rootview) {
		if ("30".equals(code)) {
			VoteDeliverman(context, orderId, rootview);
		} else {
			toCall(context, phone);
		}
	}

	/**
	 * Posts a complaint about the delivery person for a non-empty order id. On code "0" it toasts
	 * the message and logs the result as the complaint type; otherwise it toasts any server
	 * message.
	 */
	public static void VoteDeliverman(final Context context, final String orderId, final View rootview) {
		if (!TextUtils.isEmpty(orderId)) {
			ProgressBarHelper.addProgressBar(rootview);
			RequestEntity request = CoreServiceProtocol.ComplainDeliveryMan(orderId);
			JDListener<String> listener = new JDListener<String>() {

				@Override
				public void onResponse(String response) {
					ProgressBarHelper.removeProgressBar(rootview);
					Gson gson = new Gson();
					try {
						DeleteOrderBean result = gson.fromJson(response, DeleteOrderBean.class);
						if (result != null && "0".equals(result.getCode())) {
							ShowTools.toast(result.getMsg());
							DataPointUtils.addClick(context, null, "complain", "complainType", result.getResult(), "orderid", orderId);
						} else {
							if (result != null && !TextUtils.isEmpty(result.getMsg())) {
								ShowTools.toast(result.getMsg());
							}
						}
					} catch (Exception e) {
						// The progress bar was already removed at the top of onResponse, and parse
						// failures show no toast.
						ProgressBarHelper.removeProgressBar(rootview);
						e.printStackTrace();

					}

				}
			};
			JDErrorListener errorListener = new JDErrorListener() {

				@Override
				public void onErrorResponse(String arg0, int arg1) {
					ProgressBarHelper.removeProgressBar(rootview);
					// Shows ERRO_TYPE_NET_INTERNET, not the ERRO_TYPE_NET_NAME shown by the other
					// error listeners.
					ShowTools.toastInThread(ErroBarHelper.ERRO_TYPE_NET_INTERNET);
				}
			};
			JDStringRequest stringrequest = new JDStringRequest(request, listener, errorListener);
			PDJRequestManager.addRequest(stringrequest, context.toString());
		}
	}

	/**
	 * Builds a RebuyFatotries for buying the order's products again and hands it to
	 * ReBuyTools.IsSingleProduct. The cart and product lists are converted by ReBuyTools only when
	 * products exist and stay null otherwise; the value of StatisticsReportUtil.getUUIDMD5() goes
	 * along with them.
	 */
	public static void OlderRebuy(Context context, String orderId, final String storeId, String OrgCode, String storeName, boolean isGlb,
								  String topImg, Long pageId, List<Pruduct> pruductList, View mview) {
		DataPointUtils.addClick(context, null, "fuceng");
		List<skuinfo> listcartdata = null;
		List<ProductVO> listproductVo = null;
		if (OrderListenerUtils.CheckNetAccessible(context)) {
			if (pruductList != null && pruductList.size() > 0) {
				listcartdata = ReBuyTools.GetInCartData(pruductList);
				listproductVo = ReBuyTools.GetProductVOData(pruductList);
			}
			RebuyFatotries fatotries = new RebuyFatotries(orderId, 0, 0, storeId, StatisticsReportUtil.getUUIDMD5(), listcartdata, OrgCode, storeName,
					listproductVo, null, mview, "");
			ReBuyTools.IsSingleProduct(context, fatotries, isGlb, topImg, pageId);
		}

	}

	/**
	 * Uses the shorter RebuyFatotries constructor with no order id, cart list or products, and
	 * lets ReBuyTools.IsShopOpen decide whether to open the store; it needs network first.
	 */
	public static void olderGoShop(Context context, String storeId, String OrgCode, boolean isGlb, String topImg, Long pageId, String storeName, View mview) {
		if (OrderListenerUtils.CheckNetAccessible(context)) {
			RebuyFatotries fatotries = new RebuyFatotries(0, 0, storeId, StatisticsReportUtil.getUUIDMD5(), null, OrgCode, storeName, null, null, mview, "");
			ReBuyTools.IsShopOpen(context, fatotries, null, isGlb, topImg, pageId);
		}
	}

	/**
	 * Passes the sku id, name, image view and price in a RebuyFatotries to ReBuyTools.IsGoodsExit;
	 * unlike the two methods above, it does not check the network first.
	 */
	public static void toOlderGoodsDetail(Context context, String storeId, String OrgCode, String storeName, String skuId, View mview, String name, ImageView imageView, String realprice) {
		RebuyFatotries fatotries = new RebuyFatotries(0, 0, storeId, StatisticsReportUtil.getUUIDMD5(), null, OrgCode, storeName, null, null, mview, skuId, name, imageView, realprice);
		ReBuyTools.IsGoodsExit(context, fatotries);
	}
}

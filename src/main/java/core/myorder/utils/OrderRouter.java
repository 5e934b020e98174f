/*
 * Opens RefundInfoActivity for an order, passing its id as the intent extra "orderId".
 */
package core.myorder.utils;

import android.content.Context;
import android.content.Intent;

import core.myorder.RefundInfoActivity;

public class OrderRouter {
	
	/**
	 *  订单退款详情
	 */
	public static void toRefundInfo(Context context, String orderID) {
		Intent intent = new Intent(context, RefundInfoActivity.class);
		intent.putExtra("orderId", orderID);
		context.startActivity(intent);
	}

}

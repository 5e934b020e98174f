/*
 * Opens the delivery route screen for an order, passing the order id, store id and two coordinate
 * pairs in a Bundle under the key constants defined here.
 */
package core.myorder.orderRoute.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import jd.app.Router;

/**
 * 订单配送路由帮助类
 */

public class OrderDeliveryRouteHelper {

    /**
     * The receiving screen must read its extras with these same keys.
     */
    public static final String BUNDLE_KEY_ROUTE_ORDER_ID = "route_order_id";
    public static final String BUNDLE_KEY_ROUTE_STORE_ID ="route_store_id";
    public static final String BUNDLE_KEY_ROUTE_ORDER_LAT ="route_order_lat";
    public static final String BUNDLE_KEY_ROUTE_ORDER_LNG ="route_order_lng";
    public static final String BUNDLE_KEY_ROUTE_DELIVERY_LAT ="route_delivery_lat";
    public static final String BUNDLE_KEY_ROUTE_DELIVERY_LNG ="route_delivery_lng";

    /**
     * 跳转页面
     * @param context 上下文
     * @param orderId 订单号
     * @param storeId 商店id
     * @param orderLat 定位纬度
     * @param orderLng 定位经度
     * @param deliveryLat 配送员纬度
     * @param deliveryLng 配送员经度
     */
    public static void gotoDeliveryRouteView(Context context, String orderId, String storeId, double orderLat, double orderLng, double deliveryLat, double deliveryLng){
        // Skips navigation when context is null or orderId is empty; storeId is put into the
        // bundle even if it is null or empty.
        if (context != null && !TextUtils.isEmpty(orderId)) {
            Bundle bundle = new Bundle();
            bundle.putString(BUNDLE_KEY_ROUTE_ORDER_ID, orderId);
            bundle.putString(BUNDLE_KEY_ROUTE_STORE_ID, storeId);
            bundle.putDouble(BUNDLE_KEY_ROUTE_ORDER_LAT, orderLat);
            bundle.putDouble(BUNDLE_KEY_ROUTE_ORDER_LNG, orderLng);
            bundle.putDouble(BUNDLE_KEY_ROUTE_DELIVERY_LAT, deliveryLat);
            bundle.putDouble(BUNDLE_KEY_ROUTE_DELIVERY_LNG, deliveryLng);
            // The target is named by a fully qualified class name string, so renaming that
            // activity class must be matched here.
            Router.getInstance().open("core.myorder.orderRoute.OrderDeliveryRouteActivity", context, bundle);
        }
    }
}

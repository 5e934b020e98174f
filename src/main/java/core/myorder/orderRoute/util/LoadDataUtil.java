/*
 * Builds the route request input and fires the delivery-route network request, turning its outcome
 * into ILoadResultCallback calls. Callers first pack the order into an OrderInfoForRoute with
 * getOrderInfoObject, then pass it to loadRouteDatas. That method wraps the callback in a success
 * listener and an error listener and queues the request.
 */
package core.myorder.orderRoute.util;

import android.text.TextUtils;

import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;

import core.myorder.orderRoute.callback.ILoadResultCallback;
import core.myorder.orderRoute.model.OrderInfoForRoute;
import core.net.CoreServiceProtocol;

import jd.net.PDJRequestManager;

/**
 * data utils
 */

public class LoadDataUtil {

    /**
     * Does nothing, and never calls back, when orderInfo is null or the protocol returns no
     * request entity; with a null callback the request still runs but its result is dropped.
     */
    public static void loadRouteDatas(OrderInfoForRoute orderInfo, final ILoadResultCallback callback) {
        if (orderInfo != null) {
            JDListener<String> listener = new JDListener<String>() {
                @Override
                public void onResponse(String jsonStr) {
                    if (callback != null) {
                        // A null or empty body counts as a failure and is reported as an empty
                        // message with code -1.
                        if (!TextUtils.isEmpty(jsonStr)) {
                            callback.onResponse(jsonStr);
                        } else {
                            callback.onErrorResponse("", -1);
                        }
                    }
                }
            };
            JDErrorListener errorListener = new JDErrorListener() {
                @Override
                public void onErrorResponse(String msg, int code) {
                    if (callback != null) {
                        callback.onErrorResponse(msg, code);
                    }
                }
            };
            RequestEntity requestEntity = CoreServiceProtocol.getOrderDeliveryRoute(orderInfo.getOrderId(), orderInfo.getStoreId(), orderInfo.getOrderLat(), orderInfo.getOrderLng(), orderInfo.getDeliveryLat(), orderInfo.getDeliveryLng());
            if (requestEntity != null) {
                // isHandleLogin is cleared on this entity before the request is built from it.
                requestEntity.isHandleLogin = false;
                JDStringRequest request = new JDStringRequest(requestEntity, listener, errorListener);
                PDJRequestManager.addRequest(request, "loadRouteDatas");
            }
        }
    }

    /**
     * Copies the six values into a new OrderInfoForRoute without checking them; in each pair
     * latitude comes before longitude.
     */
    public static OrderInfoForRoute getOrderInfoObject(String orderId, String storeId, double orderLat, double orderLng, double deliveryLat, double deliveryLng) {
        OrderInfoForRoute orderInfo = new OrderInfoForRoute();
        orderInfo.setOrderId(orderId);
        orderInfo.setStoreId(storeId);
        orderInfo.setOrderLat(orderLat);
        orderInfo.setOrderLng(orderLng);
        orderInfo.setDeliveryLat(deliveryLat);
        orderInfo.setDeliveryLng(deliveryLng);
        return orderInfo;
    }
}

/*
 * Builds and queues the order network requests: order list, no-evaluation data, closing the
 * no-evaluation list, order detail, order status and order deletion. Each method gets a
 * RequestEntity from ServiceProtocol. If the entity is null, it reports ("", 0) to the error
 * listener when one is given and stops. Otherwise it wraps the entity in a JDStringRequest whose
 * success callback passes the raw response string on to the caller's listener, and adds it to
 * PDJRequestManager under the given tag. The two no-evaluation methods first need a logged-in
 * user; without one they return and call neither listener.
 */
package core.myorder.utils;

import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;

import core.myorder.listener.OrderListSuccessListener;
import core.myorder.listener.OrderNoEvaluationSuccessListener;
import core.myorder.listener.OrderSuccessListener;

import jd.LoginHelper;
import jd.net.PDJRequestManager;
import jd.net.ServiceProtocol;

public class OrderRequestTrasfer {

    // 获取订单
    public static void RequestOrderList(final String ListType,
                                        final OrderListSuccessListener SuccessListener,
                                        JDErrorListener errorListener,
                                        final int pageindex,
                                        final int index,
                                        final String tag) {

        // ListType "main_activity" picks the new list endpoint, paged by index. Any other value,
        // null included, picks the no-evaluation list paged by pageindex.
        RequestEntity requestEntity = null;
        if ("main_activity".equals(ListType)) {  // 获取订单列表新接口
            requestEntity = ServiceProtocol.getOrderListNew(index);
        } else { // 其余的获取订单列表接口请求
            requestEntity = ServiceProtocol.getOrderNoEvaluationList(pageindex);
        }

        if (requestEntity != null) {
            // The flag is only set on a non-null entity. A null entity is then reported through
            // errorListener in the next step.
            requestEntity.isHandleLogin = false; // 登录失效信息由调用方自行处理
        }

        if (requestEntity == null) {
            if (errorListener != null) {
                // A missing entity is reported as an error with an empty message and code 0, with
                // no exception thrown. If errorListener is null, the call just ends silently.
                errorListener.onErrorResponse("", 0);
            }
            return;
        }

        JDStringRequest request = new JDStringRequest(requestEntity, new JDListener<String>() {
            @Override
            public void onResponse(String response) {
                // Only this method checks the success listener for null. The others call their
                // listener directly from the callback.
                if (SuccessListener != null) {
                    SuccessListener.onResponse(response);
                }
            }
        }, errorListener);

        PDJRequestManager.addRequest(request, tag);
    }

    public static void RequestExitNoEvaluation(final OrderNoEvaluationSuccessListener Listener, JDErrorListener errorListener, final String tag) {
        // Without a logged-in user, no request is sent and no listener is called, so the caller
        // gets no callback at all.
        if (LoginHelper.getInstance().getLoginUser() == null) {
            return;
        }
        // The user's pin picks whose evaluation data is requested.
        String pin = LoginHelper.getInstance().getLoginUser().pin;

        final RequestEntity requestEntity = ServiceProtocol.getEvaluationDataNew(pin);

        if (requestEntity == null) {
            if (errorListener != null) {
                errorListener.onErrorResponse("", 0);
            }
            return;
        }
        JDStringRequest request = new JDStringRequest(requestEntity, new JDListener<String>() {
            @Override
            public void onResponse(String string) {
                Listener.onResponse(string);
            }
        }, errorListener);

        PDJRequestManager.addRequest(request, tag);
    }

    /**
     * Same flow as RequestExitNoEvaluation, including the login check, but the entity comes from
     * ServiceProtocol.CloseNoCommentList, which takes no arguments.
     */
    public static void CloseExitNoEvaluation(final OrderNoEvaluationSuccessListener Listener, JDErrorListener errorListener, final String tag) {
        if (LoginHelper.getInstance().getLoginUser() == null) {
            return;
        }
        String pin = LoginHelper.getInstance().getLoginUser().pin;

        final RequestEntity requestEntity = ServiceProtocol.CloseNoCommentList();

        if (requestEntity == null) {
            if (errorListener != null) {
                errorListener.onErrorResponse("", 0);
            }
            return;
        }
        JDStringRequest request = new JDStringRequest(requestEntity, new JDListener<String>() {
            @Override
            public void onResponse(String string) {
                Listener.onResponse(string);
            }
        }, errorListener);

        PDJRequestManager.addRequest(request, tag);
    }


    // 获取订单详情新接口
    public static void RequestOrderDetail(final String orderId,
                                          final OrderSuccessListener SuccessListener,
                                          JDErrorListener errorListener,
                                          final String tag) {

        // The order id is captured as final so the success callback can pass it back.
        RequestEntity requestEntity = ServiceProtocol.getOrderDetailNew(orderId);

        if (requestEntity == null) {
            if (errorListener != null) {
                errorListener.onErrorResponse("", 0);
            }
            return;
        }

        JDStringRequest request = new JDStringRequest(requestEntity, new JDListener<String>() {
            @Override
            public void onResponse(String response) {
                // The listener gets the response, the order id of the request and an empty third
                // argument.
                SuccessListener.onResponse(response, orderId, "");
            }
        }, errorListener);

        PDJRequestManager.addRequest(request, tag);
    }

    /**
     * Same flow as RequestOrderDetail, but with the status endpoint. The response goes to the
     * listener together with the order id.
     */
    public static void RequestOrderStatus(final String orderId,
                                          final OrderSuccessListener SuccessListener,
                                          JDErrorListener errorListener,
                                          final String tag) {

        RequestEntity requestEntity = ServiceProtocol.getOrderStatus(orderId);

        if (requestEntity == null) {
            if (errorListener != null) {
                errorListener.onErrorResponse("", 0);
            }
            return;
        }

        JDStringRequest request = new JDStringRequest(requestEntity, new JDListener<String>() {
            @Override
            public void onResponse(String response) {
                SuccessListener.onResponse(response, orderId, "");
            }
        }, errorListener);

        PDJRequestManager.addRequest(request, tag);
    }


    /**
     * Same request flow for deleting an order. The order id is passed back so the caller can tell
     * which deletion answered.
     */
    public static void RequestDeletOrder(final String orderId,
                                         final OrderSuccessListener SuccessListener,
                                         JDErrorListener errorListener,
                                         final String tag) {

        RequestEntity requestEntity = ServiceProtocol.deleteOrder(orderId);

        if (requestEntity == null) {
            if (errorListener != null) {
                errorListener.onErrorResponse("", 0);
            }
            return;
        }

        JDStringRequest request = new JDStringRequest(requestEntity, new JDListener<String>() {
            @Override
            public void onResponse(String response) {
                SuccessListener.onResponse(response, orderId, "");
            }
        }, errorListener);

        PDJRequestManager.addRequest(request, tag);
    }

}

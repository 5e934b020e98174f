/*
 * Static helpers that send order list and order delete requests through PDJRequestManager and
 * return the results through a TaskCallback. Each method builds a success listener that parses the
 * body with Gson and an error listener that forwards the error text, and any Gson failure becomes
 * onErrorResponse(""). A null callback is allowed; results are then dropped.
 */
package core.myorder;

import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;

import com.google.gson.Gson;

import core.TaskCallback;
import core.myorder.data.DeleteOrderBean;
import core.myorder.data.OrderList;

import jd.net.PDJRequestManager;
import jd.net.ServiceProtocol;

/**
 * 订单相关任务
 */
public class OrderTask {

    /**
     * 获取订单列表
     *
     * @param startIndex   分页起始位置
     * @param taskCallback 回调函数
     */
    public static void getOrderList(int startIndex, final TaskCallback taskCallback,
                                    String tag) {
        // The full list and the not-yet-evaluated list share one request path, chosen by the
        // boolean.
        getOrderList(false, startIndex, taskCallback, tag);
    }

    /**
     * 获取未评论的订单列表
     *
     * @param startIndex   分页起始位置
     * @param taskCallback 回调函数
     */
    public static void getNotEvaluatedOrderList(int startIndex, final TaskCallback taskCallback,
                                                String tag) {
        getOrderList(true, startIndex, taskCallback, tag);
    }

    /**
     * 获取订单列表
     *
     * @param startIndex     分页起始位置
     * @param taskCallback   回调函数
     * @param requestTag     请求标记
     * @param isNotEvaluated 标记是否获取未评论的订单列表，未评论订单列表为true
     */
    private static void getOrderList(boolean isNotEvaluated, int startIndex,
                                     final TaskCallback taskCallback, String requestTag) {
        // Built before the request so the request can hold it; the parsed OrderList is handed over
        // as is, whatever code it carries.
        JDListener<String> listener = new JDListener<String>() {
            @Override
            public void onResponse(final String string) {
                Gson gson = new Gson();
                try {
                    OrderList orderList = gson.fromJson(string, OrderList.class);
                    if (taskCallback != null) {
                        taskCallback.onResponse(orderList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (taskCallback != null) {
                        taskCallback.onErrorResponse("");
                    }
                }
            }
        };

        // The status code is dropped; only the error text is passed on.
        JDErrorListener errorListener = new JDErrorListener() {
            @Override
            public void onErrorResponse(final String string, final int code) {
                if (taskCallback != null) {
                    taskCallback.onErrorResponse(string);
                }
            }
        };
        RequestEntity requestEntity;
        // Only the protocol entity differs between the two lists; startIndex is passed to each
        // unchanged.
        if (isNotEvaluated) {
            requestEntity = ServiceProtocol.getOrderNoEvaluationList(startIndex);
        } else {
            requestEntity = ServiceProtocol.getOrderListNew(startIndex);
        }

        // Set on both list requests.
        requestEntity.isHandleLogin = false;

        JDStringRequest request = new JDStringRequest(requestEntity, listener,
                errorListener);
        // requestTag is the tag the request is registered under in PDJRequestManager.
        PDJRequestManager.addRequest(request, requestTag);
    }

    /**
     * Same parse-or-error pattern as the list request, but the body is parsed as a
     * DeleteOrderBean.
     */
    public static void deleteOrder(String orderId, final TaskCallback taskCallback,
                                   String requestTag) {
        JDListener<String> listener = new JDListener<String>() {
            @Override
            public void onResponse(final String string) {
                Gson gson = new Gson();
                try {
                    DeleteOrderBean deleteOrderBean = gson.fromJson(string, DeleteOrderBean.class);
                    if (taskCallback != null) {
                        taskCallback.onResponse(deleteOrderBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (taskCallback != null) {
                        taskCallback.onErrorResponse("");
                    }
                }
            }
        };

        JDErrorListener errorListener = new JDErrorListener() {
            @Override
            public void onErrorResponse(final String string, final int code) {
                if (taskCallback != null) {
                    taskCallback.onErrorResponse(string);
                }
            }
        };

        JDStringRequest request = new JDStringRequest(ServiceProtocol.deleteOrder(orderId), listener,
                errorListener);
        PDJRequestManager.addRequest(request, requestTag);
    }
}

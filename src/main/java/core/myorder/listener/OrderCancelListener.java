package core.myorder.listener;

/**
 * 取消订单（或支付超时）后的回调。
 */
public interface OrderCancelListener {

    void onResponse(boolean success);
}

package core.myorder.listener;

/**
 * 订单列表请求成功时的回调：result 是服务端返回的原文。
 */
public interface OrderListSuccessListener {

    void onResponse(String result);
}

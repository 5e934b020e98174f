package core.myorder.listener;

/**
 * 订单详情/状态/删除请求成功时的回调：result 是服务端返回的原文。
 */
public interface OrderSuccessListener {

    void onResponse(String result, String orderId, String orgCode);
}

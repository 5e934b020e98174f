package core.myorder.listener;

/**
 * 退款详情请求成功时的回调：refundInfo 是服务端返回的原文。
 */
public interface RefundSuccessListener {

    void onResponse(String refundInfo);
}

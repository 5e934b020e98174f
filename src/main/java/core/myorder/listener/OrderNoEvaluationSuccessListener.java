package core.myorder.listener;

/**
 * 查询/关闭“未评价订单”提示请求成功时的回调：result 是服务端返回的原文。
 */
public interface OrderNoEvaluationSuccessListener {

    void onResponse(String result);
}

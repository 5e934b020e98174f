package core.pay;

/**
 * 支付签名请求结束（无论成功与否），调用方据此收起进度、恢复按钮。
 */
public interface PaySignListener {
    void onDone();
}

package com.talrinor.payment.jdpaysdk.util.payloading.callback;

/**
 * 加载动画结束后的处理；cancel 表示动画被提前结束。
 */
public interface CircleController {
    void onFinish(boolean cancel);
}

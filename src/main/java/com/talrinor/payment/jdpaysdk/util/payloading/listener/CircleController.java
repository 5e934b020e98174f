package com.talrinor.payment.jdpaysdk.util.payloading.listener;

/**
 * 支付加载动画结束后的处理。
 */
public interface CircleController {
    void onFinished(boolean startLoading);
}

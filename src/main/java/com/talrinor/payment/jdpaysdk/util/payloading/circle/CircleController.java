package com.talrinor.payment.jdpaysdk.util.payloading.circle;

/**
 * 组合支付页的加载动画结束后的处理。
 */
public interface CircleController {
    void onCircleFinished(boolean finished);
}

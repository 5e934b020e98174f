package com.talrinor.payment.jdpaysdk.util.payloading.circle;

/**
 * 加载圆圈的完成动画结束。
 */
public interface CircleListener {
    void onFinished();
}

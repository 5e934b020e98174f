package com.talrinor.payment.jdpaysdk.util.payloading.callback;

/**
 * 加载圆圈的完成动画结束。
 */
public interface CircleListener {
    void onCircleEnd();
}

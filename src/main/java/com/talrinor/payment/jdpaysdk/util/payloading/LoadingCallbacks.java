package com.talrinor.payment.jdpaysdk.util.payloading;

/**
 * 支付加载动画的回调。
 */
public interface LoadingCallbacks {

    /** 动画结束后继续流程 */
    interface CircleController {
        void onComplete(boolean success);
    }

    /** 动画结束 */
    interface CircleListener extends com.talrinor.payment.jdpaysdk.util.payloading.callback.CircleListener {
    }
}

package com.talrinor.payment.jdpaysdk;

/**
 * 页面 Presenter 的基础接口：页面就绪后调用 start（默认即 onInit）。
 */
public interface BasePresenter2 {

    default void start() {
        onInit();
    }

    /** 初始化页面 */
    default void onInit() {
    }

    /** 页面上的确认 */
    default void onConfirm() {
    }
}

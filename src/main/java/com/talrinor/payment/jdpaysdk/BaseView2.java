package com.talrinor.payment.jdpaysdk;

/**
 * 页面 View 的基础接口：Presenter 构造时把自己交给 View。请求前后的状态方法有默认实现，
 * 页面按需覆写（请求开始时返回 false 即取消请求）。
 */
public interface BaseView2<P extends BasePresenter2> {

    void setPresenter(P presenter);

    /** 页面仍挂在宿主上 */
    default boolean isViewAdded() {
        return true;
    }

    default boolean isViewAttached() {
        return isViewAdded();
    }

    default boolean isViewActive() {
        return isViewAdded();
    }

    /** 请求开始：返回 false 时不发请求 */
    default boolean checkInput(String message) {
        return true;
    }

    default boolean handleUrl(String message) {
        return checkInput(message);
    }

    default boolean checkCounterState(String message) {
        return checkInput(message);
    }

    default boolean verifyInput(String message) {
        return checkInput(message);
    }

    default boolean onVerifyStart(String message) {
        return checkInput(message);
    }

    /** 请求结束 */
    default void refresh() {
    }

    default void refreshData() {
        refresh();
    }

    default void finish() {
        refresh();
    }

    default void onViewReady() {
        refresh();
    }
}

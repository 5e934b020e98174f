package com.talrinor.maframe;

/**
 * 请求方通知结果的接口：请求发出前调用 notifyStart，返回 false 时请求取消；
 * 结果（可能在后台线程）交给 callback。
 */
public interface ResultNotifier<T> {

    boolean notifyStart();

    void callback(Result<T> result);
}

package com.fennovel.sdk.base;

import de.greenrobot.event.EventBus;

/**
 * 页面之间传结果（如地址选择结果、列表滚动请求）：订阅者以 onEvent* 方法接收 dispatch 的对象。
 */
public class ResultDispatcher {

    public static void register(Object subscriber) {
        if (subscriber != null && !EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (subscriber != null && EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void dispatch(Object event) {
        if (event != null) {
            EventBus.getDefault().post(event);
        }
    }
}

package com.jd.mobiledd.sdk.utils;

import de.greenrobot.event.EventBus;

/**
 * SDK 内部的事件总线：收到/发出的报文和界面指令都经这里分发。
 */
public class EventBusUtils {

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unRegister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void postEvent(Object event) {
        EventBus.getDefault().post(event);
    }
}

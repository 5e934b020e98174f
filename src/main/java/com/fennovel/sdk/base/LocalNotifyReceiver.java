package com.fennovel.sdk.base;

import android.content.Intent;

/**
 * 接收 JIMI 内部的本地通知（ActivityHelper 转来的本地广播）。
 */
public interface LocalNotifyReceiver {
    void onLocalLightweightNotify(Intent intent);
}

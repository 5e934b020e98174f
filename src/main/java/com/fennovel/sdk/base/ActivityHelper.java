package com.fennovel.sdk.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * 页面的本地通知：建立时在 LocalBroadcastManager 上登记 ACTION_LOCAL_NOTIFY，
 * 收到的 Intent 交给 LocalNotifyReceiver；页面销毁时 release。
 */
public class ActivityHelper {

    public static final String ACTION_LOCAL_NOTIFY = "com.fennovel.sdk.ACTION_LOCAL_NOTIFY";

    private Context mContext;
    private LocalNotifyReceiver mReceiver;

    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LocalNotifyReceiver receiver = mReceiver;
            if (receiver != null) {
                receiver.onLocalLightweightNotify(intent);
            }
        }
    };

    public ActivityHelper(Activity activity, LocalNotifyReceiver receiver) {
        mContext = activity.getApplicationContext();
        mReceiver = receiver;
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mBroadcastReceiver, new IntentFilter(ACTION_LOCAL_NOTIFY));
    }

    public void release() {
        if (mContext != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mBroadcastReceiver);
        }
        mReceiver = null;
        mContext = null;
    }
}

/*
 * Reacts to connectivity broadcasts by checking the device's current active network. When that
 * network is connected, it asks the notification service's net core manager to reconnect on its
 * executor; otherwise it only logs.
 */
package com.jd.mobiledd.sdk.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jd.mobiledd.sdk.utils.Log;

public class ConnectivityReceiver extends BroadcastReceiver {

    private static final String TAG = ConnectivityReceiver.class.getSimpleName();

    /**
     * Supplied by the constructor and dereferenced on every connected broadcast, so it must not be
     * null.
     */
    private NotificationService mNotificationService;

    public ConnectivityReceiver(NotificationService notificationService) {
        mNotificationService = notificationService;


    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Queries the live network state rather than the intent extras, so the decision reflects
        // conditions at handling time.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo != null) {
            Log.d(TAG, "ConnectivityReceiver->Network Type  = " + activeNetInfo.getTypeName() + "--    Network State = " + activeNetInfo.getState() +
                    "ConnectivityReceiver->Network connected=" +activeNetInfo.isConnected());
            // Only a connected network triggers a reconnect; each such broadcast issues another
            // call, while connecting or disconnected states do nothing.
            if (activeNetInfo.isConnected()) {
                // 网络可用
                mNotificationService.getNetCoreMgrInstance().connectInRunOnExecutorService();
            }
        } else {
            Log.d(TAG, "ConnectivityReceiver->Network unavailable");
            // 网络不可用
        }
    }
}

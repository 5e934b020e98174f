/*
 * Listens for changes in the mobile data connection and, each time it reports connected, asks the
 * notification service's network core manager to start a connection on its executor. Every state
 * is logged by name through getState.
 */
package com.jd.mobiledd.sdk.core;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.jd.mobiledd.sdk.utils.Log;

public class PhoneStateChangeListener extends PhoneStateListener {
    private static final String LOGTAG = "PhoneStateChangeListener";

    private final NotificationService mNotificationService;

    public PhoneStateChangeListener(NotificationService notificationService) {
        mNotificationService = notificationService;
    }

    @Override
    public void onDataConnectionStateChanged(int state) {
        super.onDataConnectionStateChanged(state);

        Log.d(LOGTAG, "PhoneStateChangeListener->onDataConnectionStateChanged()...State ="
                + getState(state));

        // Only the connected state triggers a connect; disconnected, connecting and suspended
        // states do nothing here.
        if (state == TelephonyManager.DATA_CONNECTED)
        {
            mNotificationService.getNetCoreMgrInstance().connectInRunOnExecutorService();
        }

    }

    /**
     * Turns a TelephonyManager data state into its constant name for the log line; any
     * unrecognised value gives DATA_<UNKNOWN>.
     */
    private String getState(int state) {
        String ret = "";

        switch (state) {
            case TelephonyManager.DATA_DISCONNECTED:
                ret = "DATA_DISCONNECTED";
                break;
            case TelephonyManager.DATA_CONNECTING:
                ret = "DATA_CONNECTING";
                break;
            case TelephonyManager.DATA_CONNECTED:
                ret = "DATA_CONNECTED";
                break;
            case TelephonyManager.DATA_SUSPENDED:
                ret = "DATA_SUSPENDED";
                break;
            default:
                ret = "DATA_<UNKNOWN>";
                break;
        }
        return ret;
    }
}

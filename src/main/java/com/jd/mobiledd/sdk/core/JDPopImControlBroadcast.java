/*
 * Receives control broadcasts for the notification service and maps an integer command extra to
 * calls on it: 1 logs out, 2 shuts down, 3 removes the shutdown flag, and 4 or any other value
 * only logs. The same NotificationService passed to the constructor handles every later command.
 */
package com.jd.mobiledd.sdk.core;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jd.mobiledd.sdk.utils.Log;

public final class JDPopImControlBroadcast extends BroadcastReceiver {

    private final int LOGOUT_SERVICE = 1;
    private final int SHUTDOWN_SERVICE = 2;
    private final int REMOVE_SHUTDOWN_SERVICE_FLAG = 3;
    private final int OTHER_COMMAND_SERVICE = 4;

    public static final String ACTION_JD_POP_IM_CONTROL = "";

    public static final String EXTRA_COMMAND = "command";

    private NotificationService mNotificationService;

    /**
     * The Service is cast to NotificationService here, so passing any other Service type fails at
     * construction with a ClassCastException.
     */
    public JDPopImControlBroadcast(Service context)
    {
        mNotificationService = (NotificationService)context;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts carrying any other action are ignored.
        if (intent.getAction().equals(ACTION_JD_POP_IM_CONTROL))
        {
            Log.e("TAG",  "JDPopImControlBroadcast:onReceive->");
            // A broadcast without the extra yields -1, which goes to the default branch and is
            // only logged.
            final int command = intent.getIntExtra(EXTRA_COMMAND, -1);

            switch (command) {

                case LOGOUT_SERVICE:
                    Log.e("TAG",  "JDPopImControlBroadcast:onReceive->case STOP_SERVICE:");
                    mNotificationService.logoutServiceFromRemote();
                    break;
                case SHUTDOWN_SERVICE:
                    Log.e("TAG",  "JDPopImControlBroadcast:onReceive->case REMOVE_STOP_SERVICE:");
                    mNotificationService.shutdownServiceFromRemote();
                    break;
                case REMOVE_SHUTDOWN_SERVICE_FLAG:
                    Log.e("TAG", "JDPopImControlBroadcast:onReceive->case REMOVE_STOP_SERVICE:");
                    mNotificationService.removeShutdownFlagServiceFromRemote();
                    break;
                // Command 4 is accepted but does nothing beyond logging.
                case OTHER_COMMAND_SERVICE:
                    Log.e("TAG", "JDPopImControlBroadcast:onReceive->case OTHER_COMMAND_SERVICE:");
                    break;               
                default:
                    Log.e("TAG",  "JDPopImControlBroadcast:onReceive->default:");
                    break;
            }
        }
    }
}

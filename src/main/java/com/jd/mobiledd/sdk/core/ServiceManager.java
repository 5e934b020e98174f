/*
 * Turns SDK commands into Intent extras and hands them to NotificationService through
 * Context.startService, so the service does the work on its own side. Each sender puts an int
 * under "tos_order", or a serialized BaseMessage under "jd_im_sdk_packet_key", into a Bundle and
 * funnels it through startService(Context, Bundle). The send methods and stopService() take the
 * application context from JdImSdkWrapper.getContext(), so the SDK must already be initialized,
 * for example by the Context constructor; otherwise they throw NullPointerException. getInst()
 * shares one lazily built instance.
 */
package com.jd.mobiledd.sdk.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jd.mobiledd.sdk.JdImSdkWrapper;
import com.jd.mobiledd.sdk.UserInfo;
import com.jd.mobiledd.sdk.message.BaseMessage;
import com.jd.mobiledd.sdk.utils.Log;

public final class ServiceManager {

    private static ServiceManager sInstance;
    private static final String TAG = ServiceManager.class.getSimpleName();

    public ServiceManager() {
        Log.d(TAG, "ServiceManager() >>>");
    }

    /** 命令都经 JdImSdkWrapper 的上下文发出，context 只在 SDK 尚未 init 时用来 init */
    public ServiceManager(Context context) {
        this();
        if (JdImSdkWrapper.getContext() == null && context != null) {
            JdImSdkWrapper.init(context.getApplicationContext());
        }
    }

    /** 应用的上下文；SDK 未 init 时为 null */
    public static Context appContext() {
        return JdImSdkWrapper.appContext();
    }

    public static ServiceManager getInst() {
        // Checked again inside the class lock so that two threads that both saw null do not each
        // build an instance.
        if (sInstance == null) {
            synchronized (ServiceManager.class) {
                if (sInstance == null) {
                    sInstance = new ServiceManager();
                }
            }
        }

        return sInstance;
    }

    public void startService(final Context context, final Bundle bundle) {
        Log.d(TAG, "startService(final Context context, final Bundle bundle) >>> ");
        Intent intent = new Intent(context, NotificationService.class);

        // A null bundle sends nothing and is only logged; every sender below builds a non-null
        // bundle, so their commands always go out.
        if (bundle != null) {
            intent.putExtras(bundle);
            context.startService(intent);
        } else {
            Log.d(TAG, "startService(final Context, final Bundle bundle) >>> bundle is null");
        }

    }

    public void stopService() {
        Log.d(TAG, "stopService() >>>");
        stopService(JdImSdkWrapper.getContext().getApplicationContext());
    }

    public void stopService(Context context) {
        Log.d(TAG, "stopService() >>>");
        Intent intent = new Intent(context, NotificationService.class);
        context.stopService(intent);
    }

    public void startServiceWithPin(String pin) {
        if(pin == null) {
            Log.d(TAG, "startServiceWithPin(String pin) >>> pin is null");
            // A null pin fails fast instead of starting the service without one; order 1 is sent
            // together with the pin under "tos_pin".
            throw new NullPointerException("startServiceWithPin(String pin) >>> pin is null");
        }
        Log.d(TAG, "startServiceWithPin(String pin) >>> pin is " + pin);

        Bundle bundle = new Bundle();
        bundle.putInt("tos_order", 1);
        bundle.putString("tos_pin", pin);

        startService(JdImSdkWrapper.getContext().getApplicationContext(), bundle);
    }

    public void sendOrder(int order) {
        Log.d(TAG, "sendOrder() >>> order is " + order);
        Bundle bundle = new Bundle();
        bundle.putInt("tos_order", order);
        startService(JdImSdkWrapper.getContext().getApplicationContext(), bundle);
    }

    public void sendMsgOut(int order,String msgId){
        Log.d(TAG, "sendOrderMsgOut() >>> order is " + order);
        Bundle bundle = new Bundle();
        bundle.putInt("tos_order", order);
        bundle.putString("msg_id", msgId);
        startService(JdImSdkWrapper.getContext().getApplicationContext(), bundle);
    }

    public void sendMessage(Object msg) throws NullPointerException {

        Bundle bundle = new Bundle();

        // Anything that is not a BaseMessage, null included, is dropped without a log; a
        // BaseMessage gets the current aid from UserInfo stamped on before serialization, so the
        // service receives it inside the packet.
        if (msg instanceof BaseMessage) {
            Log.d(TAG, "sendMessage(Object msg) >>> aid is " + UserInfo.getInst().mAid);
            ((BaseMessage) msg).aid = UserInfo.getInst().mAid;
            bundle.putSerializable("jd_im_sdk_packet_key", (BaseMessage) msg);
            startService(JdImSdkWrapper.getContext().getApplicationContext(), bundle);
        }
    }
}

package com.talrinor.payment.jdpaysdk.util;

import android.util.Log;

/**
 * SDK 日志。
 */
public class JDPaySDKLog {

    public static final String TAG = "JDPaySDK";
    public static final String JDPAY_EXCEPTION = "JDPayException";
    public static final String TD_SIGNE = "JDPayTDSign";

    public static void e(String tag, String message) {
        Log.e(tag == null ? TAG : tag, message == null ? "" : message);
    }

    public static void error(String message) {
        e(TAG, message);
    }
}

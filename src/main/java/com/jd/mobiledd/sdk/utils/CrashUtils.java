package com.jd.mobiledd.sdk.utils;

import android.content.Intent;

import com.jd.mobiledd.sdk.http.protocol.TBoUpLoadExce;

/**
 * 界面收到的崩溃信息（intent 中的 "crash"）上报到日志服务。
 */
public class CrashUtils {

    public static final String EXTRA_CRASH = "crash";

    public static void collectCrashData(Intent intent) {
        if (intent == null) {
            return;
        }
        String crash = intent.getStringExtra(EXTRA_CRASH);
        if (crash != null && crash.length() > 0) {
            TBoUpLoadExce.getInstance().upLoadExce("crash", "2", "app", crash, true, true);
        }
    }
}

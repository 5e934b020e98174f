package com.talrinor.payment.jdpaysdk;

import android.app.Activity;

import com.talrinor.payment.jdpaysdk.bury.AutoBurier;
import com.talrinor.payment.jdpaysdk.core.AccountInfoCache;

/**
 * SDK 初始化：记下应用 Context，启动埋点。
 */
public class JDPaySetting {

    public static void init(Activity activity) {
        if (activity == null) {
            return;
        }
        AccountInfoCache.sAppContext = activity.getApplicationContext();
        AutoBurier.onAppStart(activity.getApplication());
    }
}

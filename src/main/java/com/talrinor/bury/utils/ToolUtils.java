package com.talrinor.bury.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.talrinor.bury.RunningContext;

public class ToolUtils {

    /**
     * 运营商名称；取不到时为空串。
     */
    public static String getOperator() {
        try {
            TelephonyManager tm = (TelephonyManager) RunningContext.sAppContext.getSystemService(Context.TELEPHONY_SERVICE);
            String name = tm.getNetworkOperatorName();
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }
}

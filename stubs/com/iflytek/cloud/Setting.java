// Stand-in for the iFlytek speech SDK (com.iflytek.cloud), which no registry serves: global
// switches of the SDK.
package com.iflytek.cloud;

public class Setting {

    private static boolean sShowLog = true;

    public static void setShowLog(boolean showLog) {
        sShowLog = showLog;
    }

    public static boolean getShowLog() {
        return sShowLog;
    }
}

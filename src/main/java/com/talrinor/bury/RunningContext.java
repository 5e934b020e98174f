package com.talrinor.bury;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.talrinor.bury.constant.NetInfo;

/**
 * 埋点库的运行环境：应用 Context、当前账户信息和设备信息。
 */
public class RunningContext {

    public static final String PHONE_TYPE = Build.MODEL;

    public static Context sAppContext;

    private static BuryAccountInfo sAccountInfo = new BuryAccountInfo();

    public static void init(Context context) {
        if (context != null) {
            sAppContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static BuryAccountInfo getAccountInfo() {
        return sAccountInfo;
    }

    public static void setAccountInfo(BuryAccountInfo info) {
        sAccountInfo = info != null ? info : new BuryAccountInfo();
    }

    public static String getIMEI() {
        try {
            return Settings.Secure.getString(sAppContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            return "";
        }
    }

    public static String getIMSI() {
        try {
            TelephonyManager tm = (TelephonyManager) sAppContext.getSystemService(Context.TELEPHONY_SERVICE);
            return tm.getSubscriberId();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getLocalMacAddress() {
        try {
            WifiManager wm = (WifiManager) sAppContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm.getConnectionInfo();
            return info != null ? info.getMacAddress() : "";
        } catch (Exception e) {
            return "";
        }
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getNetType() {
        try {
            ConnectivityManager cm = (ConnectivityManager) sAppContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info == null) {
                return NetInfo.UNKNOWN;
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return NetInfo.CONNECT_WIFI;
            }
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    return NetInfo.CONNECT_2G;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    return NetInfo.CONNECT_3G;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return NetInfo.CONNECT_4G;
                default:
                    return NetInfo.UNKNOWN;
            }
        } catch (Exception e) {
            return NetInfo.UNKNOWN;
        }
    }
}

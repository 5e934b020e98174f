package com.fennovel.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fennovel.sdk.JimiGlobalSetting;
import com.fennovel.sdk.base.ResultDispatcher;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * 网络状态。无参的方法用 JimiGlobalSetting 的 context。
 */
public class NetworkUtils {

    private static final String TAG = "NetworkUtils";

    public static final int TYPE_NONE = 0;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_MOBILE = 2;

    /**
     * 当前连接：type 为 TYPE_NONE / TYPE_WIFI / TYPE_MOBILE。
     */
    public static class NetworkInfo2 {
        public int type = TYPE_NONE;
        public String typeName;

        @Override
        public String toString() {
            return "NetworkInfo2{" +
                    "type=" + type +
                    ", typeName='" + typeName + '\'' +
                    '}';
        }
    }

    public static boolean isNetworkAvailable() {
        return isNetworkAvailable(JimiGlobalSetting.getInst().getContext());
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Exception e) {
            LogUtils.e(TAG, "isNetworkAvailable()", e);
            return false;
        }
    }

    public static NetworkInfo2 getNetworkInfo(Context context) {
        NetworkInfo2 result = new NetworkInfo2();
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                result.typeName = info.getTypeName();
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    result.type = TYPE_WIFI;
                } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                    result.type = TYPE_MOBILE;
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "getNetworkInfo()", e);
        }
        return result;
    }

    /**
     * 第一个非回环的 IPv4 地址，没有时返回 null。
     */
    public static String getMobileIp() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces != null && interfaces.hasMoreElements()) {
                Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "getMobileIp()", e);
        }
        return null;
    }

    /**
     * WifiInfo.getIpAddress() 的整数（低字节在前）转成点分形式。
     */
    public static String intToIp(int ip) {
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
    }

    /**
     * 把当前网络信息作为事件发给订阅者。
     */
    public static void notifyNetworkChanged() {
        Context context = JimiGlobalSetting.getInst().getContext();
        if (context != null) {
            ResultDispatcher.dispatch(getNetworkInfo(context));
        }
    }
}

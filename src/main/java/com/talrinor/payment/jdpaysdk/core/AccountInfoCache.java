package com.talrinor.payment.jdpaysdk.core;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.talrinor.payment.jdpaysdk.counter.entity.AccountInfo;

import java.util.List;

/**
 * SDK 的全局状态：应用 Context、支付服务地址、当前账户与订单信息。
 * 服务地址是设置项 jdpay.server（系统属性），默认指向本机。
 */
public class AccountInfoCache {

    public static Context sAppContext;

    /** 收银台服务根地址，以 / 结尾 */
    public static String serverUrl = System.getProperty("jdpay.server", "http://localhost:8080/jdpay/");

    /** 打开后登记模拟协议 */
    public static boolean mockEnabled = false;

    public static boolean buryEnabled = true;

    public static Activity currentActivity;

    public static String currentPage = "";

    public static String payScene = "";

    private static AccountInfo sAccountInfo;
    private static String sPin;
    private static String sOrderNum;
    private static String sAppId;
    private static boolean sWentBackground = false;

    public static void setAccountInfo(AccountInfo info) {
        sAccountInfo = info;
    }

    public static AccountInfo getAccountInfo() {
        return sAccountInfo;
    }

    public static void setPin(String pin) {
        sPin = pin;
    }

    public static String getJdPin() {
        return sPin;
    }

    public static void setOrderNum(String orderNum) {
        sOrderNum = orderNum;
    }

    public static String getOrderNum() {
        return sOrderNum;
    }

    public static void setAppId(String appId) {
        sAppId = appId;
    }

    public static String getAppId() {
        return sAppId;
    }

    public static boolean isLogin() {
        return !TextUtils.isEmpty(sPin);
    }

    public static String getAppName() {
        if (sAppContext == null) {
            return "";
        }
        CharSequence label = sAppContext.getApplicationInfo().loadLabel(sAppContext.getPackageManager());
        return label == null ? "" : label.toString();
    }

    public static String getClientVersion() {
        try {
            PackageInfo info = sAppContext.getPackageManager().getPackageInfo(sAppContext.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** 本应用是否在前台；发现转到后台时记下，供 isBackToFront 使用 */
    public static boolean isAppForeground() {
        boolean foreground = false;
        try {
            ActivityManager am = (ActivityManager) sAppContext.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
            if (list != null) {
                for (ActivityManager.RunningAppProcessInfo p : list) {
                    if (p.processName.equals(sAppContext.getPackageName())) {
                        foreground = p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                    }
                }
            }
        } catch (Exception e) {
            foreground = false;
        }
        if (!foreground) {
            sWentBackground = true;
        }
        return foreground;
    }

    /** 自上次转到后台以来是否回到了前台（只报告一次） */
    public static boolean isBackToFront() {
        if (sWentBackground && isAppForeground()) {
            sWentBackground = false;
            return true;
        }
        return false;
    }
}

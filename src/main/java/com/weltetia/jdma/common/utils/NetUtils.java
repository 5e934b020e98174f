package com.weltetia.jdma.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 网络类型工具
 * 返回值与上报策略(ReportStrategyModel)的网络类型键一致: wifi、4g、3g、2g；
 * 没有网络时返回 none，识别不出的移动网络返回 unknown
 */
public class NetUtils {

	public static final String NETWORK_TYPE_WIFI = "wifi";
	public static final String NETWORK_TYPE_4G = "4g";
	public static final String NETWORK_TYPE_3G = "3g";
	public static final String NETWORK_TYPE_2G = "2g";
	public static final String NETWORK_TYPE_NONE = "none";
	public static final String NETWORK_TYPE_UNKNOWN = "unknown";

	public static String getNetworkType(Context context) {
		if (context == null) {
			return NETWORK_TYPE_UNKNOWN;
		}
		NetworkInfo info = null;
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm != null) {
				info = cm.getActiveNetworkInfo();
			}
		} catch (Exception e) {
			// 没有 ACCESS_NETWORK_STATE 权限时按未知处理
			return NETWORK_TYPE_UNKNOWN;
		}
		if (info == null || !info.isConnected()) {
			return NETWORK_TYPE_NONE;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return NETWORK_TYPE_WIFI;
		}
		if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
			return getMobileType(info.getSubtype());
		}
		return NETWORK_TYPE_UNKNOWN;
	}

	private static String getMobileType(int subType) {
		switch (subType) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_IDEN:
			return NETWORK_TYPE_2G;
		case TelephonyManager.NETWORK_TYPE_UMTS:
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
		case TelephonyManager.NETWORK_TYPE_HSDPA:
		case TelephonyManager.NETWORK_TYPE_HSUPA:
		case TelephonyManager.NETWORK_TYPE_HSPA:
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
		case TelephonyManager.NETWORK_TYPE_EHRPD:
		case TelephonyManager.NETWORK_TYPE_HSPAP:
			return NETWORK_TYPE_3G;
		case TelephonyManager.NETWORK_TYPE_LTE:
			return NETWORK_TYPE_4G;
		default:
			return NETWORK_TYPE_UNKNOWN;
		}
	}
}

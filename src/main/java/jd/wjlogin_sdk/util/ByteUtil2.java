package jd.wjlogin_sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

/**
 * 设备数据与网络状态。
 */
public final class ByteUtil2 {

	private ByteUtil2() {
	}

	/**
	 * 随客户端信息上送的设备数据：ANDROID_ID、品牌与型号，以 "|" 分隔的 UTF-8 字节。
	 */
	public static byte[] getDeviceBytes(Context context) {
		String androidId = "";
		try {
			if (context != null) {
				androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			}
		} catch (Throwable ignored) {
		}
		String data = (androidId == null ? "" : androidId) + "|" + Build.BRAND + "|" + Build.MODEL;
		try {
			return data.getBytes("UTF-8");
		} catch (Exception e) {
			return data.getBytes();
		}
	}

	public static boolean isNetworkAvailable(Context context) {
		if (context == null) {
			return false;
		}
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
			return info != null && info.isConnected();
		} catch (Exception e) {
			return false;
		}
	}
}

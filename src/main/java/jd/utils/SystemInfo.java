/*
 * Holds screen size, app version and a device id as static fields that initSystemData fills once
 * from an Activity, and reads the platform API level.
 */
package jd.utils;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

public class SystemInfo {

	// 当前应用Version
	public static String appVersion = "";

	public static String uuid = "";

	public static int scrWidth;// 全局变量
	public static int scrHight;// 全局变量

	public static void initSystemData(Activity mActivity) {
		// uuid doubles as the done flag: once it is non-empty, later calls change nothing; if
		// getUUIDMD5 returns empty, the whole block runs again on the next call.
		if (TextUtils.isEmpty(uuid)) {
			// 获取屏幕宽／高
			DisplayMetrics dm = new DisplayMetrics();
			mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
			SystemInfo.scrWidth = dm.widthPixels;
			SystemInfo.scrHight = dm.heightPixels;
			// 获取当前应用版本号
			SystemInfo.appVersion = StatisticsReportUtil.getSimpleVersionName();
			SystemInfo.uuid = StatisticsReportUtil.getUUIDMD5();
		}
	}

	/**
	 * 获取系统API版本
	 * 
	 * @return
	 */
	public static int getSDKVersionNumber() {
		int sdkVersion;
		try {
			// Build.VERSION.SDK is the API level as a string; a value that won't parse gives 0.
			sdkVersion = Integer.valueOf(android.os.Build.VERSION.SDK);
		}
		catch (NumberFormatException e) {
			sdkVersion = 0;
		}
		return sdkVersion;
	}

}

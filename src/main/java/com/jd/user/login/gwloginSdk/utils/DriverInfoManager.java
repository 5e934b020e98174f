/*
 * Static helpers that return the device model name and the TelephonyManager system service for a
 * given context.
 */
package com.jd.user.login.gwloginSdk.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

/***
 *获取手機信息
 */
public class DriverInfoManager {
	/***
	 * 获取手机型号
	 */
	public static String getDriverModel(){
		return android.os.Build.MODEL;
	}
	/***
	 * 获取TelephonyManager
	 */
	public static TelephonyManager  getDriverInfo(Context context){
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm;
	}
}

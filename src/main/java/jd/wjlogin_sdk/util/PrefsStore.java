/*
 * Opens the SDK's SharedPreferences file. Its name is MD5.encrypt16 of ANDROID_ID, Build.BRAND and
 * Build.MODEL joined together. The file is cached in a static field, so every later getPrefs call
 * reuses it. getEditor returns a new editor on each call, so callers must commit it.
 */
package jd.wjlogin_sdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import jd.wjlogin_sdk.common.AppContextHolder;

public final class PrefsStore {

	private static SharedPreferences prefs = null;

	public static SharedPreferences getPrefs() {
		if (prefs == null) {
			String fileName=getDeviceHash();
			Context ctx = AppContextHolder.getContext();
			prefs = ctx.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		}
		return prefs;
	}

	public static SharedPreferences.Editor getEditor() {
		return getPrefs().edit();
	}

	private static SharedPreferences getDevicePrefs(){
		String fileName=getDeviceHash();
		Context ctx = AppContextHolder.getContext();
		SharedPreferences devicePrefs=ctx.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		return devicePrefs;
	}

	private static String getDeviceHash() {
		String m_szAndroidID = "";
		try{
			// With no context, or if the lookup throws, the ID is empty and the name depends only
			// on brand and model.
			m_szAndroidID=(AppContextHolder.getContext() != null) ? Settings.Secure.getString(AppContextHolder.getContext().getContentResolver(), Settings.Secure.ANDROID_ID) : "";
		}catch (Throwable e){
		}
		String szLongID=m_szAndroidID+Build.BRAND+Build.MODEL;
		String m_szDevIDShort = MD5.encrypt16(szLongID);
		return m_szDevIDShort;
	}
}

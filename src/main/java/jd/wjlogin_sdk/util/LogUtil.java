/*
 * Wraps android.util.Log and drops every message unless the static enabled flag is set; the
 * one-argument forms log under the tag WJLoginLogUtils.
 */
package jd.wjlogin_sdk.util;

import android.util.Log;

public final class LogUtil {
	
	private static final String TAG = "WJLoginLogUtils";
	public static boolean enabled=false;

	public static void error(String msg) {
		if (enabled)
			error(TAG,msg);
	}

	public static void error(String TAG, String msg) {
		if (enabled)
			Log.e(TAG, msg);
	}

	public static void setEnabled(boolean enabled)
	{
		LogUtil.enabled = enabled;
	}
	
	public static void info(String msg) {
		if (enabled)
			info(TAG, msg);
	}

	public static void info(String TAG, String msg) {
		if (enabled)
			Log.i(TAG, msg);
	}
}

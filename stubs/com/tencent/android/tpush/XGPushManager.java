// Stand-in for XG push's com.tencent.android.tpush.XGPushManager. There is no push server here:
// registering does nothing; only the on/off switch of the push service is kept (in the app's
// preferences), so the settings screen shows what was chosen.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushManager {

	private static final String PREFS = "xg_push_standin";
	private static final String KEY_ENABLED = "enabled";

	public static void registerPush(Context context) {
	}

	public static void registerPush(Context context, String account) {
	}

	public static void unregisterPush(Context context) {
	}

	public static void enableService(Context context, boolean enable) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_ENABLED, enable).apply();
	}

	public static boolean isEnableService(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_ENABLED, true);
	}
}

// Stand-in for Tencent MTA's com.tencent.stat.StatService. There is no statistics server here:
// calls are accepted and nothing is recorded or sent.
package com.tencent.stat;

import android.content.Context;

import java.util.Properties;

public class StatService {

	public static boolean startStatService(Context context, String appKey, String sdkVersion) throws MtaSDkException {
		if (context == null) {
			throw new MtaSDkException("context is null");
		}
		return true;
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void trackCustomKVEvent(Context context, String eventId, Properties properties) {
	}
}

// Stand-in for Tencent MTA's com.tencent.stat.StatConfig. There is no statistics server here: the
// settings are kept, and no online custom property ever arrives, so getCustomProperty gives the
// default.
package com.tencent.stat;

public class StatConfig {

	private static boolean debugEnable;
	private static boolean autoExceptionCaught;

	public static void setDebugEnable(boolean enable) {
		debugEnable = enable;
	}

	public static boolean isDebugEnable() {
		return debugEnable;
	}

	public static void setAutoExceptionCaught(boolean caught) {
		autoExceptionCaught = caught;
	}

	public static boolean isAutoExceptionCaught() {
		return autoExceptionCaught;
	}

	public static String getCustomProperty(String key, String defaultValue) {
		return defaultValue;
	}
}

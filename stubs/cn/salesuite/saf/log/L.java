// Stand-in for SAF (cn.salesuite.saf) log.L: short logging calls through android.util.Log, with a
// default tag that init(Class) sets. Written from its callers in pdj.* and com.weltetia.*.
package cn.salesuite.saf.log;

import android.util.Log;

public class L {

	private static volatile String defaultTag = "SAF";

	public static void init(Class<?> clazz) {
		defaultTag = clazz.getSimpleName();
	}

	public static void d(String msg) {
		Log.d(defaultTag, String.valueOf(msg));
	}

	public static void d(String tag, String msg) {
		Log.d(tag(tag), String.valueOf(msg));
	}

	public static void e(String msg) {
		Log.e(defaultTag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		Log.e(tag(tag), String.valueOf(msg));
	}

	public static void e(String msg, Throwable tr) {
		Log.e(defaultTag, String.valueOf(msg), tr);
	}

	public static void e(String tag, String msg, Throwable tr) {
		Log.e(tag(tag), String.valueOf(msg), tr);
	}

	private static String tag(String tag) {
		return tag == null || tag.length() == 0 ? defaultTag : tag;
	}
}

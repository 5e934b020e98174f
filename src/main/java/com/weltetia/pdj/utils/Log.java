package com.weltetia.pdj.utils;

/**
 * 日志输出，DEBUG 为 false 时不输出
 */
public class Log {

	public static boolean DEBUG = true;

	public static void i(String tag, String msg) {
		if (DEBUG) {
			android.util.Log.i(tag, msg);
		}
	}
}

/*
 * Logging helper with one method per level, each with an optional Throwable. When logging is
 * enabled, each builds the message with the calling class and method appended. The static disabled
 * flag gates every method.
 */
package com.talrinor.bury.utils;

/**
 * 日志工具，可输出时为消息附加调用者的类名和方法名
 */
public class LogUtils {
	protected static final String 	TAG = "BuryUtils";
	private static boolean	disabled = false;

	/**
	 * Stack index 0 is this method and 1 is the public level method, so index 2 is the code that
	 * called LogUtils. For example, msg "x" from Foo.bar becomes "x : Foo.bar()". Calling this
	 * from any other depth would name the wrong frame.
	 */
	private static String formatWithCaller(final String msg)
	{
		final Throwable t = new Throwable().fillInStackTrace();
		final StackTraceElement caller = t.getStackTrace()[2];
		final StringBuffer 		result = new StringBuffer();
		result.append(msg);
		result.append(" : ");
		result.append(caller.getClassName());
		result.append(".");
		result.append(caller.getMethodName());
		result.append("()");

		return result.toString();
	}
	
	/**
	 * disabled starts false and is private with no setter, so every level method proceeds.
	 */
	private static boolean isLoggable() {
		return !disabled;
	}

	public static void d(final String msg) {
		if (!isLoggable()) {
			return;
		}
		formatWithCaller(msg);
	}

	/**
	 * The Throwable overloads take the same path as the one-argument forms; t does not appear in
	 * the formatted text.
	 */
	public static void d(final String msg, Throwable t) {
		if (!isLoggable()) {
			return;
		}
		formatWithCaller(msg);
	}

	public static void e(final String msg) {
		if (!isLoggable()) {
			return;
		}
		formatWithCaller(msg);
	}

	public static void e(final String msg, Throwable t) {
		if (!isLoggable()) {
			return;
		}
		formatWithCaller(msg);
	}

	public static void i(final String msg) {
		if (!isLoggable()) {
			return;
		}
		formatWithCaller(msg);
	}

	public static void i(final String msg, Throwable t) {
		if (!isLoggable()) {
			return;
		}
		formatWithCaller(msg);
	}

	public static void v(final String msg) {
		if (!isLoggable()) {
			return;
		}
		formatWithCaller(msg);
	}

	public static void v(final String msg, Throwable t) {
		if (!isLoggable()) {
			return;
		}
		formatWithCaller(msg);
	}

	public static void w(final String msg) {
		if (!isLoggable()) {
			return;
		}
		formatWithCaller(msg);
	}

	public static void w(final String msg, Throwable t) {
		if (!isLoggable()) {
			return;
		}
		formatWithCaller(msg);
	}
}

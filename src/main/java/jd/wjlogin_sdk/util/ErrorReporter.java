package jd.wjlogin_sdk.util;

/**
 * SDK 内部异常的记录：编号与说明写入日志。
 */
public final class ErrorReporter {

	private ErrorReporter() {
	}

	public static void report(short code, String message) {
		LogUtil.error("WJLoginError", code + ": " + message);
	}
}

package jd.wjlogin_sdk.util;

import jd.wjlogin_sdk.model.ErrorResult;

/**
 * 本地错误结果与几个小工具。
 */
public final class ErrorFactory {

	private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

	private ErrorFactory() {
	}

	/** 错误码与对应提示。 */
	public static ErrorResult create(int code) {
		return new ErrorResult(code, LanguageToast.getToast(code));
	}

	/**
	 * "主.次" 版本号压成一个短整数：主版本在高字节，如 "8.1.0" 得 0x0801；无法解析的部分按 0。
	 */
	public static short parseVersion(String version) {
		int major = 0;
		int minor = 0;
		if (version != null) {
			String[] parts = version.split("\\.");
			major = parseInt(parts.length > 0 ? parts[0] : "");
			minor = parseInt(parts.length > 1 ? parts[1] : "");
		}
		return (short) (((major & 0xff) << 8) | (minor & 0xff));
	}

	private static int parseInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/** null、空串或只有空白。 */
	public static boolean isBlank(String s) {
		return s == null || s.trim().length() == 0;
	}

	/**
	 * 距 timeMillis（毫秒数的十进制串）过去的整天数；无法解析时为 Long.MAX_VALUE。
	 */
	public static long daysSince(String timeMillis) {
		try {
			long then = Long.parseLong(timeMillis.trim());
			return (System.currentTimeMillis() - then) / DAY_MILLIS;
		} catch (Exception e) {
			return Long.MAX_VALUE;
		}
	}
}

package jd.wjlogin_sdk.util;

import android.util.Base64;

/**
 * URL 安全的 Base64（不换行）。
 */
public final class Base64Util {

	private static final int FLAGS = Base64.URL_SAFE | Base64.NO_WRAP;

	private Base64Util() {
	}

	public static String encodeUrl(byte[] data) {
		return data == null ? "" : Base64.encodeToString(data, FLAGS);
	}

	public static byte[] decodeUrl(String text) {
		return Base64.decode(text, FLAGS);
	}
}

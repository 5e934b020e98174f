package jd.wjlogin_sdk.util;

import java.security.MessageDigest;

/**
 * MD5 摘要的十六进制串（小写）。
 */
public final class MD5 {

	private MD5() {
	}

	/** 32 位十六进制；null 按空串算。 */
	public static String encrypt32(String text) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest((text == null ? "" : text).getBytes("UTF-8"));
			return ByteUtil.parseByte2HexStr(digest).toLowerCase();
		} catch (Exception e) {
			return "";
		}
	}

	/** 32 位结果中间的 16 位。 */
	public static String encrypt16(String text) {
		String md5 = encrypt32(text);
		return md5.length() == 32 ? md5.substring(8, 24) : md5;
	}
}

package com.weltetia.jdma.secure;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES加密：DES/ECB/PKCS5Padding，密钥取 key 的 UTF-8 字节(前8字节)，结果为不换行的Base64
 */
public class DesUtil {

	private static final Charset UTF8 = Charset.forName("UTF-8");

	/**
	 * 加密失败时返回空串
	 */
	public static String encrypt(String value, String key) {
		if (value == null || key == null) {
			return "";
		}
		try {
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, makeKey(key));
			byte[] out = cipher.doFinal(value.getBytes(UTF8));
			return Base64.encodeToString(out, Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	private static SecretKey makeKey(String key) throws Exception {
		byte[] raw = key.getBytes(UTF8);
		byte[] k = new byte[8];
		System.arraycopy(raw, 0, k, 0, Math.min(raw.length, 8));
		return SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(k));
	}
}

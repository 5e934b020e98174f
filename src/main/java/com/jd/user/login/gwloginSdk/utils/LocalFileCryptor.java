/*
 * Encrypts and decrypts strings through native routines, using a device key cached in a static
 * field. getKey is the only method that sets the key, so it must run before encrypt or decrypt,
 * and every method first calls loadSo. Ciphertext is carried as a hex string.
 */
package com.jd.user.login.gwloginSdk.utils;

import android.content.Context;

import jd.wjlogin_sdk.util.ByteUtil;
import jd.wjlogin_sdk.util.DecryptorJni;

public class LocalFileCryptor {
	private static String key = null;

	public static void getKey(Context context) {
		DecryptorJni.loadSo();
		// The key is fetched again only when none is cached, or the cached one is empty or shorter
		// than 16 characters.
		if (key == null || key.equals("") || key.length() < 16) {
			key = DecryptorJni.jniDeviceKey(context);
		}

	}

	/**
	 * Null or empty text is returned unchanged; text whose encryption throws gives null.
	 */
	public static String encrypt(String text) {
		DecryptorJni.loadSo();
		if (text != null && !text.equals("")) {

			try {
				// The text is turned into bytes with the platform default charset, and decrypt
				// rebuilds the string with the same default.
				byte[] tb = text.getBytes();
				byte[] enc = DecryptorJni.jniEncrypt(tb, tb.length, key);

				text = ByteUtil.parseByte2HexStr(enc);

			} catch (Exception e) {
				e.printStackTrace();
				text = null;
			}

		}
		return text;
	}

	/**
	 * Null or empty text comes back unchanged. If hex decoding or decryption throws, the input
	 * text is returned as it is, whereas encrypt returns null in that case.
	 */
	public static String decrypt(String text) {
		DecryptorJni.loadSo();
		if (text != null && !text.equals("")) {
			try {
				byte[] enc = ByteUtil.parseHexStr2Byte(text);

				text = new String(DecryptorJni.jniDecrypt(enc, enc.length,
						key));

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return text;
	}

}

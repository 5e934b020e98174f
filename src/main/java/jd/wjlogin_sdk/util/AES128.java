package jd.wjlogin_sdk.util;

import android.content.Context;
import android.provider.Settings;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import jd.wjlogin_sdk.common.AppContextHolder;

/**
 * AES-128（CBC，PKCS5 填充，向量取密钥本身）。旧版本地登录信息用设备密钥加密成十六进制串，decrypt 读回。
 */
public final class AES128 {

	private static byte[] deviceKey;

	private AES128() {
	}

	/**
	 * 设备密钥：ANDROID_ID 与包名的 MD5 前 16 字节。
	 */
	public static synchronized byte[] getKey(Context context) {
		if (deviceKey == null) {
			String androidId = "";
			String pkg = "";
			try {
				if (context != null) {
					androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
					pkg = context.getPackageName();
				}
			} catch (Throwable ignored) {
			}
			deviceKey = keyBytes(MD5.encrypt32(androidId + pkg));
		}
		return deviceKey;
	}

	/** 十六进制密文解出原文；解不开时原样返回。 */
	public static String decrypt(String hex) {
		if (hex == null || hex.length() == 0) {
			return hex;
		}
		try {
			byte[] plain = crypt(Cipher.DECRYPT_MODE, getKey(AppContextHolder.getContext()), ByteUtil.parseHexStr2Byte(hex));
			return new String(plain, "UTF-8");
		} catch (Exception e) {
			return hex;
		}
	}

	/** 字符串密钥取 UTF-8 字节的前 16 个（不足补 0）。 */
	public static byte[] keyBytes(String key) {
		byte[] k = new byte[16];
		if (key != null) {
			byte[] src;
			try {
				src = key.getBytes("UTF-8");
			} catch (Exception e) {
				src = key.getBytes();
			}
			System.arraycopy(src, 0, k, 0, Math.min(16, src.length));
		}
		return k;
	}

	public static byte[] crypt(int mode, byte[] key, byte[] data) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
		return cipher.doFinal(data);
	}
}

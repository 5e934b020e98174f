package jd.wjlogin_sdk.util;

import android.content.Context;
import android.provider.Settings;

import java.security.SecureRandom;

import javax.crypto.Cipher;

import jd.wjlogin_sdk.common.AppContextHolder;

/**
 * 登录 SDK（含网关登录 SDK）的加解密。原本由本地库提供，这里没有本地库，全部用 Java 的 AES-128 完成：
 * 请求密钥是登录服务与本机共有的设置（系统属性 "wjlogin.key"），没有设置时随机生成；本地数据用设备密钥加密。
 */
public final class DecryptorJni {

	private static final char[] KEY_CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

	private static final SecureRandom RANDOM = new SecureRandom();

	private static boolean ready = false;

	private DecryptorJni() {
	}

	public static synchronized void init() {
		ready = true;
	}

	/** 与 init 相同：Java 实现无需加载本地库。 */
	public static void loadSo() {
		init();
	}

	public static boolean isReady() {
		return ready;
	}

	/** 请求密钥：设置了 "wjlogin.key" 时用它，登录服务用同一个读请求；否则每个请求一个 16 位的随机密钥。 */
	public static String jniRandomKey() {
		String shared = System.getProperty("wjlogin.key");
		if (shared != null && shared.length() > 0) {
			return shared;
		}
		char[] key = new char[16];
		for (int i = 0; i < key.length; i++) {
			key[i] = KEY_CHARS[RANDOM.nextInt(KEY_CHARS.length)];
		}
		return new String(key);
	}

	/** 用设备密钥加密本地数据的前 len 字节。 */
	public static byte[] jniEncrypt(byte[] data, int len) throws Exception {
		return AES128.crypt(Cipher.ENCRYPT_MODE, localKey(), head(data, len));
	}

	/** 用给定密钥加密前 len 字节。 */
	public static byte[] jniEncrypt(byte[] data, int len, String key) throws Exception {
		return AES128.crypt(Cipher.ENCRYPT_MODE, AES128.keyBytes(key), head(data, len));
	}

	/** jniEncrypt 的逆运算。 */
	public static byte[] jniDecryptData(byte[] data, int len) throws Exception {
		return AES128.crypt(Cipher.DECRYPT_MODE, localKey(), head(data, len));
	}

	/** 用给定密钥（如设备密钥）解密前 len 字节。 */
	public static byte[] jniDecrypt(byte[] data, int len, String key) throws Exception {
		return AES128.crypt(Cipher.DECRYPT_MODE, AES128.keyBytes(key), head(data, len));
	}

	/** 设备密钥：ANDROID_ID 的 MD5。 */
	public static String jniDeviceKey(Context context) {
		return jniDeviceKey(context, "");
	}

	/** 旧的设备密钥：IMEI 与 ANDROID_ID 的 MD5。 */
	public static String jniDeviceKey(Context context, String imei) {
		return MD5.encrypt32((imei == null ? "" : imei) + androidId(context));
	}

	/** 旧版本地登录信息所在的文件名。 */
	public static String jniUserFilename(Context context, String imei) {
		return "wjlogin";
	}

	private static byte[] localKey() {
		return AES128.getKey(AppContextHolder.getContext());
	}

	private static String androidId(Context context) {
		try {
			String id = context == null ? null : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			return id == null ? "" : id;
		} catch (Throwable e) {
			return "";
		}
	}

	private static byte[] head(byte[] data, int len) {
		if (len >= data.length) {
			return data;
		}
		byte[] part = new byte[len];
		System.arraycopy(data, 0, part, 0, len);
		return part;
	}
}

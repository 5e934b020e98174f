package jd.wjlogin_sdk.util;

import android.util.Base64;

import javax.crypto.Cipher;

/**
 * 请求包与应答包的加解密：AES-128 加 Base64，密钥是每个请求的随机密钥。
 */
public final class PacketCodec {

	private PacketCodec() {
	}

	/** 请求包加密成 Base64 串。 */
	public static String encrypt(byte[] packet, String key) throws Exception {
		byte[] cipher = AES128.crypt(Cipher.ENCRYPT_MODE, AES128.keyBytes(key), packet);
		return Base64.encodeToString(cipher, Base64.NO_WRAP);
	}

	/** 应答（Base64 密文）用同一密钥解出包字节；解不开时抛异常。 */
	public static byte[] decode(String response, String key) throws Exception {
		byte[] cipher = Base64.decode(response.trim(), Base64.NO_WRAP);
		return AES128.crypt(Cipher.DECRYPT_MODE, AES128.keyBytes(key), cipher);
	}
}

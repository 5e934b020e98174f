/*
 * Encrypts and decrypts strings with DES, using keys and ciphertexts carried as Base64 text.
 * encrypt and decrypt both Base64-decode the key into a DESKeySpec and run a "DES" cipher, so text
 * from encrypt goes back through decrypt with the same key and charset. generateKey derives a key
 * string from a Base64 seed. Any exception, checked or not, leaves unwrapped through sneakyThrow.
 */
package talrinor.app.server.util;


import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 初始密钥：生成密钥
 * 对密码进行DES加解密
 */
@SuppressWarnings("unused")
public class DesUtil {
	// sun.misc 的 BASE64 编解码在 Java 17 中没有，这里用 java.util.Base64 给出相同的结果：
	// 每 76 个字符换行，encodeBuffer 末尾再加一个换行；解码时忽略换行。
	private static class BASE64Encoder {
		String encodeBuffer(byte[] data) {
			return java.util.Base64.getMimeEncoder(76, new byte[] {'\n'}).encodeToString(data) + "\n";
		}
	}

	private static class BASE64Decoder {
		byte[] decodeBuffer(String data) {
			return java.util.Base64.getMimeDecoder().decode(data);
		}
	}


	public DesUtil() {
	}

	/**
	 * 密码解密
	 * 
	 * @param data
	 *            要解密的数据
	 * @param key
	 *            DES密钥
	 * @param charset
	 *            字符集编码
	 * @return 解密后的数据
	 */
	public static String decrypt(String data, String key, String charset) {
		try {
			// 创建一个DESKeySpec对象
			DESKeySpec desKey = new DESKeySpec(new BASE64Decoder()
					.decodeBuffer(key));

			// 创建一个密钥工厂
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");

			// 将DESKeySpec对象转换成SecretKey对象
			SecretKey securekey = keyFactory.generateSecret(desKey);

			// Cipher对象实际完成解密操作
			Cipher cipher = Cipher.getInstance("DES");

			// 用密钥初始化Cipher对象
			cipher.init(Cipher.DECRYPT_MODE, securekey);

			byte[] passwd = cipher
					.doFinal(new BASE64Decoder().decodeBuffer(data));

			// The bytes are decoded with the caller's charset, which must match the one given to
			// encrypt.
			return StringUtil.stringBlank(new String(passwd, charset));
		} catch (Throwable e) {
			// Rethrows the original exception, such as a bad key or padding error, unwrapped; the
			// throw keyword only satisfies the compiler, since sneakyThrow never returns.
			throw sneakyThrow(e);
		}
	}

	/**
	 * 密码加密
	 * 
	 * @param value
	 *            要加密的数据
	 * @param key
	 *            DES密钥
	 * @param charset
	 *            字符集编码
	 * @return 加密后的数据
	 */
	public static String encrypt(String value, String key, String charset) {
		try {
			// 创建一个DESKeySpec对象
			DESKeySpec desKey = new DESKeySpec((new BASE64Decoder())
					.decodeBuffer(key));

			// 创建一个密钥工厂
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");

			// 将DESKeySpec对象转换成SecretKey对象
			SecretKey securekey = keyFactory.generateSecret(desKey);

			// Cipher对象实际完成加密操作
			Cipher cipher = Cipher.getInstance("DES");

			// 用密钥初始化Cipher对象
			cipher.init(Cipher.ENCRYPT_MODE, securekey);

			// 现在，获取数据并加密
			// 正式执行加密操作
			byte[] passwd = cipher.doFinal(value.getBytes(charset));

			BASE64Encoder encoder = new BASE64Encoder();

			return encoder.encodeBuffer(passwd);
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * 初始密钥
	 * 
	 * @param seed
	 * @return
	 */
	public static String generateKey(String seed) {
		try {
			// The seed must itself be Base64 text; its decoded bytes seed the SecureRandom the key
			// generator draws from.
			byte[] rawKeyData = (new BASE64Decoder()).decodeBuffer(seed);
			SecureRandom sr = new SecureRandom(rawKeyData);

			KeyGenerator kg = KeyGenerator.getInstance("DES");
			kg.init(sr);

			SecretKey sk = kg.generateKey();

			// The array is reused for the eight generated key bytes, which encode to 12 Base64
			// characters before the newline.
			rawKeyData = sk.getEncoded();
			String seedStr = new BASE64Encoder().encodeBuffer(rawKeyData);

			return StringUtil.stringBlank(seedStr);
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	public static void main(String[] args) {
		try {
			// The eight-byte literal is Base64-encoded because encrypt and decrypt decode the key
			// from Base64 before building the DES key.
			String key = new String(new BASE64Encoder().encodeBuffer("YOUR_KEY".getBytes()));
			System.out.println(key);

			String value = "sampleuser";
			String emsg = encrypt(value, key,"UTF-8");
			System.out.println(emsg);

			String dmsg = decrypt(emsg, key,"UTF-8");
			System.out.println(dmsg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 不声明即原样抛出受检异常
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}

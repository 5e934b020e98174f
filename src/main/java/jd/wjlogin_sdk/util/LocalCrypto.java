/*
 * Wraps native DecryptorJni routines and AES128 to turn strings into hex ciphertext and back.
 * encrypt and decryptData take no key, while decrypt uses the static deviceKey, so initDeviceKey
 * must run first. encrypt returns null on an exception, and the two string decrypt methods then
 * return their input unchanged.
 */
package jd.wjlogin_sdk.util;

import android.content.Context;

import jd.wjlogin_sdk.common.AppContextHolder;
import jd.wjlogin_sdk.model.WUserSigInfo;

public final class LocalCrypto {

	/**
	 * Kept for the process; initDeviceKey recomputes it only while it is null, empty or shorter
	 * than 16 characters.
	 */
	private static String deviceKey = null;

	public static  String encrypt(String str) {
		DecryptorJni.init();
		try {
			if (str != null && !str.equals("")) {
				byte[] byt = str.getBytes();
				str = ByteUtil.parseByte2HexStr(DecryptorJni.jniEncrypt(byt,
						byt.length));
			}

		} catch (Exception e) {
			str = null;
		}
		return str;
	}
	
	public static void initDeviceKey(Context context) {
		DecryptorJni.init();
		if(deviceKey == null || deviceKey.equals("")||deviceKey.length()<16) {
			deviceKey = DecryptorJni.jniDeviceKey(context,AppContextHolder.getImei());
		}
	}
	
	public static  void decryptSigInfo(WUserSigInfo userInfoDetial) {
		Context context=AppContextHolder.getContext();
		AES128.getKey(context);
		userInfoDetial.setAccount(AES128.decrypt(userInfoDetial.getAccount()));
		userInfoDetial.setA2(AES128.decrypt(userInfoDetial.getA2()));
		userInfoDetial.setPin(AES128.decrypt(userInfoDetial.getPin()));
	}

	public static  String decrypt(String str) {
		String strResult;
		strResult = str;
		DecryptorJni.init();
		ErrorReporter.report((short) 259,"LocalFileCryptor_decrypt");
		try {

			if (str != null && !str.equals("")) {
				byte[] byt = ByteUtil
						.parseHexStr2Byte(strResult);
				strResult = new String(DecryptorJni.jniDecrypt(byt, byt.length,deviceKey));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return strResult;
	}

	public static String decryptData(String str) {
		String strResult;
		strResult = str;
		DecryptorJni.init();
		try {

			if (str != null && !str.equals("")) {
				byte[] byt = ByteUtil
						.parseHexStr2Byte(strResult);
				// When the native side is not ready, the hex input is returned unchanged and still
				// encoded.
				if (DecryptorJni.isReady()) {
					strResult = new String(DecryptorJni.jniDecryptData(byt,
							byt.length));
				}
			}

		} catch (Throwable e) {
			e.printStackTrace();
		}
		return strResult;
	}

}

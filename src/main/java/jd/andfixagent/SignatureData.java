/*
 * Checks a file against a Base64 RSA signature made with SHA1WithRSA over the text of the file's
 * MD5, using either the embedded public key or a given one. Each overload ends in the byte-array
 * version with three arguments, and any exception there, or in reading the file, yields false
 * instead of propagating.
 */
package jd.andfixagent;

import android.util.Base64;

import base.utils.StreamToolBox;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

public class SignatureData {
	/**
	 * A Base64 X.509 public key used by the two-argument overloads.
	 */
	static String publicKeyStr = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCfvIjS0sbI0mdFzooJe79Ksqi+LODbcqLdqRccIOwX666MPgWc1WP09a2aYbC5wWkb9JuynVjAk5f2z/b/Fctvl9f79F4W31wuOXZntDpfAxBxzOmRwilZkSZrbwAXZMpOV1cma+SKxJMD9oePjcaj9ObCtYRfrVfkYEq3dVwjkQIDAQAB";

	/**
	 * 文件验证签名
	 */
	public static boolean verifyFile(String filePath, String publicKeyStr,
			String sign) {
		boolean isPass = false;
		try {
			// A read failure is caught below and returns false.
			byte[] fileBuff = StreamToolBox.loadByteArrayFromFile(filePath);
			isPass = verifyFile(fileBuff, publicKeyStr, sign);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isPass;
	}

	public static boolean verifyFile(String filePath, String sign) {
		return verifyFile(filePath, publicKeyStr, sign);
	}

	public static boolean verifyFile(byte[] fileBuff, String sign) {
		return verifyFile(fileBuff, publicKeyStr, sign);
	}

	public static boolean verifyFile(byte[] fileBuff, String publicKeyStr,
			String sign) {
		boolean isPass = false;
		
		try {
			// What gets signed is this MD5 string, not the raw file bytes.
			String fileMD5 = MD5Calculator.calculateMD5(fileBuff);
			
			
			// ////////////////////////////解码 公钥////////////////////////////
			X509EncodedKeySpec x509 = new X509EncodedKeySpec(Base64.decode(
					publicKeyStr.getBytes(), Base64.DEFAULT));
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			PublicKey pubKey = keyFactory.generatePublic(x509);
			
			// ////////////////////////////校验 签名////////////////////////////
			Signature signatureChecker = Signature.getInstance("SHA1WithRSA");
			signatureChecker.initVerify(pubKey);

			// 签名的内容是文件的MD5
			byte[] toBeVerifyData = fileMD5.getBytes("utf-8");
			
			signatureChecker.update(toBeVerifyData);

			// A malformed Base64 signature throws, which is caught and leaves isPass false.
			isPass = signatureChecker.verify(Base64.decode(sign, Base64.DEFAULT));

			System.out.println("元数据生成的签名: " + isPass);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return isPass;
	}
}

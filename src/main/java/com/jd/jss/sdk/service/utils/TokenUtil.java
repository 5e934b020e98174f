/*
 * Signs stringToSign with HMAC-SHA1, keyed by the secret key, with both strings encoded in
 * DEFAULT_ENCODING, and returns the Base64 text of the 20-byte MAC.
 */
package com.jd.jss.sdk.service.utils;

import com.jd.jss.sdk.exceptions.common.Base64;
import com.jd.jss.sdk.service.constant.CommonConstants;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 生成token
 */
public class TokenUtil {

	/**
	 * 生成token
	 * 
	 * @param stringToSign
	 * @param awsSecretKey
	 * @return
	 */
	public static String createToken(String stringToSign, String awsSecretKey) {
		try {
			SecretKeySpec signingKey = new SecretKeySpec(awsSecretKey.getBytes(CommonConstants.DEFAULT_ENCODING),
					"HmacSHA1");
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(signingKey);
			byte[] rawHmac = mac.doFinal(stringToSign.getBytes(CommonConstants.DEFAULT_ENCODING));
			String token = new String(Base64.encodeBase64(rawHmac), CommonConstants.DEFAULT_ENCODING);
			return token;
		} catch (Exception e) {
			// Any failure, including an unsupported encoding or a null argument, is rethrown
			// unchecked.
			throw new IllegalStateException(e);
		}
	}

}

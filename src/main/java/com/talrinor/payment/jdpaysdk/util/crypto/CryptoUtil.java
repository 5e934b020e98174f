package com.talrinor.payment.jdpaysdk.util.crypto;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 解密服务端加密下发的字段（Base64 的 AES/ECB 密文，密钥取 key 的 MD5）。
 * 解不开时原样返回。
 */
public class CryptoUtil {

    public static String decrypt(String cipherText, String key) {
        if (cipherText == null || key == null) {
            return cipherText;
        }
        try {
            byte[] keyBytes = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
            byte[] plain = cipher.doFinal(Base64.decode(cipherText, Base64.DEFAULT));
            return new String(plain, "UTF-8");
        } catch (Exception e) {
            return cipherText;
        }
    }
}

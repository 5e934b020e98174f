package com.jd.mobiledd.sdk.utils;

import java.security.MessageDigest;

/**
 * MD5 摘要。
 */
public class Md5Encrypt {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /** 文本（UTF-8）的 MD5，32 位小写十六进制；text 为 null 时为 null */
    public static String md5(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                out[i * 2] = HEX[(digest[i] >> 4) & 0x0f];
                out[i * 2 + 1] = HEX[digest[i] & 0x0f];
            }
            return new String(out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

package com.fennovel.sdk.utils;

import java.security.MessageDigest;

/**
 * 字符串（UTF-8）的 MD5，32 位小写十六进制；出错时返回空串。
 */
public class Md5Util2 {

    public static String getMD5(String text) {
        if (text == null) {
            return "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            LogUtils.e("Md5Util2", "getMD5()", e);
            return "";
        }
    }
}

package com.talrinor.bury.utils;

import java.security.MessageDigest;

/**
 * MD5 摘要，返回 32 位小写十六进制；null 按空串计算。
 */
public class Md5Encrypt {

    public static String md5(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest((text == null ? "" : text).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}

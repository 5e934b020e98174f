package com.talrinor.payment.jdpaysdk.util.crypto;

import java.security.MessageDigest;

/**
 * MD5 签名。
 */
public class Md5Util {

    /**
     * 内容加盐后的 MD5，32 位小写十六进制。charset 为空时用 UTF-8。
     */
    public static String md5Lower32(String salt, String text, String charset) {
        try {
            String cs = charset == null || charset.length() == 0 ? "UTF-8" : charset;
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(((text == null ? "" : text) + (salt == null ? "" : salt)).getBytes(cs));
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

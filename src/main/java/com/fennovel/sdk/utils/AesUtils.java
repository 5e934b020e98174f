/*
 * Encrypts text with AES in CBC mode under a key given as a hex string, and returns the ciphertext
 * as uppercase hex. encryptPin wraps encryptAes with logging and turns failures into null or empty
 * results; encryptAes decodes the key through hexToBytes and encodes the cipher output through
 * toHex.
 */
package com.fennovel.sdk.utils;

import android.text.TextUtils;

import java.io.IOException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {

    private  static  String tag=AesUtils.class.getSimpleName();
    private AesUtils(){

    }

    /**
     * AES 加密用户 pin
     */
    public static String encryptPin(String text){

        if(TextUtils.isEmpty(text)){
            return null;
        }else{
        // Starts empty, so when encryptAes throws, the catch only logs and the method returns this
        // empty string; null comes back only for empty input or an empty encryption result.
        String userKey = "";
            try {
                 userKey = AesUtils.encryptAes(text, "AES_KEY_PLACEHOLDER");
                if (TextUtils.isEmpty(userKey)) {
                    LogUtils.i(tag,"用户pin加密----userKey=null");
                    return null;
                }else{
                    LogUtils.i(tag,"用户pin加密----userKey!=null");

                    return userKey;
                }
            } catch (Exception e) {
                LogUtils.e(tag,"用户pin加密异常："+e.getMessage());
            }



            return userKey;
        }

    }


    /**
     * AES 加密
     */
    public static String encryptAes(String content, String password) throws Exception {
        // Rejects null and whitespace-only content, such as "  ", with a bare Exception before any
        // key work is done.
        if (null == content || content.trim().length() <1 ) {
            throw new Exception();
        }
        byte[] byteRre = AesUtils.hexToBytes(password);
        // The decoded key must be 16, 24 or 32 bytes (32, 48 or 64 hex characters), or cipher init
        // throws.
        SecretKeySpec key = new SecretKeySpec(byteRre, "AES");
        IvParameterSpec IV = new IvParameterSpec("0102030405060708".getBytes());
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key, IV);

        // PKCS5 padding fills to whole 16-byte blocks, so 5 bytes of UTF-8 input give 16 bytes of
        // ciphertext and 32 hex characters.
        byte[] value = cipher.doFinal(content.getBytes("utf-8"));
        return toHex(value);
    }

    public static String toHex(byte[] b) {
        String result = "";
        for (int i = 0; i < b.length; i++) {
            // Masking with 0xFF removes sign extension, so byte -1 becomes 255 and prints as ff;
            // single digits such as a get a leading 0.
            Integer integer = b[i] & 0xFF;
            String hexString = Integer.toHexString(integer);
            if (hexString.length() == 1) {
                result += "0" + hexString;
            } else {
                result += hexString;
            }

        }
        return result.toUpperCase();
    }

    public static byte[] hexToBytes(String hex) throws IOException {

        byte[] bts = new byte[hex.length() / 2];
        if (hex.length() % 2 != 0) {
            throw new IOException("hexadecimal string with odd number of characters");
        }
        int start = 0;
        for (int i = 0; i < bts.length; i++) {
            // only the high nibble's character is validated
            int cTmp = ("0123456789abcdef0123456789ABCDEF").indexOf(hex.charAt(start++));
            if (cTmp == -1) {
                throw new IOException("hexadecimal string contains non hex character");
            }
            int cTmp2 = ("0123456789abcdef0123456789ABCDEF").indexOf(hex.charAt(start++));

            // Masking with 0x0f folds the upper-case half of the lookup string onto the same
            // nibble values: for "1A", '1' is index 1 and 'A' is index 26, giving (1<<4)+10 = 26.
            bts[i] = (byte) (((cTmp & 0x0f) << 4) + (cTmp2 & 0x0f));

        }
        return bts;
    }
}

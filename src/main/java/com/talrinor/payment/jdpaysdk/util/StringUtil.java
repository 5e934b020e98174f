package com.talrinor.payment.jdpaysdk.util;

public class StringUtil {

    /** null、空串或只有空白时为真 */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}

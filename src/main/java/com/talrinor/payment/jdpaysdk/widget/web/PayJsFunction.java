package com.talrinor.payment.jdpaysdk.widget.web;

/**
 * 网页发起支付时登记的 JS 回调函数名，支付结果返回后据此回调网页。
 */
public class PayJsFunction {

    private static String sJsCallback;

    public static String getJsCallback() {
        return sJsCallback;
    }

    public static void setJsCallback(String callback) {
        sJsCallback = callback;
    }
}

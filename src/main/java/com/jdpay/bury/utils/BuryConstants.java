package com.jdpay.bury.utils;

/**
 * 当前支付的埋点标识，随每条事件一起记录。
 */
public class BuryConstants {
    /** 订单号加时间戳组成的本次支付标识 */
    public static String INDENFIER = "";
    /** 订单来源 */
    public static String orderSrc = "";
    /** 商户号 */
    public static String MERCHATID = "";
}

package com.talrinor.bury;

/**
 * 埋点服务地址。根地址是设置项 jdpay.bury.server（系统属性），默认指向本机。
 */
public class CPUrl {

    public static String BURY_SERVER = System.getProperty("jdpay.bury.server", "http://localhost:8080/bury/");

    public static String BuryURL(String method) {
        return BURY_SERVER + method;
    }
}

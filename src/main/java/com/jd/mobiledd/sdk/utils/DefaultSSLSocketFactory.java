package com.jd.mobiledd.sdk.utils;

import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * 按协议名（SSL/TLS）建立的 SSL socket 工厂，使用系统默认的证书校验。
 */
public class DefaultSSLSocketFactory {

    public static SSLSocketFactory getSocketFactory(String protocol) throws Exception {
        SSLContext context = SSLContext.getInstance(protocol);
        context.init(null, null, new SecureRandom());
        return context.getSocketFactory();
    }
}

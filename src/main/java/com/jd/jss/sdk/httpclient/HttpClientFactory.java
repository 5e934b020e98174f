package com.jd.jss.sdk.httpclient;

import com.jd.jss.sdk.service.constant.CommonConstants;

import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;

/**
 * 造存储服务用的 HttpClient：连接和读超时取 CommonConstants 里的设置（JCSService 载入时由
 * ConfigManager 填好），User-Agent 是 SDK 版本。存储的地址都是 http://，连接池只登记 http。
 */
public class HttpClientFactory {

    public static HttpClient create() {
        Registry<ConnectionSocketFactory> registry = RegistryBuilder.<ConnectionSocketFactory>create()
                .register("http", PlainConnectionSocketFactory.getSocketFactory())
                .build();
        RequestConfig config = RequestConfig.custom()
                .setConnectTimeout(CommonConstants.CONNECT_TIME_OUT_INIT)
                .setSocketTimeout(CommonConstants.SOCKET_TIME_OUT_INIT)
                .build();
        return HttpClientBuilder.create()
                .setConnectionManager(new PoolingHttpClientConnectionManager(registry))
                .setDefaultRequestConfig(config)
                .setUserAgent(CommonConstants.JSS_SDK_VERSION)
                .build();
    }
}

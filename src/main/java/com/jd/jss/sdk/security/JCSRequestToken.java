package com.jd.jss.sdk.security;

import com.jd.jss.sdk.service.constant.ServicePointEnum;

import org.apache.http.client.methods.HttpRequestBase;

/**
 * 给发往存储服务的请求签名：加上 Date、Host 和 Authorization 头。
 */
public interface JCSRequestToken {

    void authorizeHttpRequest(HttpRequestBase httpMethod, ServicePointEnum serviceEnum, String bucketName);

    void authorizeHttpRequest(HttpRequestBase httpMethod, ServicePointEnum serviceEnum, String bucketName, String objectKey);
}

/*
 * Request parameters that add a cache timestamp, null until set, and require a cache id.
 */
package com.talrinor.network.protocol;


/**
 * @describe 带有缓存时间参数的请求参数基类。
 */
public abstract class CacheRequestParam extends RequestParam {

    public String sysDataTime = null;

    public CacheRequestParam() {
    }

    public abstract String getCacheId();

}

package com.jd.mobiledd.sdk.http.protocol;

import java.io.Serializable;

/**
 * 一个http接口域名，以及是否走https。
 */
public class Web implements Serializable {
    private static final long serialVersionUID = 1L;

    public boolean mIsHttps;
    public String mDomain;

    public Web() {
    }

    public Web(boolean isHttps, String domain) {
        this.mIsHttps = isHttps;
        this.mDomain = domain;
    }

    /** 域名对应的地址前缀，例如 https://host */
    public String toUrl() {
        return (mIsHttps ? "https://" : "http://") + mDomain;
    }

    @Override
    public String toString() {
        return "Web [https=" + mIsHttps + ", domain=" + mDomain + "]";
    }
}

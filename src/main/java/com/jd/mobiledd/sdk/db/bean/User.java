package com.jd.mobiledd.sdk.db.bean;

/**
 * 登录用户与当前连接的服务器。
 */
public class User {
    public String userPin;
    public String aid;
    public String host;
    public int port;
    public String protocol;
    public boolean isHttps;
    public String domain;

    @Override
    public String toString() {
        return "User [userPin=" + userPin + ", aid=" + aid + ", host=" + host + ", port=" + port + ", protocol="
                + protocol + ", isHttps=" + isHttps + ", domain=" + domain + "]";
    }
}

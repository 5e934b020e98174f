package com.jd.mobiledd.sdk.http.protocol;

import java.io.Serializable;

/**
 * 一个TCP服务节点，以及连接它的成功/失败次数。
 */
public class EntityServerInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String host;
    public int port;
    public String protocol;
    public int success;
    public int failure;
    public String time;

    public EntityServerInfo() {
    }

    public EntityServerInfo(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public EntityServerInfo(String host, int port, String protocol) {
        this.host = host;
        this.port = port;
        this.protocol = protocol;
    }

    @Override
    public String toString() {
        return "EntityServerInfo [host=" + host + ", port=" + port + ", protocol=" + protocol + ", success=" + success
                + ", failure=" + failure + ", time=" + time + "]";
    }
}

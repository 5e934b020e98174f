package com.jd.mobiledd.sdk.message.request;

import com.jd.mobiledd.sdk.message.BaseUpMessage;

import java.io.Serializable;

/**
 * TCP鉴权请求，携带设备和客户端信息 (type "auth")
 */
public class TcpUpAuth extends BaseUpMessage {

    private static final long serialVersionUID = 1L;

    public Body body;

    public TcpUpAuth() {
        type = "auth";
    }

    public static class Body implements Serializable {
        private static final long serialVersionUID = 1L;
        public String presence;
        public String clientVersion;
        public String clientType;
        public String deviceToken;
        public String system;
        public String model;
        public String network;

        @Override
        public String toString() {
            return "Body [clientVersion=" + clientVersion + ", clientType=" + clientType + ", deviceToken=" + deviceToken
                    + ", system=" + system + ", model=" + model + ", network=" + network + "]";
        }
    }

    @Override
    public String toString() {
        return "TcpUpAuth [" + super.toString() + ", body=" + body + "]";
    }
}

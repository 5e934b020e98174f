package com.jd.mobiledd.sdk.message.receive;

import com.jd.mobiledd.sdk.message.BaseMessage;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * TCP鉴权结果；成功后 aid 为会话id，body.code 为 6 时需重新鉴权 (type "auth_result")
 */
public class TcpDownAuth extends BaseMessage {

    private static final long serialVersionUID = 1L;

    public Body body;

    public static class Body implements Serializable {
        private static final long serialVersionUID = 1L;
        public Integer code;
        public String msg;
        /** 文件存储（JSS）的密钥和超时，存进 JSSConfigMessage */
        public String jssAccessKey;
        public String jssSercretkey;
        public String jssTimeout;

        @Override
        public String toString() {
            return "Body [code=" + code + ", msg=" + msg + "]";
        }
    }

    @Override
    public String toString() {
        return "TcpDownAuth [" + super.toString() + ", body=" + body + "]";
    }
}

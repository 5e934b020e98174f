package com.jd.mobiledd.sdk.message.receive;

import com.jd.mobiledd.sdk.message.BaseMessage;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 服务端处理失败；body.type 为失败的请求类型，code 为 110/111 时鉴权失效 (type "failure")
 */
public class TcpDownFailure extends BaseMessage {

    private static final long serialVersionUID = 1L;

    public Body body;

    public static class Body implements Serializable {
        private static final long serialVersionUID = 1L;
        public String code;
        public String type;
        public String msg;

        @Override
        public String toString() {
            return "Body [code=" + code + ", type=" + type + ", msg=" + msg + "]";
        }
    }

    @Override
    public String toString() {
        return "TcpDownFailure [" + super.toString() + ", body=" + body + "]";
    }
}

package com.jd.mobiledd.sdk.message.receive;

import com.jd.mobiledd.sdk.message.BaseMessage;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 服务端对客户端消息的回执 (type "ack")
 */
public class TcpDownAck extends BaseMessage {

    private static final long serialVersionUID = 1L;

    public Body body;

    public static class Body implements Serializable {
        private static final long serialVersionUID = 1L;
        public String type;

        @Override
        public String toString() {
            return "Body [type=" + type + "]";
        }
    }

    @Override
    public String toString() {
        return "TcpDownAck [" + super.toString() + ", body=" + body + "]";
    }
}

package com.jd.mobiledd.sdk.message.receive;

import com.jd.mobiledd.sdk.message.BaseMessage;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 商家客服在线状态；online 为 1 表示有客服在线 (type "chat_has_waiter_online")
 */
public class TcpDownWaiterStatus extends BaseMessage {

    private static final long serialVersionUID = 1L;

    public ArrayList<Body> body;

    /** 旧接口的写法：每个客服的 pin 和在线状态（同 body，pin 为 venderId，status 为 online） */
    public ArrayList<Body> data;

    public void fillOldFields() {
        data = body;
        if (body != null) {
            for (Body b : body) {
                b.pin = b.venderId;
                b.status = b.online;
            }
        }
    }

    public static class Body implements Serializable {
        private static final long serialVersionUID = 1L;
        public String venderId;
        public String appId;
        public int online;
        public String pin;
        public int status;

        @Override
        public String toString() {
            return "Body [venderId=" + venderId + ", appId=" + appId + ", online=" + online + "]";
        }
    }

    @Override
    public String toString() {
        return "TcpDownWaiterStatus [" + super.toString() + ", body=" + body + "]";
    }
}

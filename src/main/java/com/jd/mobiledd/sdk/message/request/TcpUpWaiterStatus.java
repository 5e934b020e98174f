package com.jd.mobiledd.sdk.message.request;

import com.jd.mobiledd.sdk.message.BaseUpMessage;

import java.io.Serializable;

/**
 * 查询商家客服是否在线 (type "chat_has_waiter_online")
 */
public class TcpUpWaiterStatus extends BaseUpMessage {

    private static final long serialVersionUID = 1L;

    public Body body;

    public TcpUpWaiterStatus() {
        type = "chat_has_waiter_online";
    }

    public static class Body implements Serializable {
        private static final long serialVersionUID = 1L;
        public String venderId;
        public String appId;

        @Override
        public String toString() {
            return "Body [venderId=" + venderId + ", appId=" + appId + "]";
        }
    }

    @Override
    public String toString() {
        return "TcpUpWaiterStatus [" + super.toString() + ", body=" + body + "]";
    }
}

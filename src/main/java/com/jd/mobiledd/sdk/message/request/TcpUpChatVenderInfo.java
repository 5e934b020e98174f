package com.jd.mobiledd.sdk.message.request;

import com.jd.mobiledd.sdk.message.BaseUpMessage;

import java.io.Serializable;

/**
 * 按入口/商家/技能组/商品/店铺/订单请求接待的商家信息 (type "chat_vender_info")
 */
public class TcpUpChatVenderInfo extends BaseUpMessage {

    private static final long serialVersionUID = 1L;

    public Body body;

    public TcpUpChatVenderInfo() {
        type = "chat_vender_info";
    }

    public static class Body implements Serializable {
        private static final long serialVersionUID = 1L;
        public String entry;
        public String venderId;
        public String groupId;
        public String pid;
        public String shopId;
        public String orderId;

        @Override
        public String toString() {
            return "Body [entry=" + entry + ", venderId=" + venderId + ", groupId=" + groupId + ", pid=" + pid
                    + ", shopId=" + shopId + ", orderId=" + orderId + "]";
        }
    }

    @Override
    public String toString() {
        return "TcpUpChatVenderInfo [" + super.toString() + ", body=" + body + "]";
    }
}

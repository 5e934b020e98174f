package com.jd.mobiledd.sdk.message.receive;

import com.jd.mobiledd.sdk.message.BaseMessage;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 商家信息 (type "chat_vender_info")
 */
public class TcpDownChatVenderInfo extends BaseMessage {

    private static final long serialVersionUID = 1L;

    public Body body;

    public static class Body implements Serializable {
        private static final long serialVersionUID = 1L;
        public String venderId;
        public String venderName;
        public String appId;
        /** 2 品牌，1/7 店铺，3 官方 */
        public int type;
        public String avatar;
        /** 商家电话 */
        public String p400;
        public String shopId;
        /** 是否有店铺可进 */
        public boolean mshop;

        @Override
        public String toString() {
            return "Body [venderId=" + venderId + ", venderName=" + venderName + ", appId=" + appId + ", type=" + type
                    + ", avatar=" + avatar + ", p400=" + p400 + ", shopId=" + shopId + ", mshop=" + mshop + "]";
        }
    }

    @Override
    public String toString() {
        return "TcpDownChatVenderInfo [" + super.toString() + ", body=" + body + "]";
    }
}

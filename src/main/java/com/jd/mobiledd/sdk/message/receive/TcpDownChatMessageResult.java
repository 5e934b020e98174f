package com.jd.mobiledd.sdk.message.receive;

import com.jd.mobiledd.sdk.message.BaseMessage;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 服务端保存消息的结果；code 1 成功，183 分流，185~187 认证链接，其它为提示 (type "chat_message_result")
 */
public class TcpDownChatMessageResult extends BaseMessage {

    private static final long serialVersionUID = 1L;

    public Body body;

    public static class Body implements Serializable {
        private static final long serialVersionUID = 1L;
        public int code;
        public String mid;
        public String msg;
        public Data data;

        @Override
        public String toString() {
            return "Body [code=" + code + ", mid=" + mid + ", msg=" + msg + ", data=" + data + "]";
        }

        public static class Data implements Serializable {
            private static final long serialVersionUID = 1L;
            public String venderId;
            public String groupId;
            public String appId;
            public String url;

            @Override
            public String toString() {
                return "Data [venderId=" + venderId + ", groupId=" + groupId + ", appId=" + appId + ", url=" + url + "]";
            }
        }
    }

    @Override
    public String toString() {
        return "TcpDownChatMessageResult [" + super.toString() + ", body=" + body + "]";
    }
}

package com.jd.mobiledd.sdk.message.request;

import com.jd.mobiledd.sdk.message.BaseUpMessage;
import com.jd.mobiledd.sdk.message.TcpChatMessageBody;

/**
 * 发送的聊天消息 (type "chat_message")
 */
public class TcpUpAsk extends BaseUpMessage {

    private static final long serialVersionUID = 1L;

    public TcpChatMessageBody body;

    public TcpUpAsk() {
        type = "chat_message";
    }

    public TcpUpAsk(String id, String aid, String fromPin, String toPin, TcpChatMessageBody body, String toApp) {
        super(id, aid, fromPin, toPin, "chat_message");
        if (to != null) {
            to.app = toApp;
        }
        this.body = body;
    }

    @Override
    public String toString() {
        return "TcpUpAsk [" + super.toString() + ", body=" + body + "]";
    }
}

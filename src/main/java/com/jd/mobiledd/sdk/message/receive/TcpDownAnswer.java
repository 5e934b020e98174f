package com.jd.mobiledd.sdk.message.receive;

import com.jd.mobiledd.sdk.message.BaseMessage;
import com.jd.mobiledd.sdk.message.TcpChatMessageBody;

/**
 * 收到的聊天消息 (type "chat_message")
 */
public class TcpDownAnswer extends BaseMessage {

    private static final long serialVersionUID = 1L;

    public TcpChatMessageBody body;

    public TcpDownAnswer() {
    }

    public TcpDownAnswer(String id, String aid, String fromPin, String toPin, long mid, TcpChatMessageBody body) {
        super(id, aid, fromPin, toPin, "chat_message");
        this.mid = mid;
        this.body = body;
    }

    @Override
    public String toString() {
        return "TcpDownAnswer [" + super.toString() + ", body=" + body + "]";
    }
}

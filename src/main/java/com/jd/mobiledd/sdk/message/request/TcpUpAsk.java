package com.jd.mobiledd.sdk.message.request;

import com.jd.mobiledd.sdk.message.BaseUpMessage;
import com.jd.mobiledd.sdk.message.TcpChatMessageBody;
import com.jd.mobiledd.sdk.message.VerForDBorUi;

/**
 * 发送的聊天消息 (type "chat_message")
 */
public class TcpUpAsk extends BaseUpMessage {

    private static final long serialVersionUID = 1L;

    public TcpChatMessageBody body;

    /** 只在本地用的状态，不随报文发出 */
    public transient VerForDBorUi verForDBorUi = new VerForDBorUi();

    public TcpUpAsk() {
        type = "chat_message";
    }

    public TcpUpAsk(String id, String aid, String fromPin, String toPin, TcpChatMessageBody body) {
        this(id, aid, fromPin, toPin, body, null);
        msg_id = this.id;
    }

    private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
        in.defaultReadObject();
        verForDBorUi = new VerForDBorUi();
    }

    /**
     * 旧接口的消息体：channel 1 文字、2 语音/文件、3 系统消息，content 同时写入 msgtext.D。
     */
    public static class Body extends TcpChatMessageBody {
        private static final long serialVersionUID = 1L;
        public int channel;

        public Body() {
        }

        public Body(int kind, int duration, int channel, String content) {
            this.kind = kind;
            this.duration = duration;
            this.channel = channel;
            this.content = content;
            this.msgtext = new MsgText(content);
            this.type = channel == 2 ? "voice" : channel == 3 ? "sys" : "text";
        }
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

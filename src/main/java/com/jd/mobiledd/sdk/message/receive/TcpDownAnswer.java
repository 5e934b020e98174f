package com.jd.mobiledd.sdk.message.receive;

import com.jd.mobiledd.sdk.message.BaseMessage;
import com.jd.mobiledd.sdk.message.TcpChatMessageBody;
import com.jd.mobiledd.sdk.message.VerForDBorUi;
import com.jd.mobiledd.sdk.message.iep.receive.IepGetProduct;
import com.jd.mobiledd.sdk.message.iep.receive.IepOrderList;

/**
 * 收到的聊天消息 (type "chat_message")
 */
public class TcpDownAnswer extends BaseMessage {

    private static final long serialVersionUID = 1L;

    public TcpChatMessageBody body;

    /** 只在本地用的状态和卡片内容，不随报文收发 */
    public transient VerForDBorUi verForDBorUi = new VerForDBorUi();
    public transient IepOrderList.Body mIepOrderListBody;
    public transient IepGetProduct.Body mgProductBody;

    public TcpDownAnswer() {
    }

    public TcpDownAnswer(String id, String aid, String fromPin, String toPin, TcpChatMessageBody body) {
        super(id, aid, fromPin, toPin, "chat_message");
        msg_id = id;
        this.body = body;
    }

    private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
        in.defaultReadObject();
        verForDBorUi = new VerForDBorUi();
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

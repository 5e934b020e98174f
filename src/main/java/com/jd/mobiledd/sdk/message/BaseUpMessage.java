package com.jd.mobiledd.sdk.message;

/**
 * 客户端发出的报文。发送状态只在本地使用，不随报文发出。
 */
public class BaseUpMessage extends BaseMessage {

    private static final long serialVersionUID = 1L;

    public transient EnumMessageSendStatus messageSendStatus = EnumMessageSendStatus.MSG_SENDING;

    public BaseUpMessage() {
    }

    public BaseUpMessage(String id, String aid, String fromPin, String toPin, String type) {
        super(id, aid, fromPin, toPin, type);
    }
}

package com.jd.mobiledd.sdk.message;

/**
 * 消息发送状态，数据库中存为整数。草稿为3（查询时以 msg_send_status<>3 排除）。
 */
public enum EnumMessageSendStatus {
    MSG_SENDING(0), MSG_SUCCESS(1), MSG_FAILED(2), MSG__DRAFT(3);

    private final int value;

    EnumMessageSendStatus(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /** 未知的值按发送成功处理 */
    public static EnumMessageSendStatus valueOf(int value) {
        for (EnumMessageSendStatus s : values()) {
            if (s.value == value) {
                return s;
            }
        }
        return MSG_SUCCESS;
    }
}

package com.jd.mobiledd.sdk.message;

/**
 * 消息读取状态，数据库中存为整数。
 */
public enum EnumMessageReadStatus {
    UNREAD(0), READ(1);

    private final int value;

    EnumMessageReadStatus(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /** 未知的值按已读处理 */
    public static EnumMessageReadStatus valueOf(int value) {
        for (EnumMessageReadStatus s : values()) {
            if (s.value == value) {
                return s;
            }
        }
        return READ;
    }
}

package com.jd.mobiledd.sdk.message;

/**
 * 消息方向，数据库中存为整数。
 */
public enum EnumMessageDirection {
    SEND(0), RECEIVER(1);

    private final int value;

    EnumMessageDirection(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /** 未知的值按发送处理 */
    public static EnumMessageDirection valueOf(int value) {
        for (EnumMessageDirection d : values()) {
            if (d.value == value) {
                return d;
            }
        }
        return SEND;
    }
}

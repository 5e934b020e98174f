package com.fennovel.sdk.entity;

/**
 * 接口返回的 code：0 失败，1 成功。
 */
public enum ResultCode {
    ERROR(0), SUCCESS(1);

    private final int value;

    ResultCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

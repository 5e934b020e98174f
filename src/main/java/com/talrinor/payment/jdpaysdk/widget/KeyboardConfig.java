package com.talrinor.payment.jdpaysdk.widget;

/**
 * 安全键盘的配置。
 */
public class KeyboardConfig {

    /** 键盘类型：纯数字，或带 X 的数字（证件号） */
    public enum KeyType {
        NUMBER, ID
    }
}

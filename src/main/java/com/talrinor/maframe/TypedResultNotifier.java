package com.talrinor.maframe;

/**
 * 带消息类型 M 与控制信息类型 C 的结果通知。
 */
public interface TypedResultNotifier<T, M, C> extends ResultNotifier<T> {
}

package com.talrinor.network.protocol;

/**
 * 一组通讯协议：load 时把各请求参数类对应的 CPProtocolAction 加入协议组。
 */
public interface CPProtocol {

    void load(CPProtocolGroup protocolGroup);
}

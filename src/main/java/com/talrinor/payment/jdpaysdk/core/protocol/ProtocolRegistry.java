package com.talrinor.payment.jdpaysdk.core.protocol;

import com.talrinor.network.protocol.CPProtocol;
import com.talrinor.network.protocol.CPProtocolGroup;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 登记 SDK 的通讯协议：每个协议把自己的请求动作加入协议组。模拟协议按名字记下，
 * 在真实协议之后加载，只覆盖它自己登记的动作。
 */
public class ProtocolRegistry {

    private static final Map<String, CPProtocol> sMockProtocols = new LinkedHashMap<String, CPProtocol>();

    public static void addProtocol(CPProtocol protocol) {
        CPProtocolGroup.addProtocol(protocol);
    }

    public static void addMockProtocol(String name, CPProtocol mockProtocol, CPProtocol realProtocol) {
        sMockProtocols.put(name, mockProtocol);
        CPProtocolGroup.addProtocol(realProtocol);
        CPProtocolGroup.addProtocol(mockProtocol);
    }
}

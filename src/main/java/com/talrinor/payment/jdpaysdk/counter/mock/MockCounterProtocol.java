package com.talrinor.payment.jdpaysdk.counter.mock;

import com.talrinor.network.protocol.CPProtocol;
import com.talrinor.network.protocol.CPProtocolGroup;

/**
 * 模拟协议：不替换任何动作，所有请求仍发往服务地址（没有预置的应答）。
 */
public class MockCounterProtocol implements CPProtocol {

    @Override
    public void load(CPProtocolGroup protocolGroup) {
    }
}

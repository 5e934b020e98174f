package com.talrinor.payment.jdpaysdk.smallfree.protocol;

public class ProtocolFragment {
}

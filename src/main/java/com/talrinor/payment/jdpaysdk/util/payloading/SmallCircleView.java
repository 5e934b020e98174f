package com.talrinor.payment.jdpaysdk.util.payloading;

public class SmallCircleView {
}

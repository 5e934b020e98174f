package com.talrinor.payment.jdpaysdk.util.payloading.circle;

public class CircleListener {
}

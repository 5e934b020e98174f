package com.talrinor.payment.jdpaysdk.util.payloading.callback;

public class CircleController {
}

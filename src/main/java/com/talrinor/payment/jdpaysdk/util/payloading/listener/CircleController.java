package com.talrinor.payment.jdpaysdk.util.payloading.listener;

public class CircleController {
}

package com.talrinor.payment.jdpaysdk.widget.web;

public class PayJsFunction {
}

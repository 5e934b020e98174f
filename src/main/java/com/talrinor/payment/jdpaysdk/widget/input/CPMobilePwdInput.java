package com.talrinor.payment.jdpaysdk.widget.input;

public class CPMobilePwdInput {
}

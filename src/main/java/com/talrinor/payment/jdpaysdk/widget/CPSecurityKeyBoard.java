package com.talrinor.payment.jdpaysdk.widget;

public class CPSecurityKeyBoard {
}

package com.talrinor.payment.jdpaysdk.widget.title;

public class CPTitleBar {
}

package com.talrinor.payment.jdpaysdk.widget.dialog;

public class PayTipDialog {
}

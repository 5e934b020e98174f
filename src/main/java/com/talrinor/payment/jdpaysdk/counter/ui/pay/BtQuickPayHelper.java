package com.talrinor.payment.jdpaysdk.counter.ui.pay;

public class BtQuickPayHelper {
}

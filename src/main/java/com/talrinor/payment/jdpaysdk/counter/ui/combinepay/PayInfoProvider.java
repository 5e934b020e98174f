package com.talrinor.payment.jdpaysdk.counter.ui.combinepay;

public class PayInfoProvider {
}

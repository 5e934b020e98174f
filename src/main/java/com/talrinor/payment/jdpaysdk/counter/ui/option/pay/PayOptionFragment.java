package com.talrinor.payment.jdpaysdk.counter.ui.option.pay;

public class PayOptionFragment {
}

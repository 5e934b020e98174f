package com.talrinor.payment.jdpaysdk.counter.ui.installment;

public class PayDetailFragment {
}

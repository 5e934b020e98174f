package com.talrinor.payment.jdpaysdk.counter.ui.tdsign;

public class TdSignFragment {
}

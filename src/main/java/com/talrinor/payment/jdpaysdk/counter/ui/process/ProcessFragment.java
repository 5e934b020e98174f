package com.talrinor.payment.jdpaysdk.counter.ui.process;

public class ProcessFragment {
}

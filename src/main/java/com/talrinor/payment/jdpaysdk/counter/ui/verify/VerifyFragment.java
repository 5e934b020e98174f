package com.talrinor.payment.jdpaysdk.counter.ui.verify;

public class VerifyFragment {
}

package com.talrinor.payment.jdpaysdk.counter.ui.paysuccess;

public class PaySuccessFragment {
}

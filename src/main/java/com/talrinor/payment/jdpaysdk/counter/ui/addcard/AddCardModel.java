package com.talrinor.payment.jdpaysdk.counter.ui.addcard;

public class AddCardModel {
}

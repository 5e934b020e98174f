package com.talrinor.payment.jdpaysdk.counter.ui.payoption;

public class PayOptionPresenter {
}

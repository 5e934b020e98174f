package com.talrinor.payment.jdpaysdk.counter.ui.paycheck;

public class PayCheckPresenter {
}

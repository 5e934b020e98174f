package com.talrinor.payment.jdpaysdk.counter.ui.presenter;

public class PayResultRetryPresenter {
}

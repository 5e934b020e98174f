package com.talrinor.payment.jdpaysdk.counter.ui.partsuccess;

public class PartSuccessPresenter {
}

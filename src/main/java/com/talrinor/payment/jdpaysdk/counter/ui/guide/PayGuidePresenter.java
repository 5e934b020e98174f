package com.talrinor.payment.jdpaysdk.counter.ui.guide;

public class PayGuidePresenter {
}

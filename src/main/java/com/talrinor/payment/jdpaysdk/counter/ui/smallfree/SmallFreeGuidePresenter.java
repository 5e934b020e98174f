package com.talrinor.payment.jdpaysdk.counter.ui.smallfree;

public class SmallFreeGuidePresenter {
}

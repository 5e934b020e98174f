package com.talrinor.payment.jdpaysdk.counter.ui.combination;

public class CombinationPresenter {
}

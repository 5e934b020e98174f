package com.talrinor.payment.jdpaysdk.counter.ui.combination;

public interface CombinationView {
}

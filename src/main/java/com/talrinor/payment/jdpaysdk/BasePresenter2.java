package com.talrinor.payment.jdpaysdk;

public interface BasePresenter2 {
}

package com.talrinor.payment.jdpaysdk;

public interface BaseView2<P extends BasePresenter2> {
}

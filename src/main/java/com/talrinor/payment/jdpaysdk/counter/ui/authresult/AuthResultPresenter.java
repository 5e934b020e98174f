package com.talrinor.payment.jdpaysdk.counter.ui.authresult;

public class AuthResultPresenter {
}

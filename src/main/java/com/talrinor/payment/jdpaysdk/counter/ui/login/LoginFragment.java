package com.talrinor.payment.jdpaysdk.counter.ui.login;

public class LoginFragment {
}

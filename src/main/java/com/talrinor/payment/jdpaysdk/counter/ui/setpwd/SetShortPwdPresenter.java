package com.talrinor.payment.jdpaysdk.counter.ui.setpwd;

public class SetShortPwdPresenter {
}

package com.talrinor.payment.jdpaysdk.counter.ui.shortpwd;

public class SetShortPwdFragment {
}

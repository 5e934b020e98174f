package com.talrinor.payment.jdpaysdk.counter.ui.birthday;

public class BirthdayFragment {
}

package com.talrinor.payment.jdpaysdk.counter.ui.paysetting;

public class PaySettingFragment {
}

package com.talrinor.payment.jdpaysdk.widget;

public class ToastUtil2 {
}

package com.talrinor.payment.jdpaysdk.counter.ui.presenter;

/**
 * 支付过程中要求输入短信验证码时打开的验证支付页。
 */
public class CounterFragment extends CounterPayFragment {

    public static CounterFragment newInstance() {
        return new CounterFragment();
    }
}

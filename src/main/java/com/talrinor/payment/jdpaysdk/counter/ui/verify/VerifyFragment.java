package com.talrinor.payment.jdpaysdk.counter.ui.verify;

import com.talrinor.payment.jdpaysdk.counter.ui.presenter.CounterPayFragment;

/**
 * 新卡支付的短信验证页。
 */
public class VerifyFragment extends CounterPayFragment {
}

package com.talrinor.payment.jdpaysdk.counter.ui.process;

import com.talrinor.payment.jdpaysdk.counter.ui.pay.CounterFragment;

/**
 * 支付处理中页面：转圈等待结果。
 */
public class ProcessFragment extends CounterFragment {
}

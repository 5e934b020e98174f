package com.talrinor.payment.jdpaysdk.smallfree;

import com.talrinor.payment.jdpaysdk.core.ui.CPActivity;
import com.talrinor.payment.jdpaysdk.counter.protocol.CPFreeCheckParam;
import com.talrinor.payment.jdpaysdk.counter.protocol.CPSmallFreeSwitchParam;
import com.talrinor.payment.jdpaysdk.counter.ui.pay.CounterProcessor2;

/**
 * 小额免密页面用的流程：即 SmallFreeFlow，开关请求的参数由 buildSwitchParam 构建。
 */
public class SmallFree extends SmallFreeFlow {

    public SmallFree(CPActivity activity, CounterProcessor2 payFlow) {
        super(activity, payFlow);
    }

    public CPSmallFreeSwitchParam createPayParam(CPFreeCheckParam freeCheckParam) {
        return buildSwitchParam(freeCheckParam);
    }
}

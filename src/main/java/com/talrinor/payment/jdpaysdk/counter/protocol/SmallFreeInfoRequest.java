package com.talrinor.payment.jdpaysdk.counter.protocol;

/**
 * 查询支付后免密引导所需的信息。
 */
public class SmallFreeInfoRequest extends CounterRequestParam {
    public String authParam;
}

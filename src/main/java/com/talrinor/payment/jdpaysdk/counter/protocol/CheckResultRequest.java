package com.talrinor.payment.jdpaysdk.counter.protocol;

/**
 * 轮询支付结果。
 */
public class CheckResultRequest extends CounterRequestParam {
    public String checkResultParam;
    public String businessType;
}

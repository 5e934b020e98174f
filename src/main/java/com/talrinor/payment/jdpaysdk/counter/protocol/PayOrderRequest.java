package com.talrinor.payment.jdpaysdk.counter.protocol;

/**
 * 预支付：取支付渠道列表。
 */
public class PayOrderRequest extends CounterRequestParam {
    public String topChannelId;
    public String tdSignedData;
    public String payWayType;
    public String bizParam;
}

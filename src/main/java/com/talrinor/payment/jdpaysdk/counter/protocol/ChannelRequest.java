package com.talrinor.payment.jdpaysdk.counter.protocol;

/**
 * 查询组合支付信息。
 */
public class ChannelRequest extends CounterRequestParam {
    public String channelId;
    public String businessType;
}

package com.talrinor.payment.jdpaysdk.counter.protocol;

/**
 * 前置选卡：取渠道列表。
 */
public class CardInfoRequest extends CounterRequestParam {
    public String selectParam;
    public String topChannelId;
}

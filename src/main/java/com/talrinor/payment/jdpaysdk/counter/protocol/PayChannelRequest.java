package com.talrinor.payment.jdpaysdk.counter.protocol;

/**
 * 查询渠道的银行卡信息。
 */
public class PayChannelRequest extends CounterRequestParam {
    public String payChannelId;
    public String token;
    public com.talrinor.payment.jdpaysdk.counter.entity.ExtraInfo extraInfo;
}

package com.talrinor.payment.jdpaysdk.counter.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 组合支付信息：可组合的渠道与推荐渠道。
 */
public class ChannelInfoResult implements Serializable {
    private static final long serialVersionUID = 1L;

    public List<ChannelInfo> combinList;
    public String commendChannel;
    public ChannelInfo topChannel;
}

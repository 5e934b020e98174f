package com.talrinor.payment.jdpaysdk.counter.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 完整的支付渠道列表。
 */
public class BalanceResult implements Serializable {
    private static final long serialVersionUID = 1L;

    public List<ControlItem> payChannelList;
}

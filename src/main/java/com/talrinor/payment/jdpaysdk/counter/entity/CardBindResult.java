package com.talrinor.payment.jdpaysdk.counter.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 渠道可用的优惠券列表。
 */
public class CardBindResult implements Serializable {
    private static final long serialVersionUID = 1L;

    public List<ChannelCoupon> couponList;
}

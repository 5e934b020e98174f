package com.talrinor.payment.jdpaysdk.counter.entity;

import java.io.Serializable;

/**
 * 组合支付中可选的一个渠道。
 */
public class ChannelInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String pid;
    public String desc;
    public String logo;
    public String remark;
    public String amountDesc;
    public String promotionInfo;
    public boolean canUse;
    public PlanInfo planInfo;
}

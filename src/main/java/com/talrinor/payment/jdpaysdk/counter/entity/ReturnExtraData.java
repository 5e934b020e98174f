package com.talrinor.payment.jdpaysdk.counter.entity;

import java.io.Serializable;

/**
 * 支付结果中返回给商户的附加数据。
 */
public class ReturnExtraData implements Serializable {
    private static final long serialVersionUID = 1L;

    public String extraMsg;
}

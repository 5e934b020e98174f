package com.talrinor.payment.jdpaysdk.counter.entity;

import java.io.Serializable;

/**
 * 渠道查询结果：银行卡信息与 token（更新卡信息页用）。
 */
public class PayResultInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public BankCardInfo bankCardInfo;
    public String token;
}

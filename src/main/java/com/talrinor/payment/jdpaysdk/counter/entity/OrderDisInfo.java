package com.talrinor.payment.jdpaysdk.counter.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 收银台展示的订单信息。
 */
public class OrderDisInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String pin;
    public String orderNum;
    public String amount;
    public String orderPayDesc;
    public String orderPromotionDesc;
    public List<BankCardInfo> goodsInfo;

    public String getAmount() {
        return amount;
    }

    public String getOrderPayDesc() {
        return orderPayDesc;
    }

    public String getOrderPromotionDesc() {
        return orderPromotionDesc;
    }
}

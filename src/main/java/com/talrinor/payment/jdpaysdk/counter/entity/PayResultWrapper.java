package com.talrinor.payment.jdpaysdk.counter.entity;

import java.io.Serializable;

/**
 * 包装预支付应答，供结果处理使用。
 */
public class PayResultWrapper implements Serializable {
    private static final long serialVersionUID = 1L;

    private final OrderPayInfo orderPayInfo;

    public PayResultWrapper(OrderPayInfo orderPayInfo) {
        this.orderPayInfo = orderPayInfo;
    }

    public OrderPayInfo getOrderPayInfo() {
        return orderPayInfo;
    }
}

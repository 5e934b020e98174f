package com.talrinor.payment.jdpaysdk;

import com.talrinor.payment.jdpaysdk.counter.entity.CPOrderPayParam;
import com.talrinor.payment.jdpaysdk.counter.entity.CheckParam;
import com.talrinor.payment.jdpaysdk.counter.entity.OrderPayInfo;

import java.io.Serializable;

/**
 * 支付页数据的基类：订单参数，以及据此提交的支付信息（渠道随订单参数中选定的渠道）。
 */
public abstract class BasePayData implements Serializable {
    private static final long serialVersionUID = 1L;

    private CPOrderPayParam payParam;
    private final CheckParam orderPayParam = new CheckParam();

    public abstract void setCounterInfo(OrderPayInfo info);

    public abstract OrderPayInfo getCounterInfo();

    public CPOrderPayParam getPayParam() {
        return payParam;
    }

    public void setPayParam(CPOrderPayParam payParam) {
        this.payParam = payParam;
        if (payParam != null) {
            orderPayParam.tdSignedData = payParam.tdSignedData;
            orderPayParam.payWayType = payParam.payWayType;
        }
    }

    /** 要提交的支付信息，渠道为订单参数中当前选定的渠道 */
    public CheckParam getOrderPayParam() {
        if (payParam != null) {
            orderPayParam.payChannel = payParam.payChannel;
            if (payParam.payChannel != null) {
                orderPayParam.bankCardInfo = payParam.payChannel.bankCardInfo;
            }
        }
        if (orderPayParam.extraInfo == null) {
            orderPayParam.extraInfo = new com.talrinor.payment.jdpaysdk.counter.entity.ExtraInfo();
        }
        return orderPayParam;
    }
}

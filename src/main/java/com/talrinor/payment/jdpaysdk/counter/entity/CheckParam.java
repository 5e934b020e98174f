package com.talrinor.payment.jdpaysdk.counter.entity;

import com.talrinor.payment.jdpaysdk.counter.ui.pay.CounterProcessor2;

import java.io.Serializable;

/**
 * 一次支付要提交的信息：渠道、银行卡、附加信息、密码与风控数据。
 */
public class CheckParam implements Serializable {
    private static final long serialVersionUID = 1L;

    public ControlItem payChannel;
    public BankCardInfo bankCardInfo;
    public ExtraInfo extraInfo;
    public String mobilePayPwd;
    public String pcPwd;
    public String tdSignedData;
    public String payWayType;
    public String activeCode;

    /** 以订单的默认渠道构建；没有默认渠道时为空的支付信息 */
    public static CheckParam getPayInfoWithDefaultPayChannel(CounterProcessor2 payData) {
        if (payData != null && payData.getOrderPayInfo() != null
                && payData.getOrderPayInfo().getDefaultChannel() != null) {
            return payData.getOrderPayInfo().getDefaultChannel().getDefaultPayInfo();
        }
        return new CheckParam();
    }

    public ControlItem getPayChannel() {
        return payChannel;
    }

    public boolean hasExtraInfo() {
        return extraInfo != null;
    }

    public void setBusinessTypeToPayParam(String businessType) {
        if (extraInfo == null) {
            extraInfo = new ExtraInfo();
        }
        extraInfo.setBusinessType(businessType);
    }

    public void setTdSignedData(String tdSignedData) {
        this.tdSignedData = tdSignedData;
    }
}

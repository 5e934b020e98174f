package com.talrinor.payment.jdpaysdk.counter.entity;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * 订单支付参数：appId 与 payParam 由商户下单得到。
 */
public class CPOrderPayParam implements Serializable {
    private static final long serialVersionUID = 1L;

    public String appId;
    public String payParam;
    public String topChannelId;
    public String tdSignedData;
    public String payWayType;
    public String bizParam;
    /** 本单选定的支付渠道（不提交） */
    public transient ControlItem payChannel;

    /** bizParam 中的 businessType，没有时为 null */
    public String getBusinessType() {
        if (bizParam == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(bizParam);
            return json.has("businessType") ? json.getString("businessType") : null;
        } catch (Exception e) {
            return null;
        }
    }
}

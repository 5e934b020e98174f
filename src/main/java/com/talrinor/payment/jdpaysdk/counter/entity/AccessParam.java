package com.talrinor.payment.jdpaysdk.counter.entity;

import java.io.Serializable;

/**
 * 商户接入方式的支付参数。
 */
public class AccessParam implements Serializable {
    private static final long serialVersionUID = 1L;

    private String orderId;
    private String merchant;
    private String sessionKey;
    private String source;
    private String signData;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getMerchant() {
        return merchant;
    }

    public void setMerchant(String merchant) {
        this.merchant = merchant;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSignData() {
        return signData;
    }

    public void setSignData(String signData) {
        this.signData = signData;
    }
}

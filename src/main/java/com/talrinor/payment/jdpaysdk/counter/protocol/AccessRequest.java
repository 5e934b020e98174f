package com.talrinor.payment.jdpaysdk.counter.protocol;

/**
 * 接入方式的入口查询。
 */
public class AccessRequest extends CounterRequestParam {

    private String orderId;
    private String merchant;
    private String sessionKey;
    private String source;
    private String signData;

    public void setOrderId(String orderId) { this.orderId = orderId; }
    public void setMerchant(String merchant) { this.merchant = merchant; }
    public void setSessionKey(String sessionKey) { this.sessionKey = sessionKey; }
    public void setSource(String source) { this.source = source; }
    public void setSignData(String signData) { this.signData = signData; }
}

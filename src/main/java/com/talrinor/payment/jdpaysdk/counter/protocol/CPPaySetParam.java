package com.talrinor.payment.jdpaysdk.counter.protocol;

/**
 * 查询支付设置（可设置的支付方式）。
 */
public class CPPaySetParam extends CounterRequestParam {

    private String tdSignedData;

    public void setTdSignedData(String tdSignedData) { this.tdSignedData = tdSignedData; }
    public void setAppId(String appId) { this.appId = appId; }
    public void setPayParam(String payParam) { this.payParam = payParam; }
}

package com.talrinor.payment.jdpaysdk.counter.protocol;

/**
 * 查询支付方式开通状态。
 */
public class CPISShowParam extends CounterRequestParam {

    private String pin;
    private String accountParam;
    private String bizId;
    private String tdSignedData;

    public void setPin(String pin) { this.pin = pin; }
    public void setAccountParam(String accountParam) { this.accountParam = accountParam; }
    public void setBizId(String bizId) { this.bizId = bizId; }
    public void setTdSignedData(String tdSignedData) { this.tdSignedData = tdSignedData; }
}

package com.talrinor.payment.jdpaysdk.counter.protocol;

/**
 * 查询小额免密状态。
 */
public class CPSmallFreeParam extends CounterRequestParam {

    private String payWayType;
    private String tdSignedData;
    private String pin;
    private String signData;
    private String accountParam;
    private String bizId;

    public String getPayWayType() { return payWayType; }
    public void setPayWayType(String payWayType) { this.payWayType = payWayType; }
    public void setTdSignedData(String tdSignedData) { this.tdSignedData = tdSignedData; }
    public void setPin(String pin) { this.pin = pin; }
    public void setSignData(String signData) { this.signData = signData; }
    public void setAccountParam(String accountParam) { this.accountParam = accountParam; }
    public void setBizId(String bizId) { this.bizId = bizId; }
}

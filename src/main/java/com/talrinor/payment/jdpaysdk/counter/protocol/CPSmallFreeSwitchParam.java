package com.talrinor.payment.jdpaysdk.counter.protocol;

/**
 * 开通或关闭小额免密（opType 为 open 或 close）。
 */
public class CPSmallFreeSwitchParam extends CounterRequestParam {

    private String accountParam;
    private String bizId;
    private String payWayType;
    private String tdSignedData;
    private String openSmallFreeId;
    private String opType;
    private String pcPwd;
    private String mobilePwd;
    private String pin;
    private String bizTokenKey;
    private String signData;

    public void setAccountParam(String accountParam) { this.accountParam = accountParam; }
    public void setBizId(String bizId) { this.bizId = bizId; }
    public String getPayWayType() { return payWayType; }
    public void setPayWayType(String payWayType) { this.payWayType = payWayType; }
    public void setTdSignedData(String tdSignedData) { this.tdSignedData = tdSignedData; }
    public String getOpenSmallFreeId() { return openSmallFreeId; }
    public void setOpenSmallFreeId(String openSmallFreeId) { this.openSmallFreeId = openSmallFreeId; }
    public String getOpType() { return opType; }
    public void setOpType(String opType) { this.opType = opType; }
    public void setPcPwd(String pcPwd) { this.pcPwd = pcPwd; }
    public void setMobilePwd(String mobilePwd) { this.mobilePwd = mobilePwd; }
    public void setPin(String pin) { this.pin = pin; }
    public void setBizTokenKey(String bizTokenKey) { this.bizTokenKey = bizTokenKey; }
    public void setSignData(String signData) { this.signData = signData; }
}

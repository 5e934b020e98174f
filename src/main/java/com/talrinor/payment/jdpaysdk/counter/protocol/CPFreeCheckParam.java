package com.talrinor.payment.jdpaysdk.counter.protocol;

import java.io.Serializable;

/**
 * 小额免密的参数：入口参数（pin、accountParam、bizId），以及开通、关闭时的操作与校验信息。
 */
public class CPFreeCheckParam implements Serializable {
    private static final long serialVersionUID = 1L;

    private String pin;
    private String accountParam;
    private String bizId;
    private String tdSignedData;
    private String payWayType;
    private String opType;
    private String openSmallFreeId;
    private String pcPwd;
    private String mobilePwd;
    private String bizTokenKey;

    public String getPin() { return pin; }
    public void setPin(String pin) { this.pin = pin; }
    public String getAccountParam() { return accountParam; }
    public void setAccountParam(String accountParam) { this.accountParam = accountParam; }
    public String getBizId() { return bizId; }
    public void setBizId(String bizId) { this.bizId = bizId; }
    public String getTdSignedData() { return tdSignedData; }
    public void setTdSignedData(String tdSignedData) { this.tdSignedData = tdSignedData; }
    public String getPayWayType() { return payWayType; }
    public void setPayWayType(String payWayType) { this.payWayType = payWayType; }
    public String getOpType() { return opType; }
    public void setOpType(String opType) { this.opType = opType; }
    public String getOpenSmallFreeId() { return openSmallFreeId; }
    public void setOpenSmallFreeId(String openSmallFreeId) { this.openSmallFreeId = openSmallFreeId; }
    public String getPcPwd() { return pcPwd; }
    public void setPcPwd(String pcPwd) { this.pcPwd = pcPwd; }
    public String getMobilePwd() { return mobilePwd; }
    public void setMobilePwd(String mobilePwd) { this.mobilePwd = mobilePwd; }
    public String getBizTokenKey() { return bizTokenKey; }
    public void setBizTokenKey(String bizTokenKey) { this.bizTokenKey = bizTokenKey; }
}

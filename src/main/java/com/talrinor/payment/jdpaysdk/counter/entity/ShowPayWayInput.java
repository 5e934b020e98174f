package com.talrinor.payment.jdpaysdk.counter.entity;

import java.io.Serializable;

/**
 * 查询支付方式开通状态的输入。
 */
public class ShowPayWayInput implements Serializable {
    private static final long serialVersionUID = 1L;

    private String pin;
    private String accountParam;
    private String bizId;
    private String tdSignedData;

    public String getPin() { return pin; }
    public void setPin(String pin) { this.pin = pin; }
    public String getAccountParam() { return accountParam; }
    public void setAccountParam(String accountParam) { this.accountParam = accountParam; }
    public String getBizId() { return bizId; }
    public void setBizId(String bizId) { this.bizId = bizId; }
    public String getTdSignedData() { return tdSignedData; }
    public void setTdSignedData(String tdSignedData) { this.tdSignedData = tdSignedData; }
}

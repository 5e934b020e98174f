package com.talrinor.payment.jdpaysdk.counter.entity;

import java.io.Serializable;

/**
 * 一种支付方式（如小额免密）的说明与开通状态。
 */
public class PayWayInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String payWayType;
    private String desc;
    private String payWayDesc;
    private String remark;
    private String checkType;
    private String protocolUrl;
    private String bizTokenKey;
    private boolean isOpen;
    private boolean isShow;
    private boolean switchShouldCheck;
    private boolean canUse;
    private boolean canSwitch;

    public String getPayWayType() { return payWayType; }
    public String getDesc() { return desc; }
    public String getPayWayDesc() { return payWayDesc; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
    public String getCheckType() { return checkType; }
    public String getProtocolUrl() { return protocolUrl; }
    public String getBizTokenKey() { return bizTokenKey; }
    public boolean isOpen() { return isOpen; }
    public boolean isShow() { return isShow; }
    public boolean isSwitchShouldCheck() { return switchShouldCheck; }
    public boolean isCanUse() { return canUse; }
    public boolean isCanSwitch() { return canSwitch; }
}

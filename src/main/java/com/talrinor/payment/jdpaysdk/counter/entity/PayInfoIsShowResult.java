package com.talrinor.payment.jdpaysdk.counter.entity;

import java.io.Serializable;

/**
 * 查询模式下返回给商户的一种支付方式及其开通状态。
 */
public class PayInfoIsShowResult implements Serializable {
    private static final long serialVersionUID = 1L;

    private String payWayType;
    private String desc;
    private String checkType;
    private String protocolUrl;
    private String remark;
    private String bizTokenKey;
    private boolean isOpen;
    private boolean isShow;
    private boolean switchShouldCheck;
    private boolean canUse;
    private boolean canSwitch;

    public void setPayWayType(String payWayType) { this.payWayType = payWayType; }
    public String getPayWayType() { return payWayType; }
    public void setDesc(String desc) { this.desc = desc; }
    public String getDesc() { return desc; }
    public void setCheckType(String checkType) { this.checkType = checkType; }
    public void setProtocolUrl(String protocolUrl) { this.protocolUrl = protocolUrl; }
    public void setRemark(String remark) { this.remark = remark; }
    public void setBizTokenKey(String bizTokenKey) { this.bizTokenKey = bizTokenKey; }
    public void setOpen(boolean open) { isOpen = open; }
    public boolean isOpen() { return isOpen; }
    public void setShow(boolean show) { isShow = show; }
    public void setSwitchShouldCheck(boolean b) { switchShouldCheck = b; }
    public void setCanUse(boolean canUse) { this.canUse = canUse; }
    public void setCanSwitch(boolean canSwitch) { this.canSwitch = canSwitch; }
}

package com.talrinor.payment.jdpaysdk.counter.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 小额免密查询或开关的结果：是否开通、可选额度与协议。
 */
public class PayWayResultData implements Serializable {
    private static final long serialVersionUID = 1L;

    private String nextStep;
    private boolean isOpen;
    private String remark;
    private String bizTokenKey;
    private String openSmallFreeId;
    private String protocolUrl;
    private boolean closeShouldCheck;
    private boolean switchShouldCheck;
    private List<SmallFreeInfo> smallFreeInfo;

    public String getNextStep() { return nextStep; }
    public boolean getIsOpen() { return isOpen; }
    public String getRemark() { return remark; }
    public String getBizTokenKey() { return bizTokenKey; }
    public String getOpenSmallFreeId() { return openSmallFreeId; }
    public void setOpenSmallFreeId(String id) { openSmallFreeId = id; }
    public String getProtocolUrl() { return protocolUrl; }
    public boolean isCloseShouldCheck() { return closeShouldCheck; }
    public boolean isSwitchShouldCheck() { return switchShouldCheck; }
    public List<SmallFreeInfo> getSmallFreeInfo() { return smallFreeInfo; }
}

package com.talrinor.payment.jdpaysdk.counter.protocol;

import java.io.Serializable;

/**
 * 接入方式入口查询的结果：下一步、订单参数与风控配置。
 */
public class AccessResult implements Serializable {
    private static final long serialVersionUID = 1L;

    private String nextStep;
    private String payParam;
    private String appId;
    private String payConfig;

    public String getNextStep() { return nextStep; }
    public String getPayParam() { return payParam; }
    public String getAppId() { return appId; }
    public String getPayConfig() { return payConfig; }
}

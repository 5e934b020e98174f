package com.talrinor.payment.jdpaysdk.counter.entity;

import java.io.Serializable;

/**
 * 入口查询（扫码、openPay）的结果：下一步、订单参数与风控配置。
 */
public class QRCodeResult implements Serializable {
    private static final long serialVersionUID = 1L;

    public String nextStep;
    public String payParam;
    public String appId;
    public String payConfig;
}

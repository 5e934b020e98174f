package com.talrinor.payment.jdpaysdk.counter.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 支付方式开通状态列表。
 */
public class ShowPayWayResultData implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<PayWayInfo> payWayInfoList;

    public List<PayWayInfo> getPayWayInfoList() {
        return payWayInfoList;
    }
}

package com.talrinor.payment.jdpaysdk.counter.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 交给商户的支付结果（以 JSON 放在 jdpay_Result 中）。
 */
public class CPPayResultInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String payStatus;
    public String errorCode;
    public String payType;
    public String extraMsg;
    public String realNameStatus;
    public String authName;
    public String queryStatus;
    public ReturnExtraData extraData;
    public List<PayInfoIsShowResult> payWayInfoList;
}

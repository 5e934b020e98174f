package com.talrinor.payment.jdpaysdk.counter.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 支付设置页的数据：可设置的支付方式、帮助与反馈链接。
 */
public class PayData implements Serializable {
    private static final long serialVersionUID = 1L;

    private ArrayList<PayWayInfo> payWayInfoList;
    private String feedbackUrl;
    private String helpUrl;
    private String accountParam;

    public ArrayList<PayWayInfo> getPayWayInfoList() { return payWayInfoList; }
    public String getFeedbackUrl() { return feedbackUrl; }
    public String getHelpUrl() { return helpUrl; }
    public String getAccountParam() { return accountParam; }
}

package com.talrinor.payment.jdpaysdk.counter.ui.payoption;

import com.talrinor.payment.jdpaysdk.counter.entity.ControlItem;

import java.util.List;

/**
 * 选择支付方式页的数据：渠道列表、当前渠道与标题。
 */
public class PayOptionParams {

    private List<ControlItem> payChannelList;
    private final String defaultChannelId;
    private final String title;

    public PayOptionParams(List<ControlItem> payChannelList, String defaultChannelId, String title) {
        this.payChannelList = payChannelList;
        this.defaultChannelId = defaultChannelId;
        this.title = title;
    }

    public static boolean isValid(PayOptionParams params) {
        return params != null && params.payChannelList != null && !params.payChannelList.isEmpty();
    }

    public static boolean check(PayOptionParams params) {
        return isValid(params);
    }

    public List<ControlItem> getPayChannelList() {
        return payChannelList;
    }

    public void setPayChannelList(List<ControlItem> payChannelList) {
        this.payChannelList = payChannelList;
    }

    public String getDefaultChannelId() {
        return defaultChannelId;
    }

    public String getTitle() {
        return title;
    }
}

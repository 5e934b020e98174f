package com.talrinor.payment.jdpaysdk.counter.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 预支付应答：支付渠道列表、默认渠道、账户与订单展示信息。
 */
public class OrderPayInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public List<ControlItem> payChannelList;
    /** 默认渠道 id；空串表示没有默认渠道 */
    public String defaultPayChannel;
    public AccountInfo accountInfo;
    public OrderDisInfo orderDisInfo;
    public UrlInfo url;
    public String payTopDesc;
    public String payBottomDesc;
    public String businessType;
    public String checkKey;
    /** 渠道列表不全，需要再取 */
    public boolean needFetchMore;

    public String getBusinessType() {
        return businessType;
    }

    public OrderDisInfo getOrderDisInfo() {
        return orderDisInfo;
    }

    public ControlItem getPayChannel(String id) {
        if (payChannelList == null || id == null) {
            return null;
        }
        for (ControlItem item : payChannelList) {
            if (item != null && id.equals(item.id)) {
                return item;
            }
        }
        return null;
    }

    public ControlItem getDefaultChannel() {
        return getPayChannel(defaultPayChannel);
    }

    public boolean isDefaultPayChannelEmpty() {
        return TextUtils.isEmpty(defaultPayChannel);
    }

    public boolean isAddNewCard() {
        return "JDP_ADD_NEWCARD".equals(defaultPayChannel);
    }

    public boolean isGoodInfoNotEmpty() {
        return orderDisInfo != null && orderDisInfo.goodsInfo != null && !orderDisInfo.goodsInfo.isEmpty();
    }

    public boolean isHelpUrlNotEmpty() {
        return url != null && !TextUtils.isEmpty(url.helpUrl);
    }

    public boolean isOrderPayDescNotEmpty() {
        return orderDisInfo != null && !TextUtils.isEmpty(orderDisInfo.orderPayDesc);
    }

    public boolean isOrderPayPromotionNotEmpty() {
        return orderDisInfo != null && !TextUtils.isEmpty(orderDisInfo.orderPromotionDesc);
    }

    public boolean isPayTopDescNonEmpty() {
        return !TextUtils.isEmpty(payTopDesc);
    }
}

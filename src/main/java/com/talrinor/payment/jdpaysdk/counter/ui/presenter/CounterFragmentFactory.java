package com.talrinor.payment.jdpaysdk.counter.ui.presenter;

import android.text.TextUtils;

import com.talrinor.payment.jdpaysdk.counter.entity.BankCardInfo;
import com.talrinor.payment.jdpaysdk.counter.entity.CPOrderPayParam;
import com.talrinor.payment.jdpaysdk.counter.entity.CheckParam;
import com.talrinor.payment.jdpaysdk.counter.entity.ControlItem;
import com.talrinor.payment.jdpaysdk.counter.entity.NextStepData;
import com.talrinor.payment.jdpaysdk.counter.entity.OrderPayInfo;
import com.talrinor.payment.jdpaysdk.counter.ui.pay.PayData;

/**
 * 短信验证支付页的数据：支付信息、上一步应答与页面选项。
 */
public class CounterFragmentFactory {

    private PayData payData;
    private CheckParam payInfo;
    private NextStepData nextStepData;
    private boolean showBack = true;
    private boolean bigSms = false;
    private boolean needRefresh = true;
    private boolean addToBackStack = true;
    private boolean removeFragment = false;
    private String rebindCardType;

    public static CounterFragmentFactory create(PayData payData, CheckParam payInfo, NextStepData nextStepData) {
        CounterFragmentFactory factory = new CounterFragmentFactory();
        factory.payData = payData;
        factory.payInfo = payInfo == null ? new CheckParam() : payInfo;
        factory.nextStepData = nextStepData;
        return factory;
    }

    public CheckParam getPayInfo() {
        return payInfo;
    }

    public ControlItem getPayChannel() {
        return payInfo.payChannel;
    }

    public CPOrderPayParam getOrderInfo() {
        return payData == null ? null : payData.getOrderInfo();
    }

    public NextStepData getNextStepData() {
        return nextStepData;
    }

    /** 本次支付的银行卡；没有时为空的卡信息 */
    public BankCardInfo getCardInfo() {
        if (payInfo.bankCardInfo != null) {
            return payInfo.bankCardInfo;
        }
        if (payInfo.payChannel != null && payInfo.payChannel.bankCardInfo != null) {
            return payInfo.payChannel.bankCardInfo;
        }
        return new BankCardInfo();
    }

    /** 页面上展示的金额与说明 */
    public CounterData getCounterData() {
        OrderPayInfo order = payData == null ? null : payData.getPayChannelList();
        if (order == null && nextStepData == null) {
            return null;
        }
        CounterData data = new CounterData();
        if (order != null && order.orderDisInfo != null) {
            data.amount = order.orderDisInfo.amount;
            data.orderPayDesc = order.orderDisInfo.orderPayDesc;
        }
        ControlItem channel = getPayChannel();
        if (channel != null) {
            if (!TextUtils.isEmpty(channel.realAmount)) {
                data.amount = channel.realAmount;
            }
            data.shouldPay = channel.shouldPayDesc;
            data.discountDesc = channel.topDiscountDesc;
        }
        if (nextStepData != null) {
            if (nextStepData.displayData != null) {
                data.title = nextStepData.displayData.title;
            }
            data.commonTip = nextStepData.toastMsg;
        }
        return data;
    }

    /** 副标题：短信发往的手机号 */
    public String getSubTitle() {
        String phone = getCardInfo().telephone;
        return TextUtils.isEmpty(phone) ? null : "验证码已发送至 " + phone;
    }

    public String getSignData() {
        return nextStepData == null ? null : nextStepData.signResult;
    }

    /** 已认证（不是新卡的大额短信验证） */
    public boolean isAuthenticated() {
        return !bigSms;
    }

    /** 应答要求对短信验证签约 */
    public boolean isSignEnabled() {
        return nextStepData != null && nextStepData.needSign;
    }

    public boolean isShowBack() {
        return showBack;
    }

    public void setShowBack(boolean showBack) {
        this.showBack = showBack;
    }

    public void setBigSms(boolean bigSms) {
        this.bigSms = bigSms;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }

    public void setAddToBackStack(boolean addToBackStack) {
        this.addToBackStack = addToBackStack;
    }

    public boolean isAddToBackStack() {
        return addToBackStack;
    }

    public void setRebindCardType(String type) {
        this.rebindCardType = type;
    }

    public String getRebindCardType() {
        return rebindCardType;
    }

    /** 换卡后关闭本页 */
    public void setRemoveFragment(boolean remove) {
        this.removeFragment = remove;
    }

    public boolean shouldRemoveFragment() {
        return removeFragment;
    }

    /** 页面上展示的金额与说明 */
    public static class CounterData {
        private String amount;
        private String orderPayDesc;
        private String shouldPay;
        private String discountDesc;
        private String title;
        private String commonTip;

        public String getAmount() { return amount; }
        public String getOrderPayDesc() { return orderPayDesc; }
        public String getShouldPay() { return shouldPay; }
        public String getDiscountDesc() { return discountDesc; }
        public String getTitle() { return title; }
        public String getCommonTip() { return commonTip; }
    }
}

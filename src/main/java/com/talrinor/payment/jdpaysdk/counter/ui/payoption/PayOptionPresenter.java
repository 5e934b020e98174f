package com.talrinor.payment.jdpaysdk.counter.ui.payoption;

import com.talrinor.payment.jdpaysdk.core.ui.CPActivity;
import com.talrinor.payment.jdpaysdk.counter.entity.CPPayResultInfo;
import com.talrinor.payment.jdpaysdk.counter.entity.ControlItem;
import com.talrinor.payment.jdpaysdk.counter.entity.OrderPayInfo;
import com.talrinor.payment.jdpaysdk.counter.ui.pay.CounterActivity;
import com.talrinor.payment.jdpaysdk.counter.ui.pay.CounterProcessor2;

/**
 * 选择支付方式：选定的渠道成为订单的默认渠道。前面还有支付信息页时回到那一页；没有时按新的
 * 默认渠道继续支付流程；只选卡（没有订单）时把渠道 id 交回商户。
 */
public class PayOptionPresenter {

    private final PayOptionFragment view;
    private final CounterProcessor2 payData;
    private final PayOptionParams params;

    public PayOptionPresenter(PayOptionFragment view, CounterProcessor2 payData, PayOptionParams params) {
        this.view = view;
        this.payData = payData;
        this.params = params;
        view.setPresenter(this);
    }

    public void start() {
        view.showOptions(params.getTitle(), params.getPayChannelList(), params.getDefaultChannelId());
    }

    public void onChannelSelected(ControlItem channel) {
        CPActivity activity = view.getCPActivity();
        if (channel == null || !(activity instanceof CounterActivity)) {
            return;
        }
        CounterActivity counter = (CounterActivity) activity;
        OrderPayInfo order = payData.getOrderPayInfo();
        if (order == null) {
            CPPayResultInfo result = new CPPayResultInfo();
            result.extraMsg = channel.id;
            counter.finishWithResult(result, null);
            return;
        }
        order.defaultPayChannel = channel.id;
        if (!counter.isFragmentEntryCountZero()) {
            counter.backToFragment();
        } else {
            counter.handlePayChannels(order);
        }
    }
}

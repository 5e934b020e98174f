package com.talrinor.payment.jdpaysdk.counter.ui.paysetting;

import com.talrinor.payment.jdpaysdk.counter.entity.ControlItem;
import com.talrinor.payment.jdpaysdk.counter.entity.PlanItem;
import com.talrinor.payment.jdpaysdk.counter.ui.pay.CounterProcessor2;
import com.talrinor.payment.jdpaysdk.counter.ui.payinfo.PayInfoParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 分期选择：选定的分期成为渠道的默认分期。
 */
public class PaySettingPresenter {

    private final PaySettingFragment view;
    private final CounterProcessor2 payData;
    private final PayInfoParam payState;

    public PaySettingPresenter(PaySettingFragment view, CounterProcessor2 payData, PayInfoParam payState) {
        this.view = view;
        this.payData = payData;
        this.payState = payState;
        view.setPresenter(this);
    }

    public void start() {
        ControlItem channel = payState.getPayChannel();
        List<PlanItem> plans = new ArrayList<PlanItem>();
        String title = "选择分期";
        String selected = null;
        if (channel != null && channel.planInfo != null && channel.planInfo.planList != null) {
            plans.addAll(channel.planInfo.planList);
            if (channel.planInfo.planLabel != null) {
                title = channel.planInfo.planLabel;
            }
            selected = channel.planInfo.defaultPlanId;
        }
        view.showPlans(title, plans, selected);
    }

    public void onPlanSelected(PlanItem item) {
        ControlItem channel = payState.getPayChannel();
        if (item == null || channel == null || channel.planInfo == null) {
            return;
        }
        channel.planInfo.defaultPlanId = item.pid;
        payState.enableModeChange = true;
        view.goBack();
    }
}

package com.talrinor.payment.jdpaysdk.counter.ui.partsuccess;

import com.talrinor.payment.jdpaysdk.counter.entity.NextStepData;
import com.talrinor.payment.jdpaysdk.counter.ui.pay.CounterActivity;
import com.talrinor.payment.jdpaysdk.counter.ui.pay.CounterProcessor2;

/**
 * 部分支付成功页：说明哪些成功、哪些失败，完成后以部分成功结束。
 */
public class PartSuccessPresenter {

    private final PartSuccessFragment view;
    private final CounterProcessor2 payData;
    private final NextStepData.PartSuccessData data;

    public PartSuccessPresenter(PartSuccessFragment view, CounterProcessor2 payData, NextStepData.PartSuccessData data) {
        this.view = view;
        this.payData = payData;
        this.data = data;
        view.setPresenter(this);
    }

    public void start() {
        if (data != null) {
            view.show(data.title, data.successDesc, data.failDesc);
        } else {
            view.show("部分支付成功", null, null);
        }
    }

    public void onFinishClick() {
        if (view.getCPActivity() instanceof CounterActivity) {
            ((CounterActivity) view.getCPActivity()).finishWithResult(null, null);
        }
    }
}

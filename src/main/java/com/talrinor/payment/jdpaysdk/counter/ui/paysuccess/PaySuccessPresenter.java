package com.talrinor.payment.jdpaysdk.counter.ui.paysuccess;

import com.talrinor.payment.jdpaysdk.counter.ui.pay.CounterActivity;

/**
 * 支付成功页：展示结果，完成后把结果交回商户。
 */
public class PaySuccessPresenter {

    private final PaySuccessFragment view;
    private final PaySuccessModel model;

    public PaySuccessPresenter(PaySuccessFragment view, PaySuccessModel model) {
        this.view = view;
        this.model = model;
        view.setPresenter(this);
    }

    public void start() {
        view.show(model.title == null ? "支付成功" : model.title, model.amount, model.desc);
    }

    public void onFinishClick() {
        if (view.getCPActivity() instanceof CounterActivity) {
            ((CounterActivity) view.getCPActivity()).finishWithResult(null, null);
        }
    }
}

package com.talrinor.payment.jdpaysdk.counter.ui.authresult;

import com.talrinor.payment.jdpaysdk.counter.ui.pay.CounterActivity;

/**
 * 实名认证结果页：展示后以支付成功结束。
 */
public class AuthResultPresenter {

    private final AuthResultFragment view;
    private final AuthResultModel model;

    public AuthResultPresenter(AuthResultFragment view, AuthResultModel model) {
        this.view = view;
        this.model = model;
        view.setPresenter(this);
    }

    public void start() {
        view.show(model.title, model.desc);
    }

    public void onFinishClick() {
        if (view.getCPActivity() instanceof CounterActivity) {
            ((CounterActivity) view.getCPActivity()).finishWithResult(null, null);
        }
    }
}

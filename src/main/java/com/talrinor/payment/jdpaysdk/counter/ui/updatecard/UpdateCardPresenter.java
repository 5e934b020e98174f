package com.talrinor.payment.jdpaysdk.counter.ui.updatecard;

import com.talrinor.payment.jdpaysdk.core.ui.PayCallback;
import com.talrinor.payment.jdpaysdk.counter.entity.NextStepData;
import com.talrinor.payment.jdpaysdk.counter.ui.pay.CounterActivity;
import com.talrinor.payment.jdpaysdk.counter.ui.pay.CounterProcessor2;
import com.talrinor.payment.jdpaysdk.widget.ToastUtil2;

import java.io.Serializable;

/**
 * 更新银行卡信息后用这张卡支付。
 */
public class UpdateCardPresenter {

    private final UpdateCardFragment view;
    private final CounterProcessor2 payData;
    private final UpdateCardModel model;

    public UpdateCardPresenter(UpdateCardFragment view, CounterProcessor2 payData, UpdateCardModel model) {
        this.view = view;
        this.payData = payData;
        this.model = model;
        view.setPresenter(this);
    }

    public void start() {
        String name = model.certInfo == null ? null : model.certInfo.fullName;
        view.show(model.title, model.bankCardInfo.bankName, model.bankCardInfo.bankCardNum, name,
                model.bankCardInfo.telephone, model.bankCardInfo.validDate, model.buttonText);
    }

    public void onConfirm(String telephone, String validDate) {
        if (!(view.getCPActivity() instanceof CounterActivity) || payData.counterProcessor == null) {
            return;
        }
        final CounterActivity activity = (CounterActivity) view.getCPActivity();
        model.bankCardInfo.telephone = telephone;
        model.bankCardInfo.validDate = validDate;
        model.payParams.bankCardInfo = model.bankCardInfo;
        model.payParams.setBusinessTypeToPayParam(payData.getBusinessType());
        payData.counterProcessor.pay(activity, model.payParams, new PayCallback() {
            @Override
            public boolean onStart() {
                return view.showProgress(null);
            }

            @Override
            public void onFinish() {
                view.dismissProgress();
                payData.setCheckingCard(false);
            }

            @Override
            public void onSuccess(Object result, Serializable extra) {
                NextStepData data = (NextStepData) result;
                if (data != null && data.isNextStepCheckPassword()) {
                    payData.payResponse = data;
                    activity.showPayPage(model.payParams, false);
                } else {
                    activity.handlePayResult(data);
                }
            }

            @Override
            public void onFailure(int code, String message, String extra) {
                ToastUtil2.makeText(message).show();
            }

            @Override
            public void onVerifyFailure(String message, String extra, Object control) {
                ToastUtil2.makeText(message).show();
            }
        });
    }
}

package com.talrinor.payment.jdpaysdk.counter.ui.birthday;

import com.talrinor.payment.jdpaysdk.core.ui.PayCallback;
import com.talrinor.payment.jdpaysdk.counter.entity.CheckParam;
import com.talrinor.payment.jdpaysdk.counter.entity.NextStepData;
import com.talrinor.payment.jdpaysdk.counter.ui.pay.CounterActivity;
import com.talrinor.payment.jdpaysdk.widget.ToastUtil2;

import java.io.Serializable;

/**
 * 校验持卡人生日：生日（yyyyMMdd）作为校验码随确认支付提交。
 */
public class BirthdayPresenter {

    private final BirthdayFragment view;
    private final BirthdayModel model;

    public BirthdayPresenter(BirthdayFragment view, BirthdayModel model) {
        this.view = view;
        this.model = model;
        view.setPresenter(this);
    }

    public void onConfirm(String birthday) {
        if (birthday == null || !birthday.matches("\\d{8}")) {
            ToastUtil2.makeText("请按年月日输入8位生日，如19900101").show();
            return;
        }
        if (!(view.getCPActivity() instanceof CounterActivity)) {
            return;
        }
        final CounterActivity activity = (CounterActivity) view.getCPActivity();
        CheckParam param = model.getPayInfo();
        param.activeCode = birthday;
        model.getPayData().counterProcessor.payConfirm(activity, param, new PayCallback() {
            @Override
            public boolean onStart() {
                return view.showProgress(null);
            }

            @Override
            public void onFinish() {
                view.dismissProgress();
            }

            @Override
            public void onSuccess(Object result, Serializable extra) {
                activity.handlePayResult((NextStepData) result);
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

package com.talrinor.payment.jdpaysdk.counter.ui.pay;

import com.talrinor.payment.jdpaysdk.core.ui.PayCallback;
import com.talrinor.payment.jdpaysdk.counter.entity.CheckParam;
import com.talrinor.payment.jdpaysdk.counter.entity.NextStepData;
import com.talrinor.payment.jdpaysdk.counter.protocol.PromotionRequest;
import com.talrinor.payment.jdpaysdk.counter.ui.presenter.CounterFragment;
import com.talrinor.payment.jdpaysdk.counter.ui.presenter.CounterFragmentFactory;
import com.talrinor.payment.jdpaysdk.counter.ui.presenter.CounterPayPresenter;
import com.talrinor.payment.jdpaysdk.widget.ToastUtil2;

import java.io.Serializable;

/**
 * 白条快捷支付：先查询并发送短信，再到短信验证页支付。
 */
public class BtQuickPayHelper {

    private final CounterActivity activity;
    private final CheckParam payInfo;
    private final CounterProcessor2 payData;

    public BtQuickPayHelper(CounterActivity activity, CheckParam payInfo, CounterProcessor2 payData) {
        this.activity = activity;
        this.payInfo = payInfo;
        this.payData = payData;
    }

    /**
     * 不能走快捷支付时（没有渠道或处理器）直接打开密码校验页，并返回 true。
     */
    public boolean checkBtQuick() {
        if (payInfo == null || payInfo.getPayChannel() == null || payData.counterProcessor == null) {
            if (payInfo != null) {
                activity.showPayPage(payInfo, true);
            }
            return true;
        }
        return false;
    }

    public void queryBtQuick() {
        PromotionRequest request = new PromotionRequest();
        if (payData.getOrderPayParam() != null) {
            request.appId = payData.getOrderPayParam().appId;
            request.payParam = payData.getOrderPayParam().payParam;
        }
        payData.counterProcessor.btQuickPaySendSMS(activity, request, new PayCallback() {
            @Override
            public boolean onStart() {
                payData.canBack = false;
                return activity.showNetProgress(null);
            }

            @Override
            public void onFinish() {
                payData.canBack = true;
                activity.dismissProgress();
            }

            @Override
            public void onSuccess(Object result, Serializable extra) {
                openVerifyPage(null);
            }

            @Override
            public void onSms(Object result, Serializable extra) {
                openVerifyPage(result instanceof NextStepData ? (NextStepData) result : null);
            }

            @Override
            public void onFailure(int code, String message, String extra) {
                ToastUtil2.makeText(message).show();
                activity.showPayPage(payInfo, true);
            }

            @Override
            public void onVerifyFailure(String message, String extra, Object control) {
                ToastUtil2.makeText(message).show();
                activity.showPayPage(payInfo, true);
            }
        });
    }

    private void openVerifyPage(NextStepData data) {
        CounterFragment fragment = CounterFragment.newInstance();
        CounterFragmentFactory factory = CounterFragmentFactory.create(payData, payInfo, data);
        new CounterPayPresenter(fragment, payData, factory);
        activity.showFragment(fragment, true);
    }
}

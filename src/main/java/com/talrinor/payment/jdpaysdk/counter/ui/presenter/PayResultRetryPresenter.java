package com.talrinor.payment.jdpaysdk.counter.ui.presenter;

import android.support.annotation.NonNull;

import com.talrinor.payment.jdpaysdk.counter.ui.pay.PayData;

/**
 * 组合支付或处理中页面之后的短信验证：支付失败时留在本页，可以重新获取验证码再付。
 */
public class PayResultRetryPresenter extends CounterPayPresenter {

    public PayResultRetryPresenter(@NonNull CounterContract.View view, @NonNull PayData payData,
            @NonNull CounterFragmentFactory counterInfo) {
        super(view, payData, counterInfo);
    }

    @Override
    protected void onPayFailed(String errorMsg) {
        super.onPayFailed(errorMsg);
        view.showSmsRetry();
    }
}

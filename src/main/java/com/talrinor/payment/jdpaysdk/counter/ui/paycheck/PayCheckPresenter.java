package com.talrinor.payment.jdpaysdk.counter.ui.paycheck;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.talrinor.payment.jdpaysdk.R;
import com.talrinor.payment.jdpaysdk.core.ui.CPActivity;
import com.talrinor.payment.jdpaysdk.core.ui.PayCallback;
import com.talrinor.payment.jdpaysdk.counter.entity.BankCardInfo;
import com.talrinor.payment.jdpaysdk.counter.entity.CheckErrorInfo;
import com.talrinor.payment.jdpaysdk.counter.entity.CheckParam;
import com.talrinor.payment.jdpaysdk.counter.entity.ControlInfo;
import com.talrinor.payment.jdpaysdk.counter.entity.NextStepData;
import com.talrinor.payment.jdpaysdk.counter.ui.pay.CounterActivity;
import com.talrinor.payment.jdpaysdk.counter.ui.pay.CounterProcessor2;
import com.talrinor.payment.jdpaysdk.widget.ToastUtil2;

import java.io.Serializable;

/**
 * 支付密码校验页：按渠道要求显示 CVV、支付密码或手机支付密码，确认后带上输入提交支付。
 */
public class PayCheckPresenter implements PayCheckContract.Presenter2 {

    private final PayCheckContract.View2 view;
    private final PayCheckState state;
    private final CounterProcessor2 payData;
    private NextStepData payResult;

    public PayCheckPresenter(@NonNull PayCheckContract.View2 view, @NonNull PayCheckState state,
            @NonNull CounterProcessor2 payData) {
        this.view = view;
        this.state = state;
        this.payData = payData;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        view.findViews();
        view.hideInputs();
        view.setTitle(view.getResString(R.string.counter_mobile_paypwd_verify));
        if (state.isCvvNeeded()) {
            view.showCvvInput();
        }
        if (state.isNeedCheckPwd()) {
            if (state.hasPcPwdSet()) {
                view.showPayPwdInput(state.getModifyPcPwdUrl());
            } else if (state.hasMobilePwdSet()) {
                view.showPasswordInput(false, state.getModifyPwdUrl());
            }
        }
        view.setBottomLogo(state.getBottomDesc());
        view.showPayingText(view.getResString(R.string.jdpay_common_confirm_pay));
        view.bindSureButton();
        view.bindLayoutClick();
        view.setupFocusChain();
    }

    @Override
    public void onSureClick() {
        final CPActivity activity = view.getHostActivity();
        final CheckParam param = state.getChannelParams();
        if (activity == null || param == null || payData.counterProcessor == null) {
            return;
        }
        param.pcPwd = view.getPayPwd();
        param.mobilePayPwd = view.getCvvOrMobilePwd();
        String cvv = view.getCvv();
        if (!TextUtils.isEmpty(cvv)) {
            if (param.bankCardInfo == null) {
                param.bankCardInfo = param.payChannel != null && param.payChannel.bankCardInfo != null
                        ? param.payChannel.bankCardInfo : new BankCardInfo();
            }
            param.bankCardInfo.cvv = cvv;
        }
        param.setBusinessTypeToPayParam(payData.getBusinessType());
        payData.counterProcessor.pay(activity, param, new PayCallback() {
            @Override
            public boolean onStart() {
                payData.canBack = false;
                view.showLoading(false);
                return true;
            }

            @Override
            public void onFinish() {
                payData.canBack = true;
            }

            @Override
            public void onSuccess(Object result, Serializable extra) {
                payResult = (NextStepData) result;
                view.showPayResult(false);
            }

            @Override
            public void onVerifyFailure(String message, String extra, Object control) {
                view.stopLoading(false);
                view.clearPasswordInputs();
                view.showControlError(message, control instanceof ControlInfo ? (ControlInfo) control : null);
            }

            @Override
            public void onFailure(int code, String message, String extra) {
                view.stopLoading(false);
                ToastUtil2.makeText(message).show();
            }
        });
    }

    @Override
    public void onCancelClick() {
        CPActivity activity = view.getHostActivity();
        if (activity instanceof CounterActivity) {
            payData.payStatus = "JDP_PAY_CANCEL";
            ((CounterActivity) activity).finishWithResult(null, null);
        }
    }

    @Override
    public void onLoadingFinished() {
        CPActivity activity = view.getHostActivity();
        if (activity instanceof CounterActivity && payResult != null) {
            ((CounterActivity) activity).handlePayResult(payResult);
        }
    }

    @Override
    public void onCheckError(ControlInfo info, CheckErrorInfo errorInfo) {
        if (info != null) {
            info.onButtonClick(view.getUiFragment(), errorInfo, payData, state.getChannelParams());
        }
    }
}

package com.talrinor.payment.jdpaysdk.counter.ui.presenter;

import com.talrinor.payment.jdpaysdk.core.ui.BaseFragment2;
import com.talrinor.payment.jdpaysdk.core.ui.CPActivity;
import com.talrinor.payment.jdpaysdk.counter.entity.CheckErrorInfo;
import com.talrinor.payment.jdpaysdk.counter.entity.ControlInfo;
import com.talrinor.payment.jdpaysdk.util.payloading.listener.CircleController;

/**
 * 短信验证支付页（CounterPayFragment）与 CounterPayPresenter 的约定。
 */
public interface CounterContract {

    interface Presenter {
        /** 页面显示时刷新 */
        void refreshView();

        void handleControlClick(ControlInfo controlInfo, CheckErrorInfo errorInfo);

        /** 风控签名结束（失败时为空串） */
        void onVerifyResult(String ret);

        boolean isAuthEnabled();

        void onCancel();

        void resendSms();

        void onCommonPay();

        void showRebindDialog();
    }

    interface View {
        void setPresenter(Presenter presenter);

        CPActivity getCPActivity();

        BaseFragment2 getFragment();

        String getString(int resId);

        boolean isViewActive();

        String getActiveCode();

        boolean startLoading(String message);

        void dismissLoading();

        void showPayLoading();

        void dismissPayLoading();

        void startPayLoading(CircleController controller);

        void showProgress();

        void hideProgress();

        void resetLoading();

        void finishCurrentPay();

        boolean isSmsRetryEnabled();

        void showSmsRetry();

        void startResend();

        void showRepeatLoading();

        void showSmsLoading();

        void startRiskCheck();

        void resetRiskState();

        void onRiskSuccess(String signData);

        void onRiskFailure();

        void setAuthEnabled(boolean enabled);

        void setAmount(String amount);

        void setOrderPayDesc(String desc);

        void showOrderPayDesc();

        void setShouldPay(String text);

        void showAmountLayout();

        void setDiscountDesc(String desc);

        void setTitle(String title);

        void setSubTitle(String subTitle);

        void showCommonTip(String tip);

        void setSignData(String signData);

        void showControlError(String message, ControlInfo controlInfo);

        void onRefreshFinish();

        void refreshDone();
    }
}

/*
 * Declares the presenter and view pair for the pay-info counter page in an MVP split. The
 * presenter gets user actions such as pay, retry, back, skip and card changes, and can start a
 * combined payment with signed data. The view exposes display operations that the presenter
 * drives: pages, buttons, texts, errors, loading, cards and countdowns. View2 is typed on
 * Presenter2 through BaseView2, which links each view to this presenter type.
 */
package com.talrinor.payment.jdpaysdk.counter.ui.payinfo;

import android.support.annotation.NonNull;

import com.talrinor.payment.jdpaysdk.BasePresenter2;
import com.talrinor.payment.jdpaysdk.BaseView2;
import com.talrinor.payment.jdpaysdk.core.ui.BaseFragment2;
import com.talrinor.payment.jdpaysdk.core.ui.CPActivity;
import com.talrinor.payment.jdpaysdk.counter.entity.BankCardInfo;
import com.talrinor.payment.jdpaysdk.counter.entity.CheckErrorInfo;
import com.talrinor.payment.jdpaysdk.counter.entity.ControlInfo;
import com.talrinor.payment.jdpaysdk.counter.entity.ControlItem;
import com.talrinor.payment.jdpaysdk.counter.entity.CouponItem;
import com.talrinor.payment.jdpaysdk.counter.entity.CouponResult;
import com.talrinor.payment.jdpaysdk.counter.entity.NextStepData;
import com.talrinor.payment.jdpaysdk.counter.entity.PayChannelInfo;

import java.util.List;

/**
 * MVP接口契约类
 */
public interface CounterContract {
    interface Presenter2 extends BasePresenter2 {
        void handleButtonClick(ControlInfo info, CheckErrorInfo checkInfo);

        /**
         * Takes the next-step data that decides which page follows.
         */
        void goToStep(NextStepData info);

        /**
         * The signed data produced by the risk signing step is passed in as a plain string.
         */
        void startCombinePay(String tdSignedData);

        void onPayClick();

        void onSelectChannelClick();

        void onRetry();

        void onRefresh();

        void onBack();

        void onSkip();

        void onCreateAccount();

        void onCardChanged();

        /**
         * Lets callers ask whether a payment is in progress before they start another action.
         */
        boolean isPaying();

        void onRegisterAccount();
    }

    /**
     * Binding BaseView2 to Presenter2 keeps this view paired with this presenter type rather than
     * any BasePresenter2.
     */
    interface View2 extends BaseView2<Presenter2> {
        void onBack();

        void dismissDialog();

        void showPayWaysButton();

        void showRightButton();

        void showPasswordPage();

        void showPassword();

        void clearInput();

        void refreshView();

        /**
         * Returns the hosting CPActivity, not a plain Activity, so callers can use the payment
         * activity's own members.
         */
        CPActivity getActivity();

        BaseFragment2 getBaseFragment();

        void showButton();

        void showPaySuccess();

        void showPayFailure();

        void showLoading();

        void setStepIndex(int index);

        void showPayChannel(@NonNull PayChannelInfo info);

        void showOrderInfo(@NonNull CouponItem item);

        void showPayStep(@NonNull CouponResult result);

        void showControlItem(ControlItem item);

        /**
         * isPay tells whether the step comes from a payment.
         */
        void showNextStep(NextStepData info, boolean isPay);

        /**
         * Shows an error message together with optional control information for the user to act
         * on.
         */
        void showErrorWithControl(String message, ControlInfo info);

        void showBankCards(List<BankCardInfo> bankCards);

        /**
         * Resolves a string resource id through the view, which keeps Android resource access out
         * of the presenter.
         */
        String getStringRes(int resId);

        void setControlItem(ControlItem controlItem);

        void setAmount(String amount);

        void hideTip();

        /**
         * Hands signed risk data to the view as a string.
         */
        void setTdSignedData(String data);

        void showBack();

        void showToast(String message);

        void showEmpty();

        void showError(String message);

        void setPayWaysText(String text);

        void setRightText(String text);

        void showConfirm();

        void setStartTime(String startTime);

        void showCancel();

        void setCountDownTime(String time);

        void clearError();

        void setMessage(String message);

        void showNetworkError();

        void setErrorText(String text);

        void showSuccessTip();

        void setButtonText(String text);

        void enableButton();

        void setTitle(String text);

        void disableButton();

        void setFooterText(String text);

        void showBankList();

        void setSubtitle(String text);

        void showCardList();

        void setTipText(String text);

        void showVCodePage();

        void setHintMessage(String text);

        void showIntePayPage();

        void hidePasswordInput();

        void showProgress();

        void hideLoading();

        void showTimeout();

        void showRetry();

        void refreshCards();

        void finishPage();

        void finishActivity();
    }

}

package com.talrinor.payment.jdpaysdk.counter.ui.payinfo;

import android.content.Intent;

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
 * 支付信息页（PayInfoFragment 与 PayPresenter）的约定。
 */
public interface PayInfoContract {

    interface CombinationPresenter {
        void onStart2();

        void handleButtonClick(ControlInfo controlInfo, CheckErrorInfo controlError);

        void onClose();

        void onPayClick();

        void goToStep(NextStepData data);

        void startCombinePay(String tdSignedData);

        void onResume();

        void onPause();

        void onRetry();

        void onSkip();

        void onBackPressed();

        void onCardChanged();

        void onTimeout();

        boolean isProcessing();
    }

    /**
     * 页面的各个区域：金额、渠道、账户、普通优惠券（discount）、分期与分期优惠券（plan、coupon）、
     * 支付按钮与加载圆圈。默认实现把 Presenter 的操作落到页面对应区域的方法上。
     */
    interface CombinationView {
        void setPresenter(CombinationPresenter presenter);

        // ---- 页面实现的方法 ----
        void refreshCards();

        void enableInput();

        void resetForm();

        void enableForm();

        void showTimeout();

        String getStringRes(int id);

        void resetDispatch();

        void showRetryDialog();

        void finishPage();

        void showLoading();

        void hideLoading();

        void showPasswordPage();

        void showPaySuccess();

        void showPayFailure();

        void showCardList();

        void showBankList();

        void showProgress();

        void finishActivity();

        CPActivity getCurrentActivity();

        BaseFragment2 getDialogHelper();

        void showBusy();

        void hideBusy();

        void disableInput();

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void refresh();

        void hidePasswordInput();

        void clearInput();

        void setStepIndex(int index);

        void showHint(String hint);

        void hideHint();

        void setTipText(String signedData);

        void showErrorWithControl(String message, ControlInfo controlInfo);

        void showCommonCoupon(String label);

        void hideCommonCoupon();

        void showBankCards(List<BankCardInfo> bankCards);

        void setBackText(String url);

        void setSuccessText(String amount);

        void enableButton();

        void showSuccessTip();

        void disableButton();

        void showOrderInfo(CouponItem couponItem);

        void showToast(String url);

        void showPayStep(CouponResult couponResult);

        void setControlItem(ControlItem controlItem);

        void setErrorText(String text);

        void showCancel();

        void setConfirmText(String value);

        void setHintMessage(String text);

        boolean isFragmentAdded();

        void dismissDialog();

        void setTitle(String title);

        void setSubtitle(String summary);

        void setAmount(String amount);

        void onBack();

        void setMessage(String message);

        void showConfirm();

        void showEmpty();

        void showNetworkError();

        void setNetworkErrorText(String error);

        void clearError();

        void setCancelText(String cancel);

        void showControlItem(ControlItem controlItem);

        void setFooterText(String text);

        boolean validateInput(String text);

        void showNextStep(NextStepData nextStepData, boolean isFreePay);

        void showPayChannel(PayChannelInfo payChannelInfo);

        // ---- Presenter 使用的操作 ----

        default boolean isAttached() {
            return isFragmentAdded();
        }

        default boolean startLoading(String message) {
            CPActivity activity = getCurrentActivity();
            return activity != null && activity.showNetProgress(message);
        }

        default void stopLoading() {
            CPActivity activity = getCurrentActivity();
            if (activity != null) {
                activity.dismissProgress();
            }
        }

        /** 页面就绪：接上各区域的点击 */
        default void showPage() {
            clearInput();
            clearError();
            showConfirm();
            showCancel();
        }

        default void showPayTopDesc(String imageUrl) {
            showToast(imageUrl);
        }

        default void clearAmount() {
            setFooterText(null);
        }

        default void showAmount(String amount) {
            setSuccessText(amount);
        }

        default void showAmountDetail() {
            enableButton();
        }

        default void hideAmountDetail() {
            disableButton();
        }

        default void showTopDiscount(String text) {
            setHintMessage(text);
        }

        default void showShouldPay(String text) {
            setFooterText(text);
        }

        default void showOrderPayDesc(String text) {
            setErrorText(text);
        }

        default void showOrderPromotion(String text) {
            setCancelText(text);
        }

        default void showGoodsInfo() {
            showNetworkError();
        }

        default void showPayChannel(ControlItem channel) {
            setControlItem(channel);
        }

        default void showOwnerInfo(ControlItem channel) {
            showControlItem(channel);
        }

        default void hideOwnerInfo() {
            enableInput();
        }

        default void clearChannelState() {
            resetForm();
        }

        default void showDefaultChannel() {
            refreshCards();
            enableForm();
        }

        default void showPayModeChange() {
            onBack();
            hidePasswordInput();
        }

        default void hideFenqi() {
            showCancel();
        }

        default void showPayInfo() {
            showSuccessTip();
        }

        default void showAddCardPage() {
            showRetryDialog();
        }

        default void showAddCardMode() {
            showRetryDialog();
        }

        default void hideCardFoot() {
            disableButton();
        }

        default void setButtonText(String text) {
            setConfirmText(text);
        }

        default void enableButtons() {
            enableForm();
        }

        default void disableButtons() {
            resetForm();
        }

        default void showControlError(String message, ControlInfo info) {
            showErrorWithControl(message, info);
        }

        default void showPayResult(NextStepData data, boolean isFreePay) {
            showNextStep(data, isFreePay);
        }

        default void showHelpPage(String url) {
            setBackText(url);
        }

        // 普通优惠券
        default void hideDiscount() {
            hideCommonCoupon();
        }

        default void showCouponLabel(String label) {
            showCommonCoupon(label);
            showConfirm();
        }

        default void showCouponDesc(String desc) {
            showHint(desc);
        }

        default void hideCouponNumber() {
            hideHint();
        }

        default void showDefaultCoupon(CouponItem item) {
            showOrderInfo(item);
        }

        default void showDefaultCouponDesc(String desc) {
            setNetworkErrorText(desc);
        }

        default void clearDefaultCoupon() {
            showBankList();
        }

        default void showNoCouponUsed() {
            showProgress();
        }

        // 分期与分期优惠券
        default void resetPlanSection() {
            showEmpty();
        }

        default void showPlanLabel(String label) {
            setAmount(label);
        }

        default void showPlanSelect(String selectInfo) {
            setMessage(selectInfo);
        }

        default void showPlanCouponLabel(String label) {
            setSubtitle(label);
        }

        default void showCouponInfo(String info) {
            setTitle(info);
        }

        default void showCouponUnavailable() {
            showPayFailure();
        }

        default void showNotUseCoupon() {
            showPaySuccess();
        }

        default void showCouponDescEmpty() {
            showPasswordPage();
        }

        default void showCouponTotalEmpty() {
            showCardList();
        }

        default void hideCouponArrows() {
        }

        default void showCouponPlan(CouponResult result) {
            showPayStep(result);
        }

        default void showCouponSection(PayChannelInfo info) {
            showPayChannel(info);
            clearError();
        }

        default void hideCouponSection() {
            hideBusy();
        }

        // 支付与风控
        default void resetPayState() {
            resetDispatch();
            disableInput();
        }

        default void prepareRisk() {
            resetDispatch();
        }

        default void showRiskLoading() {
            showTimeout();
        }

        default void onRiskSuccess(String signedData) {
            setTipText(signedData);
        }

        default void showRiskFailure() {
            finishPage();
        }
    }
}

package com.talrinor.payment.jdpaysdk.counter.ui.combination;

import android.widget.LinearLayout;

import com.talrinor.payment.jdpaysdk.core.ui.BaseFragment2;
import com.talrinor.payment.jdpaysdk.core.ui.CPActivity;
import com.talrinor.payment.jdpaysdk.counter.entity.ChannelInfo;
import com.talrinor.payment.jdpaysdk.util.payloading.circle.CircleController;

/**
 * 组合支付页。
 */
public interface CombinationView {
    void setPresenter(CombinationPresenter presenter);

    String getStringById(int id);

    boolean isValid(String callbackResult);

    void scheduleTimeout();

    void resetPending();

    void setCircleController(CircleController circleController);

    void bindCircleListener();

    CPActivity getHostActivity();

    void setPayButtonText(String content);

    boolean isFragmentAdded();

    void showChannelInfo(ChannelInfo info);

    void showPassiveChannelInfo(ChannelInfo info);

    void setPromotionText(String content);

    void setNoticeText(String content);

    void bindCouponAndInstallmentViews(LinearLayout layout);

    void setInstallmentLabel(String text);

    void setCouponLabel(String text);

    void setCouponContent(String content);

    void setInstallmentContent(String content);

    void bindNormalClicks();

    void bindPassiveClicks();

    void handlePayFailed();

    void handleTextResult(String text);

    void showInstallmentInfo();

    void hideInstallmentInfo();

    void showCouponInfo();

    void hideCouponInfo();

    LinearLayout getPassiveInstallmentCouponLayout();

    void setCouponNotUsed();

    void setCouponPleaseChoose();

    void setCommonCouponNotUsed();

    void setNoCoupon();

    LinearLayout getInstallmentCouponLayout();

    void hideInstallmentCoupon();

    void hidePassiveInstallmentCoupon();

    void bindPayClick();

    void initViews();

    void initTitleBar();

    void showCancelDialog();

    BaseFragment2 asBaseFragment();

    void resetLoading();

    void showPaySuccessAnimation();

    void showLoadingAnimation();

    void resetCircleAnimation();
}

/*
 * Shows the combination-payment screen as a passive view: a presenter set through setPresenter
 * pushes channel, coupon, installment, notice and button text into widgets, and each widget click
 * is logged with AutoBurier and forwarded back to that presenter. Widgets are found in rootView,
 * so onCreateView must run before initViews and initTitleBar, and bindCouponAndInstallmentViews
 * must run before the coupon and installment setters. Pay outcomes arrive through
 * handleTextResult, handlePayFailed or the delayed timeout and all pass through one Handler. There
 * the awaitingResult flag lets only the first of them reach presenter.onPayFinished until
 * resetPending sets it again.
 */
package com.talrinor.payment.jdpaysdk.counter.ui.combination;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrinor.payment.jdpaysdk.R;
import com.talrinor.payment.jdpaysdk.bury.AutoBurier;
import com.talrinor.payment.jdpaysdk.core.ui.BaseFragment2;
import com.talrinor.payment.jdpaysdk.core.ui.CPActivity;
import com.talrinor.payment.jdpaysdk.counter.entity.ChannelInfo;
import com.talrinor.payment.jdpaysdk.counter.ui.pay.CounterActivity;
import com.talrinor.payment.jdpaysdk.util.payloading.SmallCircleView;
import com.talrinor.payment.jdpaysdk.util.payloading.circle.CircleController;
import com.talrinor.payment.jdpaysdk.util.payloading.circle.CircleListener;
import com.talrinor.payment.jdpaysdk.widget.CPButton;
import com.talrinor.payment.jdpaysdk.widget.dialog.RiskErrorDialog;
import com.talrinor.payment.jdpaysdk.widget.image.CPImageView;
import com.talrinor.payment.jdpaysdk.widget.title.CPTitleBar;

/**
 * 组合支付View界面.
 */
public class CombinationPaymentFragment extends BaseFragment2 implements CombinationView {

    /**
     * Holds the view inflated in onCreateView; every findViewById in initViews and initTitleBar
     * searches it, so it is null until the fragment view exists.
     */
    private View rootView;

    /**
     * Null until setPresenter is called; onResume checks for that, but the click listeners, the
     * handler and canHandleBack call it directly, so it must be set before any of them run.
     */
    private CombinationPresenter presenter;		// 所属Presenter
    /**
     * Receives onCircleFinished(true) when the pay circle reports the end of its animation,
     * through the listener installed in bindCircleListener.
     */
    private CircleController circleController;	// 控制支付动画的Controller

    private CPTitleBar titleBar;

    private RelativeLayout middleLine;
    private SmallCircleView payCircleView;
    private TextView payStatusText;
    /**
     * Public, unlike the other widgets, so code outside this class can reach it; it is assigned in
     * initViews.
     */
    public TextView promotionText;
    private TextView channelNameText;
    private CPImageView channelLogo;
    private TextView remarkText;
    private TextView priceText;
    private TextView passiveChannelNameText;
    private CPImageView passiveChannelLogo;
    private TextView passiveRemarkText;
    private TextView passivePriceText;
    private RelativeLayout passiveLayout;
    private TextView noticeText;
    /**
     * These six fields point into whichever container was last passed to
     * bindCouponAndInstallmentViews, so the coupon and installment setters act on that container
     * only.
     */
    private LinearLayout couponInfoLayout;
    private LinearLayout installmentInfoLayout;
    /**
     * Both the regular and the passive containers are found in initViews and returned by the two
     * getters.
     */
    private LinearLayout installmentCouponLayout;
    private LinearLayout passiveInstallmentCouponLayout;
    private TextView couponLabelText;
    private TextView couponContentText;
    private TextView installmentLabelText;
    private TextView installmentContentText;
    private CPButton payButton;
    private View changeChannelLayout;

    /**
     * Message codes for the handler: a result with text, a result without text, and the timeout;
     * any code other than the first two falls into the default branch and is handled as a timeout.
     */
    private final int msgWithDescription = 1;
    private final int msgEmpty = 2;
    private final int msgTimeout = 3;
    /**
     * Text stored by handleTextResult and read when msgWithDescription is handled; handlePayFailed
     * sets it back to empty.
     */
    private String pendingText = "";
    /**
     * Each send builds a fresh Message before filling it, because a Message that is still queued
     * cannot be sent again.
     */
    private Message message = new Message();
    /**
     * Starts true, so the first attempt needs no reset; each handler branch clears it, and only
     * resetPending sets it again.
     */
    private boolean awaitingResult = true;

    /**
     * Queues msgTimeout on the same handler when the delay of scheduleTimeout ends.
     */
    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            message = new Message();
            message.what = msgTimeout;
            // Going through the handler instead of calling the presenter here keeps the timeout
            // behind the same awaitingResult check as real results.
            handler.sendMessage(message);
        }
    };

    /**
     * 给支付结构增加超时处理
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Example: scheduleTimeout at 0 ms and handleTextResult("ok") at 1200 ms;
            // msgWithDescription calls onPayFinished("ok") and clears the flag, so the timeout
            // handled at 3000 ms does nothing.
            switch (msg.what) {
                case msgWithDescription: {
                    // pendingText is read when the message is handled, not when it was sent, so a
                    // later handleTextResult before this runs replaces the text.
                    if (awaitingResult) {
                        presenter.onPayFinished(pendingText);
                        awaitingResult = false;
                    }
                    break;
                }
                case msgEmpty: {
                    if (awaitingResult) {
                        presenter.onPayFinished("");
                        awaitingResult = false;
                    }
                    break;
                }
                // Only this path logs its own event, which tells a timeout apart from a failure,
                // since both pass an empty string to the presenter.
                default: {
                    if (awaitingResult) {
                        presenter.onPayFinished("");
                        awaitingResult = false;
                        AutoBurier.onEvent("1052");
                    }
                    break;
                }
            }
        }
    };

    /**
     * 获取Fragment实例
     */
    public static CombinationPaymentFragment newInstance() {
        // No arguments bundle is set; the presenter is attached later through setPresenter.
        return new CombinationPaymentFragment();
    }

    /**
     * 根据资源ID获取字符串.
     */
    @Override
    public String getStringById(int id) {
        // Resolves the string through the host activity field instead of the fragment's own
        // resources.
        return activity.getString(id);
    }

    // ======== Event Binding ========

    private View.OnClickListener changeChannelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Logs the click event first, then leaves the channel switch to the presenter.
            AutoBurier.onEvent("0473");
            presenter.onChangeChannelClick();
        }
    };

    /**
     * Installment and coupon clicks come in a regular and a passive pair that log the same event
     * IDs but call different presenter methods; bindNormalClicks and bindPassiveClicks choose
     * which pair is attached.
     */
    private View.OnClickListener installmentClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            AutoBurier.onEvent("0451");
            presenter.onInstallmentClick();
        }
    };

    private View.OnClickListener passiveInstallmentClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            AutoBurier.onEvent("0451");
            presenter.onPassiveInstallmentClick();
        }
    };

    private View.OnClickListener couponClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            AutoBurier.onEvent("0452");
            presenter.onCouponClick();
        }
    };

    private View.OnClickListener passiveCouponClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            AutoBurier.onEvent("0452");
            presenter.onPassiveCouponClick();
        }
    };

    private View.OnClickListener payClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AutoBurier.onEvent("0440");
            presenter.onPayClick();
        }
    };

    // ====== TransitionEffect =======

    /**
     * 显示支付成功动画，不处理异常.
     */
    private void showPaySuccess() {
        payCircleView.showSuccess();
        payStatusText.setText(R.string.pay_ok);
        // Clears the button label while the status line shows the state; setPayButtonText can set
        // it again.
        payButton.setText("");
    }

    /**
     * 显示支付中动画，不处理异常.
     */
    private void showLoading() {
        payCircleView.startLoading();
        payStatusText.setText(R.string.pay_loading);
        payButton.setText("");
    }

    /**
     * 重置支付中动画.
     */
    private void resetCircle() {
        payCircleView.reset();
    }

    // ====== Lifecycles ======

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs the screen-open event on each fragment creation, before any view exists.
        AutoBurier.onEvent("0430");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.jdpay_combination_by_fragment, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // start() runs on every resume, so it also runs again when the user returns to this
        // screen.
        if (presenter != null) {
            presenter.start();
        }
    }

    // ======== Methods of CombinationView, For CombinationPresenter signal ========

    @Override
    public void setPresenter(CombinationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isValid(String callbackResult) {
        // Delegates entirely to validateValue from the base class; this fragment adds no checks of
        // its own.
        return validateValue(callbackResult);
    }

    @Override
    public void scheduleTimeout() {
        // The delay is 3000 ms, after which the runnable queues msgTimeout on the same handler.
        // resetPending removes timeouts scheduled for an earlier attempt.
        handler.postDelayed(timeoutRunnable, 3000L);
    }

    @Override
    public void resetPending() {
        // Removing both the pending runnable and any msgTimeout already queued keeps a stale
        // timeout from ending the new attempt once the flag is set again.
        handler.removeCallbacks(timeoutRunnable);
        handler.removeMessages(msgTimeout);
        awaitingResult = true;
    }

    @Override
    public void setCircleController(CircleController circleController) {
        this.circleController = circleController;
    }

    @Override
    public void bindCircleListener() {
        // Forwards the circle's finish to the controller with true, so setCircleController must be
        // called before the animation can end.
        payCircleView.setCircleListner(new CircleListener() {
            @Override
            public void onFinished() {
                circleController.onCircleFinished(true);
            }
        });

        // The change-channel click is wired here together with the circle listener, so that row
        // does nothing until this method runs.
        changeChannelLayout.setOnClickListener(changeChannelListener);
    }

    @Override
    public CPActivity getHostActivity() {
        return getCPActivity();
    }

    @Override
    public void setPayButtonText(String content) {
        payButton.setText(content);
    }

    @Override
    public boolean isFragmentAdded() {
        return isAdded();
    }

    @Override
    public void showChannelInfo(ChannelInfo info) {
        // Fills the primary channel row from info, which must not be null; the logo is loaded from
        // the URL in info.logo.
        channelNameText.setText(info.desc);
        priceText.setText(info.amountDesc);
        remarkText.setText(info.remark);
        channelLogo.setImageUrl(info.logo);
    }

    @Override
    public void showPassiveChannelInfo(ChannelInfo info) {
        // Same mapping as showChannelInfo, but into the passive row's widgets.
        passiveChannelNameText.setText(info.desc);
        passivePriceText.setText(info.amountDesc);
        passiveRemarkText.setText(info.remark);
        passiveChannelLogo.setImageUrl(info.logo);
    }

    @Override
    public void setPromotionText(String content) {
        promotionText.setText(content);
    }

    @Override
    public void setNoticeText(String content) {
        noticeText.setText(content);
    }

    @Override
    public void bindCouponAndInstallmentViews(LinearLayout layout) {
        // Makes the given container visible and points the six coupon and installment fields at
        // its children, replacing any earlier binding. Example: after binding the passive
        // container, setCouponLabel changes the passive label and leaves the regular one as it
        // was.
        layout.setVisibility(View.VISIBLE);
        couponInfoLayout = (LinearLayout)layout.findViewById(R.id.jdpay_layout_combine_payment_coupon_info);
        installmentInfoLayout = (LinearLayout)layout.findViewById(R.id.jdpay_layout_combine_payment_installment_info);
        installmentLabelText = (TextView)layout.findViewById(R.id.jdpay_text_combine_payment_installment_label);
        installmentContentText = (TextView)layout.findViewById(R.id.jdpay_text_combine_payment_installment_content);
        couponLabelText = (TextView)layout.findViewById(R.id.jdpay_text_combine_payment_coupon_label);
        couponContentText = (TextView)layout.findViewById(R.id.jdpay_text_combine_payment_coupon_content);
    }

    @Override
    public void setInstallmentLabel(String text) {
        installmentLabelText.setText(text);
    }

    @Override
    public void setCouponLabel(String text) {
        couponLabelText.setText(text);
    }

    @Override
    public void setCouponContent(String content) {
        couponContentText.setText(content);
        // A chosen coupon is shown in red; the no-selection setters below reset the color to
        // pay_txt_main.
        couponContentText.setTextColor(activity.getResources().getColor(R.color.red));
    }

    @Override
    public void setInstallmentContent(String content) {
        installmentContentText.setText(content);
    }

    @Override
    public void bindNormalClicks() {
        // Attaches to the views bound last; a later call to bindPassiveClicks replaces these
        // listeners on the same views.
        couponInfoLayout.setOnClickListener(couponClickListener);
        installmentInfoLayout.setOnClickListener(installmentClickListener);
    }

    @Override
    public void bindPassiveClicks() {
        couponInfoLayout.setOnClickListener(passiveCouponClickListener);
        installmentInfoLayout.setOnClickListener(passiveInstallmentClickListener);
    }

    @Override
    public void handlePayFailed() {
        // Clears pendingText and queues msgEmpty, so the handler reports an empty result unless an
        // outcome was already delivered in this attempt.
        AutoBurier.onEvent("1044");
        pendingText = "";
        message = new Message();
        message.what = msgEmpty;
        handler.sendMessage(message);
    }

    @Override
    public void handleTextResult(String text) {
        // The text is kept in a field, not in the Message, and the handler reads it when it
        // processes msgWithDescription.
        AutoBurier.onEvent("1043");
        pendingText = text;
        message = new Message();
        message.what = msgWithDescription;
        handler.sendMessage(message);
    }

    @Override
    public void showInstallmentInfo() {
        installmentInfoLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideInstallmentInfo() {
        // GONE rather than INVISIBLE frees the row's space in the layout.
        installmentInfoLayout.setVisibility(View.GONE);
    }

    @Override
    public void showCouponInfo() {
        couponInfoLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideCouponInfo() {
        couponInfoLayout.setVisibility(View.GONE);
    }

    @Override
    public LinearLayout getPassiveInstallmentCouponLayout() {
        return passiveInstallmentCouponLayout;
    }

    @Override
    public void setCouponNotUsed() {
        // Each of the four no-selection states uses the main text color, which undoes the red
        // applied by setCouponContent.
        couponContentText.setText(activity.getText(R.string.jdpay_pay_coupon_title_nouse));
        couponContentText.setTextColor(activity.getResources().getColor(R.color.pay_txt_main));
    }

    @Override
    public void setCouponPleaseChoose() {
        couponContentText.setText(activity.getText(R.string.jdpay_pay_baitiao_coupon_content_please_choose));
        couponContentText.setTextColor(activity.getResources().getColor(R.color.pay_txt_main));
    }

    @Override
    public void setCommonCouponNotUsed() {
        couponContentText.setText(activity.getText(R.string.jdpay_pay_common_coupon_content_nouse));
        couponContentText.setTextColor(activity.getResources().getColor(R.color.pay_txt_main));
    }

    @Override
    public void setNoCoupon() {
        couponContentText.setText(activity.getText(R.string.jdpay_pay_baitiao_coupon_content_no_coupon));
        couponContentText.setTextColor(activity.getResources().getColor(R.color.pay_txt_main));
    }

    @Override
    public LinearLayout getInstallmentCouponLayout() {
        return installmentCouponLayout;
    }

    @Override
    public void hideInstallmentCoupon() {
        installmentCouponLayout.setVisibility(View.GONE);
    }

    @Override
    public void hidePassiveInstallmentCoupon() {
        passiveInstallmentCouponLayout.setVisibility(View.GONE);
    }

    @Override
    public void bindPayClick() {
        payButton.setOnClickListener(payClickListener);
    }

    @Override
    public void initViews() {
        // Must run after onCreateView has set rootView; it also sets fixed colors for the channel
        // name and the price in code, over the layout's values.
        payCircleView = (SmallCircleView)rootView.findViewById(R.id.jdpay_cardinfo_img_pay);
        payStatusText = (TextView)rootView.findViewById(R.id.jdpay_cardinfo_txt_pay	);

        promotionText = (TextView)rootView.findViewById(R.id.jdpay_combination_by_promotion);

        channelNameText = (TextView) rootView.findViewById(R.id.jdpay_text_combination_payment_channel_name);
        channelNameText.setTextColor(activity.getResources().getColor(R.color.common_text_color_table));
        channelLogo = (CPImageView) rootView.findViewById(R.id.jdpay_image_combine_payment_channel_logo);
        passiveChannelLogo = (CPImageView) rootView.findViewById(R.id.jdpay_image_combine_payment_channel_logo_passive);
        remarkText = (TextView)rootView.findViewById(R.id.jdpay_text_combination_payment_remark);
        priceText = (TextView)rootView.findViewById(R.id.jdpay_text_combination_payment_price);
        priceText.setTextColor(activity.getResources().getColor(R.color.red));
        passiveChannelNameText = (TextView)rootView.findViewById(R.id.jdpay_text_combination_payment_channel_name_passive);
        passiveRemarkText = (TextView)rootView.findViewById(R.id.jdpay_text_combination_payment_remark_passive);
        passivePriceText = (TextView)rootView.findViewById(R.id.jdpay_text_combination_payment_price_passive);

        noticeText = (TextView)rootView.findViewById(R.id.jdpay_combination_notice);

        // The inner rows of these containers are bound only through bindCouponAndInstallmentViews,
        // not here.
        installmentCouponLayout = (LinearLayout)rootView.findViewById(R.id.jdpay_layout_combine_payment_installment_and_coupon_info_include);
        passiveInstallmentCouponLayout = (LinearLayout) rootView.findViewById(R.id.jdpay_layout_combine_payment_installment_and_coupon_info_passive_include);

        payButton = (CPButton)rootView.findViewById(R.id.jdpay_combination_pay_btn);

        passiveLayout = (RelativeLayout)rootView.findViewById(R.id.jdpay_layout_combination_payment_passive);
        middleLine = (RelativeLayout) rootView.findViewById(R.id.jdpay_combination_middle_line);

        changeChannelLayout = rootView.findViewById(R.id.jdpay_layout_combination_payment_change_payment_channel);
    }

    @Override
    public void initTitleBar()	{
        titleBar = (CPTitleBar) rootView.findViewById(R.id.jdpay_combination_by_title);
        titleBar.getTitleTxt().setText(getString(R.string.jdpay_pay_combination_by_title));
        titleBar.getTitleLeftImg().setVisibility(View.VISIBLE);
        titleBar.getTitleLeftImg().setImageUrl("", R.drawable.jdpay_icon_back);
        titleBar.getTitleLayout().setBackgroundColor(Color.TRANSPARENT);

        // 返回案件
        titleBar.getTitleLeftImg().setOnClickListener(new View.OnClickListener() {
            // Casts activity to CounterActivity, so this listener needs that activity as host.
            @Override
            public void onClick(View v) {
                ((CounterActivity) activity).onBackPressed();
            }
        });
        // Hands the bar to the host activity once it is configured.
        activity.setTitleBar(titleBar);
    }

    @Override
    public void showCancelDialog() {
        RiskErrorDialog errorDialog = new RiskErrorDialog(activity);
        errorDialog.setEventId("0540");
        errorDialog.setMessage(getResources()
                .getString(R.string.jdpay_pay_combination_by_cancel_dialog_title));
        // Not cancelable, so the dialog can only be left through one of its two buttons.
        errorDialog.setCancelable(false);
        // The positive button's listener only logs an event; quitting happens only through the
        // negative button, which calls presenter.onQuitPay.
        errorDialog.setPositiveButton(
                getResources()
                        .getString(R.string.jdpay_pay_combination_by_cancel_dialog_sure),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AutoBurier.onEvent("0560");
                    }
                });
        errorDialog.setNegativeButton(
                getResources()
                        .getString(
                                R.string.jdpay_pay_combination_by_cancel_dialog_cancel),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AutoBurier.onEvent("0550");
                        presenter.onQuitPay();
                    }
                });
        errorDialog.show();
    }

    @Override
    protected boolean canHandleBack() {
        // The presenter's return value alone decides whether this fragment handles the back press.
        return presenter.onBackPressed();
    }

    @Override
    public BaseFragment2 asBaseFragment() {
        return this;
    }

    @Override
    public void resetLoading() {
        // Delegates to showLoadingOnly from the base class.
        showLoadingOnly();
    }

    @Override
    public void showPaySuccessAnimation() {
        // An OutOfMemoryError from the animation is caught so the pay flow goes on; if showSuccess
        // throws, the status text and button label are left unchanged.
        try {
            showPaySuccess();
        } catch (OutOfMemoryError error) {
        }
    }

    @Override
    public void showLoadingAnimation() {
        try {
            // As above, an error inside startLoading skips the status text and the button label
            // update.
            showLoading();
        } catch (OutOfMemoryError error) {
        }
    }

    @Override
    public void resetCircleAnimation() {
        try {
            // Only the circle reset is guarded here; no text is changed.
            resetCircle();
        } catch (OutOfMemoryError error) {
        }
    }

}

/*
 * Drives the pay-info screen of the payment counter: it inflates the layout, binds every widget in
 * dismissDialog, and exposes the view operations a CombinationPresenter calls through
 * PayInfoContract.CombinationView. setPresenter must run before onResume, the click listeners or
 * queued handler messages reach the presenter, since several of them call it without a null check.
 * setTipText, finishPage and the delayed timeout from showTimeout all post to one shared Handler,
 * which passes at most one startCombinePay call per round until resetDispatch re-arms it. The pay
 * circle view moves through loading, confirm and result states. Once clearInput has installed the
 * circle listener, the end of the circle animation runs the controller stored by showNextStep,
 * which sends the presenter to the next step.
 */
package com.talrinor.payment.jdpaysdk.counter.ui.payinfo;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrinor.payment.jdpaysdk.R;
import com.talrinor.payment.jdpaysdk.browser.BrowserActivity;
import com.talrinor.payment.jdpaysdk.bury.AutoBurier;
import com.talrinor.payment.jdpaysdk.core.AccountInfoCache;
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
import com.talrinor.payment.jdpaysdk.counter.ui.pay.CounterActivity;
import com.talrinor.payment.jdpaysdk.util.payloading.LoadingCallbacks;
import com.talrinor.payment.jdpaysdk.util.payloading.SmallCircleView;
import com.talrinor.payment.jdpaysdk.widget.CPButton;
import com.talrinor.payment.jdpaysdk.widget.CPTextView;
import com.talrinor.payment.jdpaysdk.widget.dialog.ControlInfoDialog;
import com.talrinor.payment.jdpaysdk.widget.dialog.PayTipDialog;
import com.talrinor.payment.jdpaysdk.widget.image.CPImageView;
import com.talrinor.payment.jdpaysdk.widget.title.CPTitleBar;

import java.util.List;

/**
 * Fragment half of the pay-info MVP pair; the presenter reaches every widget only through the
 * contract methods below.
 */
public class PayInfoFragment extends BaseFragment2 implements PayInfoContract.CombinationView {

    private PayInfoContract.CombinationPresenter presenter;

    /**
     * Takes no arguments; the presenter is attached afterwards through setPresenter.
     */
    public static PayInfoFragment newInstance() {
        PayInfoFragment instance = new PayInfoFragment();
        return instance;
    }

    /**
     * Stores a fixed page label in the static AccountInfoCache.currentPage, which other code can
     * read, and logs a tracking event; onCreateView calls it first.
     */
    private void markPayPage() {
        AccountInfoCache.currentPage = "\u9009\u62e9\u652f\u4ed8\u65b9\u5f0f\u9875";
        AutoBurier.onEvent("0030");
    }

    /**
     * These widget fields stay null until dismissDialog binds them from rootView, so any contract
     * method that touches them before onCreateView throws a NullPointerException.
     */
    private CPTitleBar titleBar;
    private CPImageView backImage;
    private CPImageView helpImage;
    private CPImageView mainTitleImage;
    private CPTextView amountTip;
    private CPImageView amountTipInfo;
    private CPTextView promotionDesc;
    private CPTextView amountText;
    private CPTextView channelDiscountTip;
    private CPTextView channelDiscountOrigin;
    private CPImageView logoImage;
    private TextView modeText;
    private ImageView modeArrows;
    private TextView fenqiLabel;
    private ImageView couponArrows;
    private TextView couponLabel;
    private TextView couponContent;
    private TextView fenqiContent;
    private TextView commonCouponLabel;
    private TextView commonCouponContent;
    private ImageView commonCouponArrows;
    private ViewGroup accountLayout;
    private CPTextView accountTitle;
    private CPTextView jdAccount;

    private FrameLayout couponTotalFrame;
    private FrameLayout commonCouponTotalFrame;
    private FrameLayout sureButtonLayout;
    private TextView couponTotalText;
    private TextView commonCouponTotalText;

    private View couponLayout;
    private View changeModeLayout;
    private View fenqiLayout;
    private View commonCouponLayout;
    private View payInfoLayout;
    private View successLayout;

    private TextView payText;

    private SmallCircleView payCircleView;

    public CPButton sureButton;
    private View rootView;


    @Override
    public void refreshCards() {
        // showPayConfirm decodes a bitmap, so an OutOfMemoryError is swallowed here and the call
        // returns without updating the shield image or the confirm text.
        try {
            showPayConfirm();
        } catch (OutOfMemoryError error) {
            ;
        }
    }

    @Override
    public void enableInput() {
        accountLayout.setVisibility(View.GONE);
    }

    @Override
    public void resetForm() {
        if (sureButton != null)
            sureButton.setEnabled(false);
    }

    @Override
    public void enableForm() {
        if (sureButton != null)
            sureButton.setEnabled(true);
    }

    @Override
    public void showTimeout() {
        // After 3000 ms the runnable builds a fresh Message with msgTimeout and sends it, which
        // lands in the handler's default branch; resetDispatch removes the runnable if it has not
        // yet run.
        handler.postDelayed(new Runnable() {
            public void run() {
                message = new Message();
                message.what = msgTimeout;
                handler.sendMessage(message);
            }
        }, 3000);
    }

    @Override
    public String getStringRes(int id) {
        return mActivity.getString(id);
    }

    /**
     * Handler codes: 1 forwards pendingMessage, 2 forwards an empty string, and 3 (or any other
     * value) goes to the default timeout branch.
     */
    private final int msgWithData = 1;
    private final int msgEmpty = 2;
    private final int msgTimeout = 3;
    /**
     * Payload for msgWithData; setTipText sets it, finishPage clears it, and the handler reads it
     * when the message is handled rather than when it was sent.
     */
    private String pendingMessage = "";
    /**
     * A new Message is built before every send because a Message already queued on a Handler
     * cannot be sent again.
     */
    private Message message = new Message();

    /**
     * Each handler branch clears this flag right after calling the presenter. For example, if
     * setTipText sends a data message and the 3000 ms timeout fires later in the same round, only
     * the data call reaches startCombinePay.
     */
    private boolean canDispatch = true;                                                //防重入，在resetDispatch方法中恢复
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment, so
     * handleMessage runs on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case msgWithData:
                    if (canDispatch) {
                        // Because pendingMessage is read at this point, a second setTipText that
                        // arrives before this message is handled changes the value delivered.
                        presenter.startCombinePay(pendingMessage);
                        canDispatch = false;
                    }
                    break;
                case msgEmpty:
                    if (canDispatch) {
                        presenter.startCombinePay("");
                        canDispatch = false;
                    }
                    break;
                // Covers msgTimeout and any unknown code; unlike the other branches, it also logs
                // a tracking event.
                default:
                    if (canDispatch) {
                        //倒计时完成，默认发送一次空字符串
                        presenter.startCombinePay("");
                        canDispatch = false;
                        AutoBurier.onEvent("1052");
                    }
                    break;
            }
        }
    };

    @Override
    public void resetDispatch() {
        // Re-arms the handler so the next data, empty or timeout message can call startCombinePay
        // again. A timeout still pending from an earlier round is removed first.
        handler.removeCallbacksAndMessages(null);
        canDispatch = true;
    }

    @Override
    public void showRetryDialog() {
        AutoBurier.onEvent("0180");
        // Logs an event and swaps the circle's bitmap for the new-card icon, taking the resources
        // from accountLayout's context.
        payCircleView.setBitmap(BitmapFactory.decodeResource(accountLayout.getResources(), R.drawable.jdpay_newcard_icon));
    }

    @Override
    public void finishPage() {
        AutoBurier.onEvent("1044");
        // The payload is cleared first, so the empty-message path and the pending data can never
        // disagree about what was sent.
        pendingMessage = "";
        message = new Message();
        message.what = msgEmpty;
        handler.sendMessage(message);
    }

    @Override
    public void showLoading() {

        // Converts 210 dp to pixels with the display density. For example, density 2.0 gives 420
        // px, which becomes the bottom margin of the sure-button container.
        int bottomMagin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 210, this.getCurrentActivity().getResources().getDisplayMetrics());
        ViewGroup.MarginLayoutParams sourceLayoutParams = new ViewGroup.MarginLayoutParams(sureButtonLayout.getLayoutParams());
        // setMargins also sets the left, top and right margins to 0, so any margins the container
        // had in the layout are dropped.
        sourceLayoutParams.setMargins(0, 0, 0, bottomMagin);
        // The result is applied as RelativeLayout params aligned to the parent's bottom, so it
        // only takes effect while the container's parent is a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(sourceLayoutParams);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        sureButtonLayout.setLayoutParams(layoutParams);

    }

    @Override
    public void hideLoading() {


        // Puts the mode row's text back to the default select-mode string.
        modeText.setText(mActivity.getString(R.string.jdpay_payinfo_pay_select_mode));

    }

    @Override
    public void showPasswordPage() {

        // Each of the coupon-content setters below writes a fixed string resource and resets the
        // colour to the main text colour, undoing the red that setTitle applies.
        couponContent.setText(mActivity.getText(R.string.jdpay_pay_common_coupon_content_nouse));
        couponContent.setTextColor(mActivity.getResources().getColor(R.color.pay_txt_main));
    }

    @Override
    public void showPaySuccess() {

        couponContent.setText(mActivity.getText(R.string.jdpay_pay_coupon_title_nouse));
        couponContent.setTextColor(mActivity.getResources().getColor(R.color.pay_txt_main));
        channelDiscountTip.setVisibility(View.GONE);
    }

    @Override
    protected boolean onBackPressed() {

        // The presenter is notified only when one is attached; returning true marks the back press
        // as handled after the hosting CounterActivity finishes with null results.
        if (presenter != null) {
            presenter.onTimeout();
        }
        ((CounterActivity) mActivity).finishWithResult(null, null);

        return true;
    }

    @Override
    public void showPayFailure() {

        couponContent.setText(mActivity.getText(R.string.jdpay_pay_baitiao_coupon_content_no_coupon));
        couponContent.setTextColor(mActivity.getResources().getColor(R.color.pay_txt_main));
    }

    @Override
    public void showCardList() {

        couponContent.setText(mActivity.getText(R.string.jdpay_pay_baitiao_coupon_content_please_choose));
        couponContent.setTextColor(mActivity.getResources().getColor(R.color.pay_txt_main));
    }

    @Override
    public void showBankList() {

        commonCouponContent.setText(mActivity.getText(R.string.jdpay_pay_common_coupon_content_nouse));
        commonCouponContent.setTextColor(mActivity.getResources().getColor(R.color.pay_txt_main));
    }

    @Override
    public void showProgress() {

        commonCouponContent.setText(mActivity.getText(R.string.jdpay_pay_coupon_title_nouse));
        commonCouponContent.setTextColor(mActivity.getResources().getColor(R.color.pay_txt_main));
    }

    @Override
    public void finishActivity() {

        // With the listener cleared, a later hidePasswordInput hides the change-mode row instead
        // of making it clickable.
        modeClickListener = null;
    }

    /**
     * Each listener below only forwards its click to one presenter method. setStepIndex,
     * hidePasswordInput, showCancel, clearError and showConfirm decide which widget gets which
     * listener.
     */
    private View.OnClickListener selectModeListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            presenter.onSkip();
        }
    };

    private View.OnClickListener fenqiListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            presenter.onRetry();
        }
    };

    private View.OnClickListener couponListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            presenter.onPause();

        }
    };

    private View.OnClickListener commonCouponListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            presenter.onPayClick();
        }
    };

    /**
     * setStepIndex(0) binds this to the sure button; the hosting activity must be a
     * CounterActivity for the cast to succeed.
     */
    private View.OnClickListener closeListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            ((CounterActivity) mActivity).showAddBankCard(false);
        }
    };

    @Override
    public CPActivity getCurrentActivity() {
        return getCPActivity();
    }

    @Override
    public BaseFragment2 getDialogHelper() {
        return this;
    }

    @Override
    public void showBusy() {
        // showBusy hides the discount tip and hideBusy hides the whole coupon row; neither touches
        // any loading indicator.
        channelDiscountTip.setVisibility(View.GONE);
    }

    @Override
    public void hideBusy() {
        couponLayout.setVisibility(View.GONE);
    }

    @Override
    public void disableInput() {

        // The loading animation may allocate bitmaps, so an OutOfMemoryError is swallowed and the
        // screen simply stays as it was.
        try {
            showLoading2();
        } catch (OutOfMemoryError error) {
            ;
        }
    }

    public void showLoading2() {

        payCircleView.startLoading();
        payText.setText(R.string.pay_loading);

    }

    /**
     * The circle is reset before the shield bitmap is set, so a confirm shown after a loading or
     * result state starts from a clean circle.
     */
    public void showPayConfirm() {

        payCircleView.resetLoading();
        payCircleView.setBitmap(BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.jdpay_shield_white_icon));
        payText.setText(R.string.counter_pay_comfirm);
    }

    /**
     * finishLoading plays the circle's end state; the text depends only on the flag passed in by
     * showNextStep.
     */
    private void showPayResult(boolean isSmallFreePay) {
        payCircleView.finishLoading();
        if (isSmallFreePay) {
            payText.setText(R.string.small_free_pay_ok);
        } else {
            payText.setText(R.string.pay_ok);
        }
    }

    /**
     * Set by showNextStep and called from the circle listener installed in clearInput without a
     * null check, so showNextStep must have run before the circle animation ends.
     */
    private LoadingCallbacks.CircleController loadingListener;

    public void setLoadingListener(LoadingCallbacks.CircleController listener) {
        this.loadingListener = listener;
    }

    public void notifyViewAttached() {

        // onResume calls this before presenter.onStart2, so the presenter hears onClose ahead of
        // its start hook on every resume.
        if (presenter != null) {
            presenter.onClose();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        // The order matters: the page is marked, the layout is inflated, and only then does
        // dismissDialog bind the widgets, because it reads rootView.
        markPayPage();
        message.what = msgTimeout;
        rootView = inflater.inflate(R.layout.jdpay_pay_info_fragment, container, false);
        dismissDialog();
        return rootView;
    }

    @Override
    public void onResume() {
        // The presenter calls run only when a presenter is attached; super.onResume runs last,
        // after notifyViewAttached and onStart2. The log line is written at error level.
        if (presenter != null) {
            notifyViewAttached();
            presenter.onStart2();
            Log.e("name is : ", PayInfoFragment.class.getSimpleName() + "");
        }
        super.onResume();
    }

    @Override
    public void refresh() {
        performRefresh();
    }

    @Override
    public void hidePasswordInput() {

        // modeClickListener is non-null only after onBack and before any later finishActivity. For
        // example, onBack followed by this call shows the arrow and makes the row clickable, while
        // onBack, then finishActivity, then this call hides the row.
        if (modeClickListener != null) {
            modeArrows.setVisibility(View.VISIBLE);
            changeModeLayout.setOnClickListener(modeClickListener);
        } else {
            changeModeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void clearInput() {

        // Does the same as onBackPressed, except that the presenter is called without a null
        // check.
        backImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                presenter.onTimeout();
                ((CounterActivity) mActivity).finishWithResult(null, null);
            }
        });

        // The help icon is shown and made clickable only when the presenter reports it is
        // processing; otherwise it keeps whatever visibility the layout gives it.
        if (presenter.isProcessing()) {
            helpImage.setVisibility(View.VISIBLE);
            helpImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    AutoBurier.onEvent("0640");
                    presenter.onBackPressed();
                }
            });
        }

        amountTipInfo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                presenter.onCardChanged();
            }
        });
        // When the circle animation ends, it runs the controller stored by showNextStep, which
        // moves the presenter to the next step.
        payCircleView.setCircleListner(new LoadingCallbacks.CircleListener() {
            @Override
            public void onCircleEnd() {

                loadingListener.onComplete(true);
            }
        });
    }

    @Override
    public void setStepIndex(int index) {

        // Picks the sure button's click action by step: 2 calls presenter.onResume, 1 calls
        // presenter.onSkip, and 0 asks the activity to show add-bank-card. Any other value leaves
        // the current listener in place.
        switch (index) {

            case 2:
                sureButton.setOnClickListener(sureListener);
                break;

            case 1:
                sureButton.setOnClickListener(selectModeListener);
                break;

            case 0:
                sureButton.setOnClickListener(closeListener);
                break;
        }
    }

    @Override
    public void showHint(@NonNull String hint) {

        // The common-coupon total frame starts hidden (see dismissDialog) and is shown only while
        // a hint is set.
        commonCouponTotalFrame.setVisibility(View.VISIBLE);
        commonCouponTotalText.setText(hint);
    }

    @Override
    public void hideHint() {

        commonCouponTotalFrame.setVisibility(View.GONE);
    }

    @Override
    public void setTipText(String url) {
        // Stores the url as the pending payload and queues a data message. The handler forwards it
        // only if no data, empty or timeout message was dispatched since the last resetDispatch.
        AutoBurier.onEvent("1043");
        pendingMessage = url;                    //填充信息
        message = new Message();
        message.what = msgWithData;
        handler.sendMessage(message);
    }

    @Override
    public void showErrorWithControl(String errorMessage, final ControlInfo controlInfo) {

        // The tracking event id is the error code of the control info, so controlInfo must be
        // non-null.
        AutoBurier.onEvent(controlInfo.errorCode);

        ControlInfoDialog controlInfoDialog = new ControlInfoDialog(mActivity);
        controlInfoDialog.setErrorDialogListener(new ControlInfoDialog.ErrorDialogListener() {
            @Override
            public void onCancel() {
            }

            // Only a button press reaches the presenter, together with both the control info and
            // the chosen CheckErrorInfo; cancel and dismiss do nothing.
            @Override
            public void onButtonClick(CheckErrorInfo checkErrorInfo) {
                presenter.handleButtonClick(controlInfo, checkErrorInfo);

            }

            @Override
            public void onDismiss() {

            }
        });
        ((CounterActivity) mActivity).showControlError(errorMessage, controlInfo, controlInfoDialog);

    }

    @Override
    public void showCommonCoupon(String value) {

        commonCouponLayout.setVisibility(View.VISIBLE);
        commonCouponLabel.setText(value);

    }

    @Override
    public void hideCommonCoupon() {

        commonCouponLayout.setVisibility(View.GONE);
    }

    @Override
    public void showBankCards(List<BankCardInfo> bankCardInfos) {

        String dialogString = mActivity.getString(R.string.jdpay_payinfo_tip);
        // The card list goes to the dialog as given, under the title from the jdpay_payinfo_tip
        // string.
        PayTipDialog bankSelectDialog = new PayTipDialog(mActivity, dialogString, bankCardInfos);
        bankSelectDialog.show();
    }

    @Override
    public void setBackText(String url) {

        // Opens BrowserActivity with the value under the "url" extra, despite the method's name.
        Intent intent = new Intent();
        intent.putExtra("url", url);
        intent.setClass(mActivity, BrowserActivity.class);
        mActivity.startActivity(intent);

    }

    @Override
    public void setSuccessText(String backText) {
        // A null or empty value keeps the amount shown before.
        if (!TextUtils.isEmpty(backText)) {
            amountText.setText(backText);
        }
    }

    @Override
    public void enableButton() {
        // enableButton and disableButton toggle the two discount text views, not the sure button.
        channelDiscountTip.setVisibility(View.VISIBLE);
        channelDiscountOrigin.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSuccessTip() {
        sureButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void disableButton() {
        channelDiscountTip.setVisibility(View.GONE);
        channelDiscountOrigin.setVisibility(View.GONE);
    }

    @Override
    public void showOrderInfo(@NonNull CouponItem couponItem) {

        // The discount views are made visible first. If the top discount description is empty,
        // setHintMessage clears the tip text but leaves the view visible and blank.
        enableButton();
        setSuccessText(couponItem.getRealAmount());
        setHintMessage(couponItem.getTopDiscountDesc());
        setFooterText(couponItem.getShouldPayDesc());

    }

    @Override
    public void showToast(String msg) {
        // Uses the value as the image URL of the main title image.
        mainTitleImage.setImageUrl(msg);
    }

    @Override
    public void showPayStep(@NonNull CouponResult couponResult) {

        // Same fields as showOrderInfo, read from CouponResult's public fields, but without
        // changing the visibility of the discount views.
        setSuccessText(couponResult.realAmount);
        setHintMessage(couponResult.topDiscountDesc);
        setFooterText(couponResult.shouldPayDesc);

    }

    @Override
    public void setControlItem(ControlItem controlItem) {

        // Fills the mode row with the channel's description and logo URL.
        modeText.setText(controlItem.desc);
        logoImage.setImageUrl(controlItem.logo);
    }

    @Override
    public void setErrorText(String toast) {
        amountTip.setText(toast);
    }

    @Override
    public void showCancel() {

        // Binds the fenqi row's click to fenqiListener, which calls presenter.onRetry.
        if (fenqiListener != null) {
            fenqiLayout.setOnClickListener(fenqiListener);
        }
    }

    @Override
    public void setConfirmText(String value) {

        // The same text is also given to the sure button as its tracking name.
        payCircleView.setVisibility(View.VISIBLE);
        payText.setText(value);
        sureButton.setBuryName(value);
    }

    /**
     * setStepIndex(2) binds this to the sure button.
     */
    private View.OnClickListener sureListener = new View.OnClickListener() {
        @Override
        public void onClick(android.view.View v) {

            if (presenter != null) {
                presenter.onResume();
            }
        }
    };


    @Override
    public void setHintMessage(String noMinimum) {
        // A non-empty tip shows the view, sets the text and logs event 0180. An empty one logs
        // event 1600 and clears the text, but leaves the view's visibility unchanged.
        if (!TextUtils.isEmpty(noMinimum)) {
            channelDiscountTip.setVisibility(View.VISIBLE);
            channelDiscountTip.setText(noMinimum);
            AutoBurier.onEvent("0180");
        } else {
            AutoBurier.onEvent("1600");
            channelDiscountTip.setText(null);
        }
    }

    @Override
    public boolean isFragmentAdded() {
        return isAdded();
    }

    @Override
    public void dismissDialog() {
        // Binds every widget field from rootView and sets the first visual state: both total
        // frames hidden, back icon shown, title backgrounds transparent, and the shield bitmap on
        // the circle. Calling it again rebinds the fields and resets that state.
        couponTotalFrame = (FrameLayout) rootView.findViewById(R.id.jdpay_payinfo_text_counpon_total_frame);
        couponTotalText = (TextView) rootView.findViewById(R.id.jdpay_payinfo_text_counpon_total_text);

        couponTotalFrame.setVisibility(View.GONE);

        payInfoLayout = rootView.findViewById(R.id.jdpay_pay_info_layout);
        successLayout = rootView.findViewById(R.id.jdpay_success_layout);
        titleBar = (CPTitleBar) rootView.findViewById(R.id.jdpay_payinfo_title);

        titleBar.getTitleLayout().setBackgroundColor(Color.TRANSPARENT);

        // The custom title is inflated without a parent and then handed to the title bar, which
        // becomes its container.
        View customTitle = LayoutInflater.from(mActivity).inflate(R.layout.jdpay_custom_title, null);
        mainTitleImage = (CPImageView) customTitle.findViewById(R.id.jdpay_payinfo_img_main_title);
        backImage = (CPImageView) customTitle.findViewById(R.id.jdpay_payinfo_custom_title_img_back);
        backImage.setImageUrl("", R.drawable.jdpay_icon_cancel);
        backImage.setVisibility(View.VISIBLE);

        helpImage = (CPImageView) customTitle.findViewById(R.id.img_right_title);
        helpImage.setImageUrl("", R.drawable.jdpay_icon_help);

        titleBar.setCustomTitle(customTitle);
        titleBar.getTitleCustomLayout().setBackgroundColor(Color.TRANSPARENT);

        amountTip = (CPTextView) rootView.findViewById(R.id.jdpay_payinfo_txt_amount_tip);
        amountTipInfo = (CPImageView) rootView.findViewById(R.id.jdpay_payinfo_txt_amount_tip_info);

        promotionDesc = (CPTextView) rootView.findViewById(R.id.jdpay_payinfo_orderPromotionDesc);

        accountLayout = (ViewGroup) rootView.findViewById(R.id.japay_payinfo_layout_account);
        accountTitle = (CPTextView) rootView.findViewById(R.id.jdpay_payinfo_txt_account_title);
        jdAccount = (CPTextView) rootView.findViewById(R.id.jdpay_payinfo_txt_jd_account);

        channelDiscountTip = (CPTextView) rootView.findViewById(R.id.jdpay_payinfo_txt_amount_channel_discount_tip);
        channelDiscountOrigin = (CPTextView) rootView.findViewById(R.id.jdpay_payinfo_txt_amount_channel_discount_tip_origin);

        // Anti-aliasing is turned on once here; setFooterText later adds the strike-through and
        // fake-bold flags.
        channelDiscountOrigin.getPaint().setAntiAlias(true);

        amountText = (CPTextView) rootView.findViewById(R.id.jdpay_payinfo_txt_amount);

        modeText = (TextView) rootView.findViewById(R.id.jdpay_payinfo_txt_mode);
        modeArrows = (ImageView) rootView.findViewById(R.id.jdpay_payinfo_mode_arrows);
        changeModeLayout = rootView.findViewById(R.id.layout_change_mode);

        logoImage = (CPImageView) rootView.findViewById(R.id.jdpay_payinfo_logo);

        fenqiLayout = rootView.findViewById(R.id.jdpay_payinfo_fenqi_layout);
        fenqiLabel = (TextView) rootView.findViewById(R.id.jdpay_payinfo_txt_fenqi_label);
        fenqiContent = (TextView) rootView.findViewById(R.id.jdpay_payinfo_txt_fenqi_content);

        couponLayout = rootView.findViewById(R.id.jdpay_payinfo_coupon_layout);
        couponLabel = (TextView) rootView.findViewById(R.id.jdpay_payinfo_text_counpon_label);
        couponContent = (TextView) rootView.findViewById(R.id.jdpay_payinfo_text_counpon_content);
        couponArrows = (ImageView) rootView.findViewById(R.id.jdpay_payinfo_counpon_img_arrows);

        commonCouponLayout = rootView.findViewById(R.id.jdpay_payinfo_common_coupon_layout);
        commonCouponLabel = (TextView) rootView.findViewById(R.id.jdpay_payinfo_text_common_counpon_label);
        commonCouponContent = (TextView) rootView.findViewById(R.id.jdpay_payinfo_text_common_counpon_content);
        commonCouponArrows = (ImageView) rootView.findViewById(R.id.jdpay_payinfo_common_counpon_img_arrows);

        commonCouponTotalFrame = (FrameLayout) rootView.findViewById(R.id.jdpay_payinfo_text_common_counpon_total_frame);
        sureButtonLayout = (FrameLayout) rootView.findViewById(R.id.jdpay_payinfo_btn_sure_layout);

        commonCouponTotalText = (TextView) rootView.findViewById(R.id.jdpay_payinfo_text_common_counpon_total_text);
        commonCouponTotalFrame.setVisibility(View.GONE);
        sureButton = (CPButton) rootView.findViewById(R.id.jdpay_payinfo_btn_sure);

        payText = (TextView) rootView.findViewById(R.id.jdpay_payinfo_txt_pay);
        payCircleView = (SmallCircleView) rootView.findViewById(R.id.jdpay_payinfo_img_pay);

        payCircleView.setBitmap(BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.jdpay_shield_white_icon));
    }

    @Override
    public void setTitle(String title) {
        // Unlike the other coupon-content setters, this one paints the text red.
        couponContent.setText(title);
        couponContent.setTextColor(mActivity.getResources().getColor(R.color.red));
    }

    @Override
    public void setSubtitle(String summary) {
        // setSubtitle shows the coupon row, and setAmount and setMessage show the fenqi row, each
        // before writing its text, so filling either row also reveals it.
        couponLayout.setVisibility(View.VISIBLE);
        couponLabel.setText(summary);
    }

    @Override
    public void setAmount(String amount) {
        fenqiLayout.setVisibility(View.VISIBLE);
        fenqiLabel.setText(amount);
    }

    private View.OnClickListener modeClickListener;

    @Override
    public void onBack() {
        // Arms the change-mode row; hidePasswordInput reads this field when it decides whether to
        // show the row.
        modeClickListener = selectModeListener;
    }

    @Override
    public void setMessage(String message) {
        fenqiLayout.setVisibility(View.VISIBLE);
        fenqiContent.setText(message);
    }

    @Override
    public void showConfirm() {
        if (commonCouponListener != null) {
            commonCouponLayout.setOnClickListener(commonCouponListener);
        }
    }

    @Override
    public void showEmpty() {
        // Hides both the fenqi row and the coupon row together.
        fenqiLayout.setVisibility(View.GONE);
        couponLayout.setVisibility(View.GONE);
    }

    @Override
    public void showNetworkError() {
        amountTipInfo.setVisibility(View.VISIBLE);
    }

    @Override
    public void setNetworkErrorText(String error) {
        // A non-empty error is shown in red in the common-coupon content; an empty one falls back
        // to showBankList's main-colour text.
        if (!TextUtils.isEmpty(error)) {
            commonCouponContent.setText(error);
            commonCouponContent.setTextColor(mActivity.getResources().getColor(R.color.red));
        } else {
            showBankList();
        }
    }

    @Override
    public void clearError() {
        // Binds the coupon row's click to couponListener, which calls presenter.onPause.
        if (couponListener != null) {
            couponLayout.setOnClickListener(couponListener);
        }
    }

    @Override
    public void setCancelText(String cancel) {
        amountTip.setText(cancel);
    }

    @Override
    public void showControlItem(ControlItem controlItem) {
        // Shows the account row and fills it from the control item's owner label and masked owner
        // value.
        accountLayout.setVisibility(View.VISIBLE);
        accountTitle.setText(controlItem.ownerLabel);
        jdAccount.setText(controlItem.ownerMask);
    }

    @Override
    public void setFooterText(String text) {
        if (!TextUtils.isEmpty(text)) {
            // The flags are ORed into the current paint flags, so anti-aliasing stays on. For
            // example, after one non-empty call, a later empty call clears only the text and the
            // strike-through stays set on the paint.
            channelDiscountOrigin.getPaint().setFlags(channelDiscountOrigin.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
            channelDiscountOrigin.setText(text);
        } else {
            channelDiscountOrigin.setText(null);
        }
    }

    @Override
    public boolean validateInput(String captionText) {
        // Delegates to the checkText inherited from BaseFragment2.
        return checkText(captionText);
    }

    @Override
    public void setPresenter(PayInfoContract.CombinationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showNextStep(final NextStepData nextStepData, boolean isFreePay) {

        try {
            // If showPayResult runs out of memory, the controller is never stored, so the catch
            // calls goToStep directly and the flow continues without the end animation.
            showPayResult(isFreePay);
            setLoadingListener(new LoadingCallbacks.CircleController() {
                @Override
                public void onComplete(boolean success) {
                    presenter.goToStep(nextStepData);
                }
            });
        } catch (OutOfMemoryError error) {
            presenter.goToStep(nextStepData);
        }
    }

    @Override
    public void showPayChannel(@NonNull PayChannelInfo payChannelInfo) {

        // The coupon total frame is shown with the channel's usable-coupon description, or hidden
        // when that description is null or empty.
        if (!TextUtils.isEmpty(payChannelInfo.getCanUseCouponDesc())) {
            couponTotalFrame.setVisibility(View.VISIBLE);
            couponTotalText.setText(payChannelInfo.getCanUseCouponDesc());
        } else {
            couponTotalFrame.setVisibility(View.GONE);
        }
    }
}

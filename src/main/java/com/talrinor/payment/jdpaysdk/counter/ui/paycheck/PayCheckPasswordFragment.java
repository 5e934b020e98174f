/*
 * Renders the payment check page and implements the view half of the pay check contract. A
 * presenter first calls findViews, then one or more show*Input methods, then setupFocusChain,
 * because the focus chain is built from which inputs are visible at that moment. Typed values come
 * back through getCvv, getPayPwd and getCvvOrMobilePwd, and each getter picks its field by
 * visibility. Loading has two modes: a shared full-page PayLoadingDialog and a circle animation
 * inside the sure button. When the end animation finishes, control goes back to
 * presenter.onLoadingFinished through a CircleController. Control errors become either a toast or
 * a dialog whose choice is forwarded to presenter.onCheckError.
 */
package com.talrinor.payment.jdpaysdk.counter.ui.paycheck;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrinor.payment.jdpaysdk.R;
import com.talrinor.payment.jdpaysdk.browser.BrowserActivity;
import com.talrinor.payment.jdpaysdk.bury.AutoBurier;
import com.talrinor.payment.jdpaysdk.core.ui.BaseFragment2;
import com.talrinor.payment.jdpaysdk.core.ui.CPActivity;
import com.talrinor.payment.jdpaysdk.counter.entity.CheckErrorInfo;
import com.talrinor.payment.jdpaysdk.counter.entity.ControlInfo;
import com.talrinor.payment.jdpaysdk.counter.ui.pay.CounterActivity;
import com.talrinor.payment.jdpaysdk.util.JDPaySDKLog;
import com.talrinor.payment.jdpaysdk.util.ListUtil;
import com.talrinor.payment.jdpaysdk.util.StringUtil;
import com.talrinor.payment.jdpaysdk.util.payloading.SmallCircleView;
import com.talrinor.payment.jdpaysdk.util.payloading.callback.CircleController;
import com.talrinor.payment.jdpaysdk.util.payloading.callback.CircleListener;
import com.talrinor.payment.jdpaysdk.widget.CPButton;
import com.talrinor.payment.jdpaysdk.widget.CPSecurityKeyBoard;
import com.talrinor.payment.jdpaysdk.widget.CPTextView;
import com.talrinor.payment.jdpaysdk.widget.KeyboardConfig;
import com.talrinor.payment.jdpaysdk.widget.ToastUtil2;
import com.talrinor.payment.jdpaysdk.widget.dialog.ControlInfoDialog;
import com.talrinor.payment.jdpaysdk.widget.dialog.RiskErrorDialog;
import com.talrinor.payment.jdpaysdk.widget.edit.CPEdit;
import com.talrinor.payment.jdpaysdk.widget.image.CPImageView;
import com.talrinor.payment.jdpaysdk.widget.input.CPCVVInput;
import com.talrinor.payment.jdpaysdk.widget.input.CPMobilePwdInput;
import com.talrinor.payment.jdpaysdk.widget.input.CPMobilePwdSmallInput;
import com.talrinor.payment.jdpaysdk.widget.input.CPXPasswordInput;
import com.talrinor.payment.jdpaysdk.widget.title.CPTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 输入密码view
 */
public class PayCheckPasswordFragment extends BaseFragment2 implements PayCheckContract.View2 {

    /**
     * Set through setPresenter; the click handlers and onResume check it for null before calling.
     */
    private PayCheckContract.Presenter2 presenter;
    private TextView payingText;
    private CPButton sureButton;
    private FrameLayout sureLayout;
    /**
     * Circle animation inside the sure button area; showPayingText installs its end listener.
     */
    private SmallCircleView circleView;
    private CPSecurityKeyBoard keyBoard;

    private LinearLayout cvvLayout;

    private CPCVVInput cvvInput;

    private CPMobilePwdInput mobilePwdInput;

    private CPXPasswordInput payPwdInput;

    private CPMobilePwdSmallInput smallMobilePwdInput;
    private CPTextView forgetPwdText;
    /**
     * Receives the end of the in-button circle animation; showPayResult(false) replaces it so the
     * end reaches presenter.onLoadingFinished.
     */
    private CircleController circleController;
    private CPImageView bottomLogo;
    /**
     * Ordered visible inputs followed by the sure button, filled by setupFocusChain; focusInput
     * refocuses its first entry after an error dialog closes.
     */
    private List<View> focusViews = new ArrayList<>();

    private CPTitleBar titleBar;
    private LinearLayout checkLayout;
    private View rootView;
    private CPTextView commonTips;

    /**
     * When the source edit asks its parent to scroll, the activity scrolls to the next view in the
     * focus chain so that view is brought on screen; a null source is ignored.
     */
    private void bindScrollTarget(CPEdit source, final View target) {
        if (source != null) {
            source.setParentScrollProcessor(new CPEdit.ParentScrollProcessor() {
                @Override
                public void processScroll() {
                    activity.scrollToView(target);
                }
            });
        }
    }

    /**
     * An empty url does nothing; otherwise opens BrowserActivity with the url under the "url"
     * extra and records an event code.
     */
    private void openUrl(String url) {
        if (!StringUtil.isEmpty(url)) {
            Intent intent = new Intent();
            intent.putExtra("url", url);
            intent.setClass(activity, BrowserActivity.class);
            activity.startActivity(intent);
            AutoBurier.onEvent("0750");
        }
    }

    /**
     * Shows a non-cancelable confirmation with an empty title. The sure button only dismisses it
     * and leaves the user on this page, while the cancel button hands off to
     * presenter.onCancelClick. Always returns true, so a back press that reaches this dialog
     * counts as handled.
     */
    private boolean showCancelDialog() {
        final RiskErrorDialog dialog = new RiskErrorDialog(activity);
        dialog.setTitleText("");
        dialog.setContentText(getResources().getString(R.string.jdpay_pay_combination_by_cancel_dialog_title));
        dialog.setCancelable(false);
        dialog.setSureButton(getResources().getString(R.string.jdpay_pay_combination_by_cancel_dialog_sure), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setCancelButton(getResources().getString(R.string.jdpay_pay_combination_by_cancel_dialog_cancel), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                presenter.onCancelClick();

            }
        });
        dialog.show();
        return true;
    }

    /**
     * In-button loading: starts the circle and replaces the label with the loading text.
     */
    private void showLoadingView() {
        circleView.startLoading();
        payingText.setText(R.string.pay_loading);
    }

    /**
     * Focuses the first chain entry only if it is an EditText; the keyboard is rebound only while
     * hidden, so a visible keyboard keeps its current target.
     */
    private void focusInput() {
        if (focusViews != null && focusViews.size() != 0) {
            if (focusViews.get(0) instanceof EditText) {
                if (this.keyBoard.getVisibility() != View.VISIBLE) {
                    this.keyBoard.bindEdit((EditText) focusViews.get(0));
                }
                focusViews.get(0).requestFocus();
            }
        }
    }

    /******Activity回调方法******/

    /**
     * backPress
     *
     * @return true 已处理返回事件
     */
    @Override
    protected boolean onBackPressed() {
        // On the last fragment the user must confirm leaving through the dialog; otherwise this
        // fragment removes itself and pops the back stack immediately, and the event is still
        // reported as handled.
        boolean handled = true;
        if (activity.isLastFragment()) {
            handled = showCancelDialog();
        } else {
            activity.getSupportFragmentManager().beginTransaction()
                    .remove(this).commit();
            activity.getSupportFragmentManager().popBackStackImmediate();
        }
        return handled;
    }

    /**
     * Clears the three password inputs that exist; the CVV input is left as typed.
     */
    @Override
    public void clearPasswordInputs() {
        if (payPwdInput != null) {
            payPwdInput.setText("");
        }
        if (mobilePwdInput != null) {
            mobilePwdInput.setText("");
        }

        if (smallMobilePwdInput != null) {
            smallMobilePwdInput.setText("");
        }
    }

    @Override
    public String getResString(int res) {
        return activity.getString(res);
    }

    @Override
    public void finishView() {
        this.finishFragment();
    }

    @Override
    public void setPresenter(PayCheckContract.Presenter2 presenter) {
        this.presenter = presenter;
    }

    public void setCircleController(CircleController circleController) {
        this.circleController = circleController;
    }

    /**
     * Chooses among three cases. A message with no control list gives a toast, and a non-empty
     * control list gives a dialog shown through CounterActivity even when the message is empty.
     * For example, msg "x" with control null gives a toast, while an empty msg with control null
     * is only logged. The dialog hides the keyboard while shown, refocuses the first input on
     * dismiss, and passes the chosen option together with this control to the presenter. It
     * assumes the host is a CounterActivity because of the cast.
     */
    @Override
    public void showControlError(String msg, ControlInfo control) {
        if (!TextUtils.isEmpty(msg) && (control == null || ListUtil.isEmpty(control.controlList))) {
            ToastUtil2.makeText(msg).show();
        } else if (control != null && !ListUtil.isEmpty(control.controlList)) {
            AutoBurier.onEvent(control.errorCode);
            ControlInfoDialog errorDialog = new ControlInfoDialog(activity);
            final ControlInfo finalControl = control;
            errorDialog.setErrorDialogListener(new ControlInfoDialog.ErrorDialogListener() {

                @Override
                public void onShow() {
                    hideKeyBoard();
                }

                @Override
                public void onDismiss() {
                    focusInput();
                }

                @Override
                public void onErrorClick(CheckErrorInfo errorInfo) {
                    if (presenter != null) {
                        presenter.onCheckError(finalControl, errorInfo);
                    }
                }

            });
            ((CounterActivity) activity).showControlError(msg, control, errorDialog);
        } else {
            JDPaySDKLog.e(JDPaySDKLog.JDPAY_EXCEPTION, "control or controlList is null");
        }
    }

    @Override
    public void setSureEnabled(boolean enabled) {
        if (this.sureButton != null) {
            this.sureButton.setEnabled(enabled);
        }
    }

    /**
     * isCvv true shows the combined CVV and mobile password input, and false shows the plain
     * mobile password input; both bind the keyboard in NUMBER mode. Only the plain path turns on
     * the sure button's auto-perform click. The sure button observes whichever input is shown, and
     * the forgot-password link opens the given url.
     */
    @Override
    public void showPasswordInput(boolean isCvv, final String url) {
        if (isCvv) {//需要cvv：cvv+手机密码输入框
            smallMobilePwdInput.setVisibility(View.VISIBLE);
            smallMobilePwdInput.setPassword(true);
            smallMobilePwdInput.setHint(activity.getString(R.string.jdpay_free_check_cvv_and_mobile));
            this.keyBoard.bindEdit(smallMobilePwdInput, KeyboardConfig.KeyType.NUMBER);
            sureButton.observe(smallMobilePwdInput);

        } else {//不需要cvv：手机密码输入框
            this.mobilePwdInput.setVisibility(View.VISIBLE);
            this.mobilePwdInput.setPassword(true);
            this.keyBoard.bindEdit(mobilePwdInput, KeyboardConfig.KeyType.NUMBER);
            sureButton.setAutoPerformClick(true);
            sureButton.observe(mobilePwdInput);
        }

        this.forgetPwdText.setVisibility(View.VISIBLE);
        this.forgetPwdText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openUrl(url);
            }
        });
    }

    /**
     * Delegates to the inherited checkInput.
     */
    @Override
    public boolean verifyInput(String payPassword) {
        return checkInput(payPassword);
    }

    /**
     * Binds the keyboard to the pay password widget's inner edit with its default key type, unlike
     * the other inputs, which use NUMBER.
     */
    @Override
    public void showPayPwdInput(final String url) {
        this.payPwdInput.setVisibility(View.VISIBLE);
        this.payPwdInput.setHint(activity.getString(R.string.jdpay_counter_pc_paypwd_check_hint));
        this.payPwdInput.setKeyText("");
        this.payPwdInput.setKeepleft(true);
        this.keyBoard.bindEdit(payPwdInput.getEdit());
        sureButton.observe(payPwdInput);

        this.forgetPwdText.setVisibility(View.VISIBLE);
        this.forgetPwdText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openUrl(url);
            }
        });
    }

    /**
     * Hides the keyboard first. The global path resets PayLoadingDialog.finished before showing
     * the dialog. The button path disables the sure button so it cannot be clicked twice.
     * Exceptions are logged and swallowed so the page stays usable.
     */
    @Override
    public void showLoading(boolean hasText) {
        this.hideKeyBoard();
        String errMsg;
        try {
            if (hasText) {//显示全局loading
                com.talrinor.payment.jdpaysdk.util.payloading.dialog.PayLoadingDialog.finished = false;
                com.talrinor.payment.jdpaysdk.util.payloading.dialog.PayLoadingDialog.show(activity);
            } else {//在确定按钮处显示loading
                sureButton.setEnabled(false);
                showLoadingView();
            }
        } catch (Exception e) {
            errMsg = e.getMessage();
            JDPaySDKLog.error("PayCheckPasswordFragment loadingShowOrAnimationStart crash" + errMsg);
        }
    }

    @Override
    public boolean isViewAdded() {
        return isAdded();
    }

    @Override
    public String getCvvOrMobilePwd() {
        // Visibility decides the source: the combined input wins when it is visible, then the
        // mobile input; null is returned when neither is visible.
        if (smallMobilePwdInput != null && smallMobilePwdInput.getVisibility() == View.VISIBLE) {//display用来判断是哪个输入框取哪个密码
            return smallMobilePwdInput.getCvvText();
        } else if (payPwdInput != null && mobilePwdInput.getVisibility() == View.VISIBLE) {
            return mobilePwdInput.getMobilePwd();
        }
        return null;
    }

    @Override
    public void setBottomLogo(String bottomLogo) {
        if (!TextUtils.isEmpty(bottomLogo)) {
            this.bottomLogo.setImageUrl(bottomLogo);
        }
    }

    /**
     * Reverses showLoading for the same flag: true dismisses the global dialog, false restores the
     * button area; failures are only logged.
     */
    @Override
    public void stopLoading(boolean hasText) {
        String errMsg;
        try {
            if (hasText) {
                com.talrinor.payment.jdpaysdk.util.payloading.dialog.PayLoadingDialog.dismiss();
            } else {
                this.hideLoadingAndShowSure();
            }
        } catch (Exception e) {
            errMsg = e.getMessage();
            JDPaySDKLog.error("PayCheckPasswordFragment loadingCloseOrAnimationStop crash:" + errMsg);
        }
    }

    @Override
    public String getPayPwd() {
        // Returns null when the input is missing or GONE; an INVISIBLE input is still read.
        if (payPwdInput != null && payPwdInput.getVisibility() != View.GONE) {
            return payPwdInput.getText();
        } else {
            return null;
        }
    }

    /**
     * Makes the title bar transparent with only a back icon, which forwards to the activity's back
     * handling, then registers the bar with the activity.
     */
    @Override
    public void setTitle(String text) {
        titleBar.getTitleTxt().setText(text);
        titleBar.getTitleRightImg().setVisibility(View.GONE);
        titleBar.getTitleLeftImg().setVisibility(View.VISIBLE);
        titleBar.getTitleLeftImg().setImageUrl("", R.drawable.jdpay_icon_back);
        titleBar.getTitleLayout().setBackgroundColor(Color.TRANSPARENT);
        titleBar.getTitleLeftImg().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((CounterActivity) activity).onBackPressed();
            }
        });
        activity.setTitleBar(titleBar);
    }

    @Override
    public CPActivity getHostActivity() {
        // Falls back to getCPActivity when the activity field is still null.
        return activity != null ? activity : getCPActivity();
    }

    @Override
    public String getCvv() {
        // Same visibility rule as getPayPwd: only GONE or a missing input gives null.
        if (cvvInput != null && cvvInput.getVisibility() != View.GONE) {
            return cvvInput.getText();
        } else {
            return null;
        }
    }

    /**
     * Finishes the in-button circle and shows the success text; showPayResult(false) uses this
     * path.
     */
    public void showPaySuccess() {
        circleView.finishLoading();
        payingText.setText(R.string.pay_ok);
    }

    /**
     * An empty resource keeps the current label. The listener reads circleController when the
     * circle ends, not when the listener is installed, so a controller set later by
     * showPayResult(false) still receives the end.
     */
    @Override
    public void showPayingText(String resource) {
        if (!TextUtils.isEmpty(resource)) {
            payingText.setText(resource);
        }
        this.circleView.setCircleListner(new CircleListener() {
            @Override
            public void onCircleEnd() {
                circleController.onFinish(true);
            }
        });
        this.circleView.setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.jdpay_shield_white_icon));
        sureLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Empty text leaves the tips view as it was, for example still hidden after hideInputs.
     */
    @Override
    public void showCommonTips(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            commonTips.setVisibility(View.VISIBLE);
            commonTips.setText(msg);
        }
    }

    /**
     * The true path plays the global dialog's success animation, then dismisses the dialog before
     * notifying the presenter. The false path finishes the in-button circle, and its controller
     * only notifies the presenter. Exceptions and OutOfMemoryError from the animation work are
     * logged, not rethrown.
     */
    @Override
    public void showPayResult(boolean isSuccess) {
        if (isSuccess) {
            try {
                com.talrinor.payment.jdpaysdk.util.payloading.dialog.PayLoadingDialog.showSuccess();
                com.talrinor.payment.jdpaysdk.util.payloading.dialog.PayLoadingDialog.setCircleController(new CircleController() {
                    @Override
                    public void onFinish(boolean cancel) {
                        com.talrinor.payment.jdpaysdk.util.payloading.dialog.PayLoadingDialog.dismiss();
                        presenter.onLoadingFinished();
                    }
                });
            } catch (Exception e) {
                JDPaySDKLog.e("Exception:", e.toString());
            } catch (OutOfMemoryError oe) {
                JDPaySDKLog.e("OutOfMemoryError", oe.toString());
            }
        } else {
            try {
                this.showPaySuccess();
                this.setCircleController(new CircleController() {
                    @Override
                    public void onFinish(boolean cancel) {
                        presenter.onLoadingFinished();
                    }
                });
            } catch (Exception e) {
                JDPaySDKLog.e("Exception:", e.toString());
            } catch (OutOfMemoryError oe) {
                JDPaySDKLog.e("OutOfMemoryError", oe.toString());
            }
        }
    }

    /**
     * Shows the CVV row with tip and dialog-tip support, binds the keyboard in NUMBER mode, and
     * lets the sure button observe the CVV input.
     */
    @Override
    public void showCvvInput() {
        cvvLayout.setVisibility(View.VISIBLE);
        this.cvvInput.setShowTipStatus(true);
        this.cvvInput.setKeepleft(true);
        this.cvvInput.setDialogTipEnable(true);
        this.keyBoard.bindEdit(cvvInput.getEdit(), KeyboardConfig.KeyType.NUMBER);
        this.sureButton.observe(cvvInput);
    }

    @Override
    public BaseFragment2 getUiFragment() {
        return this;
    }

    /**
     * Each click records a click event and, for empty fields, the codes from buildBurialCodes,
     * before delegating to the presenter.
     */
    @Override
    public void bindSureButton() {
        sureButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AutoBurier.onEvent("0790");
                String codes = buildBurialCodes();
                if (!TextUtils.isEmpty(codes)) {
                    AutoBurier.onEvent(codes);
                }
                if (null != presenter) {
                    presenter.onSureClick();
                }
            }
        });
    }

    /**
     * Requires rootView from onCreateView; every other view method depends on the fields resolved
     * here, and the keyboard is initialised with the host activity.
     */
    @Override
    public void findViews() {
        commonTips = (CPTextView) rootView.findViewById(R.id.jdpay_sms_check_commontips);
        titleBar = (CPTitleBar) rootView.findViewById(R.id.jdpay_pay_check_title);
        keyBoard = (CPSecurityKeyBoard) rootView.findViewById(R.id.security_keyboard);
        keyBoard.init(activity);

        cvvLayout = (LinearLayout) rootView.findViewById(R.id.jdpay_input_cvv_layout);
        cvvInput = (CPCVVInput) rootView.findViewById(R.id.jdpay_input_cvv);

        mobilePwdInput = (CPMobilePwdInput) rootView.findViewById(R.id.input_mobile_paypwd);
        payPwdInput = (CPXPasswordInput) rootView.findViewById(R.id.jdpay_paycheck_input_paypwd);
        smallMobilePwdInput = (CPMobilePwdSmallInput) rootView.findViewById(R.id.jdpay_small_mobile_paypwd);
        sureButton = (CPButton) rootView.findViewById(R.id.btn_sure);
        sureLayout = (FrameLayout) rootView.findViewById(R.id.btn_sure_layout);
        forgetPwdText = (CPTextView) rootView.findViewById(R.id.jdpay_paycheck_forget_password);
        bottomLogo = (CPImageView) rootView.findViewById(R.id.jdpay_bottom_logo_imageview);

        circleView = (SmallCircleView) rootView.findViewById(R.id.jdpay_cardinfo_img_pay);
        payingText = (TextView) rootView.findViewById(R.id.jdpay_cardinfo_txt_pay);
        this.checkLayout = (LinearLayout) rootView.findViewById(R.id.jdpay_pay_check_layout);
    }

    /**
     * A tap on the page background hides the keyboard only while it is shown.
     */
    @Override
    public void bindLayoutClick() {
        if (this.checkLayout != null) {
            this.checkLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (keyBoard != null && keyBoard.isShown()) {
                        keyBoard.hide();
                    }
                }
            });
        }
    }

    @Override
    public void setupFocusChain() {
        // Order is CVV, pay password, combined input, mobile password, then the sure button. For
        // example, with the CVV row and combined input visible, the chain is cvvInput,
        // smallMobilePwdInput, sureButton. Each CPEdit entry is then linked to the entry after it
        // for scrolling.
        this.keyBoard.setVisibility(View.VISIBLE);

        if (cvvLayout.getVisibility() == View.VISIBLE) {
            this.focusViews.add(this.cvvInput);
        }

        if (payPwdInput.getVisibility() == View.VISIBLE) {
            this.focusViews.add(payPwdInput);
        }

        if (smallMobilePwdInput.getVisibility() == View.VISIBLE) {
            this.focusViews.add(smallMobilePwdInput);
        }

        if (mobilePwdInput.getVisibility() == View.VISIBLE) {
            this.focusViews.add(mobilePwdInput);
        }

        this.focusViews.add(sureButton);

        // The list holds at least the sure button here, so the first visible input, or else the
        // button, gets focus.
        if (ListUtil.isNotEmpty(focusViews)) {
            focusViews.get(0).requestFocus();
        }

        for (int i = 0; i < focusViews.size() - 1; i++) {
            if (focusViews.get(i) instanceof CPEdit) {
                bindScrollTarget((CPEdit) focusViews.get(i), focusViews.get(i + 1));
            }
        }
    }

    /**
     * Hides every input, the sure area, the forgot link and the tips; the keyboard's state is not
     * changed.
     */
    @Override
    public void hideInputs() {
        this.sureLayout.setVisibility(View.GONE);
        this.forgetPwdText.setVisibility(View.GONE);
        this.cvvLayout.setVisibility(View.GONE);
        this.mobilePwdInput.setVisibility(View.GONE);
        this.smallMobilePwdInput.setVisibility(View.GONE);
        this.payPwdInput.setVisibility(View.GONE);

        commonTips.setVisibility(View.GONE);
    }

    /******Fragment回调方法******/

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only inflates the layout; findViews must be called afterwards to resolve the widgets
        // from rootView.
        rootView = inflater.inflate(R.layout.jdpay_check_pwd_fragment, container, false);
        return rootView;
    }


    @Override
    public void onResume() {
        // The presenter restarts on every resume, before the base class's onResume runs.
        if (null != presenter) {
            presenter.start();
        }
        super.onResume();
    }

    /******自定义view或fragment逻辑******/

    public String buildBurialCodes() {
        StringBuilder sb = new StringBuilder();
        if (TextUtils.isEmpty(getCvv())) {
            sb.append("0800");
            sb.append(",");
        }
        if (TextUtils.isEmpty(getCvvOrMobilePwd())) {
            sb.append("0820");
            sb.append(",");
        }
        if (TextUtils.isEmpty(getPayPwd())) {
            sb.append("0820");
            sb.append(",");
        }
        return sb.toString();
    }

    public void hideKeyBoard() {
        keyBoard.hide();
    }

    /**
     * Stops the circle, restores the shield icon, labels the button "next" when the CVV row is
     * visible and confirm-pay otherwise, then makes the button, circle and label visible again.
     */
    public void hideLoadingAndShowSure() {
        circleView.stopLoading();
        circleView.setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.jdpay_shield_white_icon));
        if (cvvLayout.getVisibility() == View.VISIBLE) {
            payingText.setText(activity.getResources().getString(R.string.next));
        } else {
            payingText.setText(activity.getResources().getString(R.string.jdpay_common_confirm_pay));//确认付款
        }
        sureButton.setVisibility(View.VISIBLE);
        circleView.setVisibility(View.VISIBLE);
        payingText.setVisibility(View.VISIBLE);
    }
}

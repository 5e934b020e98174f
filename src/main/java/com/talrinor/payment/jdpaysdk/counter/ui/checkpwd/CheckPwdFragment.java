/*
 * Shows the screen where the user types the long payment password on a secure keyboard, and passes
 * each action to its presenter. onResume calls the presenter's onInit, which calls back into
 * initViews to bind the title bar, the next button, the forget-password link, the keyboard and the
 * input. Back presses open a dialog that either clears the input to continue or finishes the
 * counter activity with null results. Errors appear as a toast, or as a risk-control dialog whose
 * button clicks go back to the presenter.
 */
package com.talrinor.payment.jdpaysdk.counter.ui.checkpwd;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrinor.payment.jdpaysdk.R;
import com.talrinor.payment.jdpaysdk.browser.BrowserActivity;
import com.talrinor.payment.jdpaysdk.bury.AutoBurier;
import com.talrinor.payment.jdpaysdk.core.ui.BaseFragment2;
import com.talrinor.payment.jdpaysdk.core.ui.CPActivity;
import com.talrinor.payment.jdpaysdk.counter.entity.CheckErrorInfo;
import com.talrinor.payment.jdpaysdk.counter.entity.ControlInfo;
import com.talrinor.payment.jdpaysdk.counter.ui.pay.CounterActivity;
import com.talrinor.payment.jdpaysdk.util.ListUtil;
import com.talrinor.payment.jdpaysdk.widget.CPButton;
import com.talrinor.payment.jdpaysdk.widget.CPSecurityKeyBoard;
import com.talrinor.payment.jdpaysdk.widget.CPTextView;
import com.talrinor.payment.jdpaysdk.widget.ToastUtil2;
import com.talrinor.payment.jdpaysdk.widget.dialog.ControlInfoDialog;
import com.talrinor.payment.jdpaysdk.widget.dialog.RiskErrorDialog;
import com.talrinor.payment.jdpaysdk.widget.input.CPXPasswordInput;
import com.talrinor.payment.jdpaysdk.widget.title.CPTitleBar;

/**
 * 验证长密码
 */

public class CheckPwdFragment extends BaseFragment2 implements CheckPwdContract.View2 {

    /**
     * view
     */
    private View rootView;

    /**忘记长密码*/
    private CPTextView forgetPwdView;

    /**输入长密码的控件*/
    private CPXPasswordInput pwdInput;

    /**提示语*/
    private TextView tipView;

    /**下一步按钮*/

    private CPButton nextButton;

    /**
     * title bar
     */
    private CPTitleBar titleBar;

    /**自定义键盘*/
    private CPSecurityKeyBoard keyBoard;

    /**
     * Set through setPresenter. Every use checks it for null, so taps that come before binding do
     * nothing.
     */
    private CheckPwdContract.Presenter2 presenter;

    /**
	 * 显示取消dialog
	 */
    private void showCancelDialog() {
        // 显示取消的提示框
        RiskErrorDialog cancelDialog = new RiskErrorDialog(mActivity);
        cancelDialog.setTitleText(getResources().getString(R.string.jdpay_cancel_set_pwd_title));
        // The dialog cannot be cancelled, so the user must pick one of its two buttons.
        cancelDialog.setCancelable(false);
        cancelDialog.setPositiveButton(getResources().getString(R.string.jdpay_cancel_set_pwd_continue), new View.OnClickListener() { // 继续
            @Override
            public void onClick(View v) {
                // pwdInput is null if initViews never ran. Otherwise continuing clears the typed
                // text and focuses the edit field again.
                if (pwdInput != null) {
                    pwdInput.setKeyText("");
                    pwdInput.getEdit().requestFocus();
                }

            }
        });
        cancelDialog.setNegativeButton(getResources().getString(R.string.jdpay_cancel_set_pwd), new View.OnClickListener() { // 取消
            @Override
            public void onClick(View v) {
                // 关闭页面
                CounterActivity counterAct=(CounterActivity)mActivity;
                // The cast requires a CounterActivity host, and both result arguments are null.
                counterAct.finishWithResult(null, null);
            }
        });
        cancelDialog.show();
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyBoard(){
        // Requires initViews to have run, since keyBoard is assigned only there.
        keyBoard.hide();
    }

    /**
     * Returning true consumes the back press, so the fragment stays until the user picks a button
     * in the cancel dialog.
     */
    @Override
    protected boolean onBackPressed3() {
        // 显示取消的提示框
        showCancelDialog();
        // 拦截了点击，事件
        return true;
    }

    @Override
    public void onViewReady() {
        // The presenter also calls onViewReady when each verification request finishes, so
        // loadData runs again at that point.
        loadData();
    }

    @Override
    public void setPresenter(CheckPwdContract.Presenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showError(String error, ControlInfo controlInfo) {
        // A non-empty message with no control list becomes a plain toast. A non-empty control list
        // takes the dialog path even when the message is empty. For example, error "x" with a null
        // controlInfo gives a toast, while "x" with two control items gives the dialog. An empty
        // error with no controls shows nothing.
        if (!TextUtils.isEmpty(error)
            && (controlInfo == null || ListUtil.isEmpty(controlInfo.controlList))) {
            ToastUtil2.makeText(error).show();
        } else if (controlInfo != null && !ListUtil.isEmpty(controlInfo.controlList)) {
            // 风控，统计
            AutoBurier.onEvent(controlInfo.errorCode);
            // The dialog hides the keyboard when it shows and sends each button click, with the
            // chosen CheckErrorInfo, to the presenter's handleControl. Dismissal does nothing.
            ControlInfoDialog errorDialog = new ControlInfoDialog(mActivity);
            errorDialog.setListener(new ControlInfoDialog.ErrorDialogListener() {
                @Override
                public void onShow() {
                    hideKeyBoard();
                }

                @Override
                public void onButtonClick(CheckErrorInfo errorInfo) {
                    if (presenter != null) {
                        presenter.handleControl(controlInfo, errorInfo);
                    }
                }

                @Override
                public void onDismiss() {

                }
            });
            CounterActivity counterAct = (CounterActivity) mActivity;
            // The host CounterActivity shows the dialog itself and receives the message and
            // control info along with it.
            counterAct.showControlError(error, controlInfo, errorDialog);
        }
    }

    @Override
    public boolean onVerifyStart(String message) {
        // Returns what showProgress reports, though the presenter ignores the result.
        return showProgress(message);
    }

    /**
     * Runs through the presenter's onInit on every resume. Each time, the listeners are set again,
     * the keyboard is bound again and the input is emptied.
     */
    @Override
    public void initViews(final String modifyPcPwdUrl) {
        // 导航条
        titleBar = (CPTitleBar) rootView.findViewById(R.id.title_internal);
        titleBar.getTitleTxt().setText(R.string.counter_mobile_paypwd_verify);
        titleBar.getTitleRightBtn().setVisibility(View.GONE);

        titleBar.getTitleLeftImg().setImageUrl("", R.drawable.jdpay_icon_back);
        titleBar.getTitleLeftImg().setVisibility(View.VISIBLE);
        // The back arrow goes through the activity's back handling rather than showing the cancel
        // dialog directly.
        titleBar.getTitleLeftImg().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CounterActivity) mActivity).onBackPressed();
            }
        });
        mActivity.setTitleBar(titleBar);

        nextButton = (CPButton) rootView.findViewById(R.id.btn_next);
        // Tapping next hands off to the presenter, which reads the password back through
        // getPassword.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    presenter.onConfirm();
                }
            }
        });
        // 提示语
        tipView = (TextView) rootView.findViewById(R.id.txt_check_tip);
        tipView.setText(getString(R.string.jdpay_check_jdLongpwd));
        forgetPwdView = (CPTextView) rootView.findViewById(R.id.jdpay_checkpcpwd_forget_password);
        forgetPwdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoBurier.onEvent("0860");
                // With a null URL the tap only records the event. Otherwise the URL goes to
                // BrowserActivity under the extra key "url".
                if (modifyPcPwdUrl != null) {
                    Intent intent = new Intent();
                    intent.putExtra("url", modifyPcPwdUrl);
                    intent.setClass(mActivity, BrowserActivity.class);
                    mActivity.startActivity(intent);
                }
            }
        });
        keyBoard = (CPSecurityKeyBoard) rootView.findViewById(R.id.security_keyboard);
        // 初始化数字键盘
        keyBoard.init(mActivity);
        // 输入框
        pwdInput = (CPXPasswordInput) rootView.findViewById(R.id.jdpay_input_mobile_paypwd);
        pwdInput.setHint(mActivity.getString(R.string.jdpay_checkpcpwd_hint));
        pwdInput.setKeyText("");
        // The secure keyboard is registered on the input's edit field before focus is requested on
        // that field.
        keyBoard.registerEditText(pwdInput.getEdit());
        pwdInput.getEdit().requestFocus();
        // 下一步按钮绑定输入框
        nextButton.bindInput(pwdInput);
        //完成回调
        keyBoard.setOnKeyBordFinishLisener(new CPSecurityKeyBoard.KeyBoardFinishListener() {
            @Override
            public void onFinish() {
                // The keyboard's finish key submits only while the bound next button is enabled.
                // It reuses the same click listener as a tap.
                if (nextButton != null && nextButton.isEnabled()) {
                    nextButton.performClick();
                }
            }
        });
    }

    @Override
    public boolean isViewActive() {
        // Active means the fragment is added to an activity. The presenter checks this before
        // showing verify failures.
        return this.isAdded();
    }

    @Override
    public CPActivity getHostActivity() {
        return getCPActivity();
    }

    @Override
    public void clearPassword() {
        // The presenter calls this in onFinish after every verification request, so the field is
        // emptied whatever the outcome.
        if (pwdInput != null) {
            pwdInput.setText("");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it. initViews later looks up every widget in
        // this root.
        rootView = inflater.inflate(R.layout.jdpay_checkpaypwd_fragment, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onInit leads back to initViews, so the screen is wired only if a presenter was bound
        // before resume.
        if (presenter != null) {
            presenter.onInit();
        }
    }

    @Override
    public BaseFragment2 getFragment() {
        return this;
    }

    @Override
    public String getPassword() {
        // pwdInput is assigned only in initViews, so this works only after the first resume.
        return pwdInput.getText();
    }

}

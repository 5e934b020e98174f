package com.talrinor.payment.jdpaysdk.counter.ui.presenter;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talrinor.payment.jdpaysdk.core.ui.BaseFragment2;
import com.talrinor.payment.jdpaysdk.counter.entity.CheckErrorInfo;
import com.talrinor.payment.jdpaysdk.counter.entity.ControlInfo;
import com.talrinor.payment.jdpaysdk.counter.ui.pay.CounterActivity;
import com.talrinor.payment.jdpaysdk.util.payloading.SmallCircleView;
import com.talrinor.payment.jdpaysdk.util.payloading.callback.CircleListener;
import com.talrinor.payment.jdpaysdk.util.payloading.listener.CircleController;
import com.talrinor.payment.jdpaysdk.widget.CPButton;
import com.talrinor.payment.jdpaysdk.widget.dialog.ControlInfoDialog;
import com.talrinor.payment.jdpaysdk.widget.title.CPTitleBar;

/**
 * 短信验证支付页：金额与说明、短信验证码输入、重发与支付按钮。
 */
public class CounterPayFragment extends BaseFragment2 implements CounterContract.View {

    private static final long RESEND_SECONDS = 60;

    protected CounterContract.Presenter presenter;

    private CPTitleBar titleBar;
    private View amountLayout;
    private TextView amountText;
    private TextView shouldPayText;
    private TextView discountText;
    private TextView orderDescText;
    private TextView subTitleText;
    private TextView commonTipText;
    private EditText codeEdit;
    private Button resendButton;
    private CPButton payButton;
    private SmallCircleView circleView;
    private TextView payText;
    private CountDownTimer resendTimer;
    private boolean smsRetryEnabled = true;
    private boolean authEnabled = true;

    public static CounterPayFragment newInstance() {
        return new CounterPayFragment();
    }

    @Override
    public void setPresenter(CounterContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        android.content.Context context = inflater.getContext();
        ScrollView scroll = new ScrollView(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(root);

        titleBar = new CPTitleBar(context);
        titleBar.getTitleTxt().setText("输入短信验证码");
        titleBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActivity != null) {
                    mActivity.onBackPressed();
                }
            }
        });
        root.addView(titleBar);

        LinearLayout amount = new LinearLayout(context);
        amount.setOrientation(LinearLayout.VERTICAL);
        amountText = new TextView(context);
        discountText = new TextView(context);
        shouldPayText = new TextView(context);
        amount.addView(amountText);
        amount.addView(discountText);
        amount.addView(shouldPayText);
        amount.setVisibility(View.GONE);
        amountLayout = amount;
        root.addView(amount);

        orderDescText = new TextView(context);
        orderDescText.setVisibility(View.GONE);
        root.addView(orderDescText);
        subTitleText = new TextView(context);
        root.addView(subTitleText);
        commonTipText = new TextView(context);
        commonTipText.setVisibility(View.GONE);
        root.addView(commonTipText);

        LinearLayout codeRow = new LinearLayout(context);
        codeRow.setOrientation(LinearLayout.HORIZONTAL);
        codeEdit = new EditText(context);
        codeEdit.setHint("短信验证码");
        codeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        resendButton = new Button(context);
        resendButton.setText("获取验证码");
        resendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    presenter.resendSms();
                }
            }
        });
        codeRow.addView(codeEdit, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        codeRow.addView(resendButton);
        root.addView(codeRow);

        LinearLayout payRow = new LinearLayout(context);
        payRow.setOrientation(LinearLayout.HORIZONTAL);
        circleView = new SmallCircleView(context);
        circleView.setVisibility(View.GONE);
        payText = new TextView(context);
        payText.setVisibility(View.GONE);
        payButton = new CPButton(context);
        payButton.setText("确认付款");
        payButton.observe(codeEdit);
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    presenter.onCommonPay();
                }
            }
        });
        payRow.addView(circleView, new LinearLayout.LayoutParams(96, 96));
        payRow.addView(payText);
        payRow.addView(payButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(payRow);
        return scroll;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.refreshView();
        }
    }

    @Override
    public void onDestroyView() {
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public BaseFragment2 getFragment() {
        return this;
    }

    @Override
    public boolean isViewActive() {
        return isAdded();
    }

    @Override
    public String getActiveCode() {
        return codeEdit == null ? "" : codeEdit.getText().toString();
    }

    @Override
    public boolean startLoading(String message) {
        return showProgress(message);
    }

    @Override
    public void dismissLoading() {
        dismissProgress();
    }

    @Override
    public void showPayLoading() {
        payButton.setVisibility(View.GONE);
        circleView.setVisibility(View.VISIBLE);
        payText.setVisibility(View.VISIBLE);
        payText.setText("支付中...");
        circleView.startLoading();
    }

    @Override
    public void dismissPayLoading() {
        circleView.stopLoading();
        circleView.setVisibility(View.GONE);
        payText.setVisibility(View.GONE);
        payButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void startPayLoading(final CircleController controller) {
        circleView.setCircleListner(new CircleListener() {
            @Override
            public void onCircleEnd() {
                if (controller != null) {
                    controller.onFinished(true);
                }
            }
        });
        payText.setText("支付成功");
        circleView.finishLoading();
    }

    @Override
    public void showProgress() {
        payButton.setEnabled(false);
    }

    @Override
    public void hideProgress() {
        dismissProgress();
    }

    @Override
    public void resetLoading() {
        dismissPayLoading();
        payButton.setEnabled(!TextUtils.isEmpty(getActiveCode()));
    }

    @Override
    public void finishCurrentPay() {
        if (mActivity instanceof CounterActivity) {
            ((CounterActivity) mActivity).finishWithResult(null, null);
        }
    }

    @Override
    public boolean isSmsRetryEnabled() {
        return smsRetryEnabled;
    }

    @Override
    public void showSmsRetry() {
        resendButton.setEnabled(true);
        resendButton.setText("重新获取");
    }

    @Override
    public void startResend() {
        smsRetryEnabled = false;
        resendButton.setEnabled(false);
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        resendTimer = new CountDownTimer(RESEND_SECONDS * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                resendButton.setText((millisUntilFinished / 1000) + "秒后重发");
            }

            @Override
            public void onFinish() {
                smsRetryEnabled = true;
                showSmsRetry();
            }
        };
        resendTimer.start();
    }

    @Override
    public void showRepeatLoading() {
        resendButton.setText("发送中...");
    }

    @Override
    public void showSmsLoading() {
        resendButton.setText("发送中...");
    }

    @Override
    public void startRiskCheck() {
        payButton.setEnabled(false);
    }

    @Override
    public void resetRiskState() {
        payButton.setEnabled(!TextUtils.isEmpty(getActiveCode()));
    }

    @Override
    public void onRiskSuccess(String signData) {
        if (presenter != null) {
            presenter.onVerifyResult(signData);
        }
    }

    @Override
    public void onRiskFailure() {
        if (presenter != null) {
            presenter.onVerifyResult("");
        }
    }

    @Override
    public void setAuthEnabled(boolean enabled) {
        authEnabled = enabled;
        if (!enabled) {
            amountLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setAmount(String amount) {
        amountText.setText(amount);
    }

    @Override
    public void setOrderPayDesc(String desc) {
        orderDescText.setText(desc);
    }

    @Override
    public void showOrderPayDesc() {
        orderDescText.setVisibility(View.VISIBLE);
    }

    @Override
    public void setShouldPay(String text) {
        shouldPayText.setText(text);
    }

    @Override
    public void showAmountLayout() {
        if (authEnabled) {
            amountLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setDiscountDesc(String desc) {
        discountText.setText(desc);
    }

    @Override
    public void setTitle(String title) {
        titleBar.getTitleTxt().setText(title);
    }

    @Override
    public void setSubTitle(String subTitle) {
        subTitleText.setText(subTitle);
    }

    @Override
    public void showCommonTip(String tip) {
        commonTipText.setText(tip);
        commonTipText.setVisibility(View.VISIBLE);
    }

    @Override
    public void setSignData(String signData) {
        // 签约数据随请求提交，页面上不展示
    }

    @Override
    public void showControlError(String message, final ControlInfo controlInfo) {
        if (mActivity == null) {
            return;
        }
        ControlInfoDialog dialog = new ControlInfoDialog(mActivity);
        dialog.setListener(new ControlInfoDialog.ErrorDialogListener() {
            @Override
            public void onButtonClick(CheckErrorInfo errorInfo) {
                if (presenter != null) {
                    presenter.handleControlClick(controlInfo, errorInfo);
                }
            }
        });
        if (mActivity instanceof CounterActivity) {
            ((CounterActivity) mActivity).showControlError(message, controlInfo, dialog);
        } else {
            dialog.showControlInfo(controlInfo);
        }
    }

    @Override
    public void onRefreshFinish() {
        payButton.setEnabled(!TextUtils.isEmpty(getActiveCode()));
    }

    @Override
    public void refreshDone() {
        if (smsRetryEnabled) {
            showSmsRetry();
        }
    }
}

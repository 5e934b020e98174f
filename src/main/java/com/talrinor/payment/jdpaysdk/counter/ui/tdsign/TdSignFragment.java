package com.talrinor.payment.jdpaysdk.counter.ui.tdsign;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrinor.payment.jdpaysdk.core.ui.BaseFragment2;
import com.talrinor.payment.jdpaysdk.counter.entity.CheckErrorInfo;
import com.talrinor.payment.jdpaysdk.counter.entity.ControlInfo;
import com.talrinor.payment.jdpaysdk.counter.ui.combinepay.CombinePayContract;
import com.talrinor.payment.jdpaysdk.widget.CPButton;
import com.talrinor.payment.jdpaysdk.widget.ToastUtil2;
import com.talrinor.payment.jdpaysdk.widget.dialog.ControlInfoDialog;
import com.talrinor.payment.jdpaysdk.widget.title.CPTitleBar;

/**
 * 银行卡签约支付页：确认预留手机号后支付。
 */
public class TdSignFragment extends BaseFragment2 implements CombinePayContract.View {

    private CombinePayContract.Presenter presenter;
    private TextView errorText;
    private EditText phoneEdit;
    private CPButton payButton;

    @Override
    public void setPresenter(CombinePayContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        android.content.Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        CPTitleBar titleBar = new CPTitleBar(context);
        titleBar.getTitleTxt().setText("银行卡支付");
        titleBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActivity != null) {
                    mActivity.onBackPressed();
                }
            }
        });
        root.addView(titleBar);
        errorText = new TextView(context);
        errorText.setVisibility(View.GONE);
        root.addView(errorText);
        phoneEdit = new EditText(context);
        phoneEdit.setHint("银行预留手机号");
        phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        root.addView(phoneEdit);
        payButton = new CPButton(context);
        payButton.setText("确认付款");
        root.addView(payButton);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.start();
        }
    }

    @Override
    public BaseFragment2 getFragment() {
        return this;
    }

    @Override
    public String getPhone() {
        return phoneEdit == null ? "" : phoneEdit.getText().toString();
    }

    @Override
    public void initView() {
        payButton.observe(phoneEdit);
    }

    @Override
    public void initListener() {
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    presenter.onPayClick();
                }
            }
        });
    }

    @Override
    public void refresh() {
        payButton.setEnabled(!TextUtils.isEmpty(getPhone()));
    }

    @Override
    public void showErrorMessage(String message) {
        errorText.setText(message);
        errorText.setVisibility(View.VISIBLE);
    }

    @Override
    public void showErrorWithControl(String message, final ControlInfo controlInfo) {
        if (controlInfo == null || controlInfo.controlList == null || controlInfo.controlList.isEmpty()
                || mActivity == null) {
            ToastUtil2.makeText(message).show();
            return;
        }
        ControlInfoDialog dialog = new ControlInfoDialog(mActivity);
        dialog.setListener(new ControlInfoDialog.ErrorDialogListener() {
            @Override
            public void onButtonClick(CheckErrorInfo errorInfo) {
                if (presenter != null) {
                    presenter.handleButtonClick(controlInfo, errorInfo);
                }
            }
        });
        dialog.showControlInfo(controlInfo);
    }

    @Override
    public void showPayResult(boolean finished) {
        payButton.setEnabled(finished);
        payButton.setText(finished ? "确认付款" : "支付中...");
    }

    @Override
    public void showToast(String message) {
        ToastUtil2.makeText(message).show();
    }
}

package com.talrinor.payment.jdpaysdk.counter.ui.setpwd;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrinor.payment.jdpaysdk.core.ui.BaseFragment2;
import com.talrinor.payment.jdpaysdk.core.ui.SimplePage;
import com.talrinor.payment.jdpaysdk.counter.entity.PaySetInfo;
import com.talrinor.payment.jdpaysdk.widget.CPButton;
import com.talrinor.payment.jdpaysdk.widget.input.CPMobilePwdInput;

/**
 * 设置手机支付密码页：输入两次六位数字密码。
 */
public class SetShortPwdFragment extends BaseFragment2 {

    private SetShortPwdPresenter presenter;
    private CPMobilePwdInput pwdInput;
    private CPMobilePwdInput repeatInput;

    public static SetShortPwdFragment newInstance() {
        return new SetShortPwdFragment();
    }

    public static SetShortPwdFragment newInstance(PaySetInfo setInfo) {
        return new SetShortPwdFragment();
    }

    public void setPresenter(SetShortPwdPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SimplePage page = new SimplePage(inflater.getContext(), "设置支付密码", null);
        page.addText("设置6位数字支付密码");
        pwdInput = page.add(new CPMobilePwdInput(inflater.getContext()));
        page.addText("再次输入");
        repeatInput = page.add(new CPMobilePwdInput(inflater.getContext()));
        CPButton sure = page.add(new CPButton(inflater.getContext()));
        sure.setText("确定");
        sure.observe(pwdInput);
        sure.observe(repeatInput);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    presenter.onConfirm(pwdInput.getMobilePwd(), repeatInput.getMobilePwd());
                }
            }
        });
        page.addButton("暂不设置", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    presenter.onSkip();
                }
            }
        });
        return page.root;
    }

    @Override
    protected boolean canHandleBack() {
        if (presenter != null) {
            presenter.onSkip();
        }
        return true;
    }

    public void clearInput() {
        pwdInput.setText("");
        repeatInput.setText("");
    }
}

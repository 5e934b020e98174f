package com.talrinor.payment.jdpaysdk.smallfree.protocol;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrinor.payment.jdpaysdk.core.ui.BaseFragment2;
import com.talrinor.payment.jdpaysdk.core.ui.SimplePage;
import com.talrinor.payment.jdpaysdk.widget.CPButton;
import com.talrinor.payment.jdpaysdk.widget.input.CPMobilePwdInput;

/**
 * 小额免密协议与手机支付密码确认页。
 */
public class ProtocolFragment extends BaseFragment2 {

    private ProtocolPresenter presenter;
    private SimplePage page;
    private TextView protocolText;
    private CPMobilePwdInput pwdInput;

    public void setPresenter(ProtocolPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        page = new SimplePage(inflater.getContext(), "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        protocolText = page.addText("《小额免密支付服务协议》");
        protocolText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    presenter.onProtocolClick();
                }
            }
        });
        page.addText("请输入手机支付密码");
        pwdInput = page.add(new CPMobilePwdInput(inflater.getContext()));
        CPButton sure = page.add(new CPButton(inflater.getContext()));
        sure.setText("同意协议并确定");
        sure.observe(pwdInput);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    presenter.onConfirm(pwdInput.getMobilePwd());
                }
            }
        });
        return page.root;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.start();
        }
    }

    public void show(String title, boolean hasProtocol) {
        page.titleBar.getTitleTxt().setText(title);
        protocolText.setVisibility(hasProtocol ? View.VISIBLE : View.GONE);
    }

    public void clearInput() {
        pwdInput.setText("");
    }

    public void goBack() {
        if (mActivity != null) {
            mActivity.backToFragment();
        }
    }
}

package com.talrinor.payment.jdpaysdk.counter.ui.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrinor.payment.jdpaysdk.core.ui.BaseFragment2;
import com.talrinor.payment.jdpaysdk.core.ui.SimplePage;

/**
 * 需要登录的提示页。
 */
public class LoginFragment extends BaseFragment2 {

    private LoginPresenter presenter;

    public void setPresenter(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SimplePage page = new SimplePage(inflater.getContext(), "登录", null);
        page.addText("请先登录后再支付");
        page.addButton("去登录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    presenter.onLoginClick();
                }
            }
        });
        return page.root;
    }

    @Override
    protected boolean canHandleBack() {
        if (presenter != null) {
            presenter.onLoginClick();
        }
        return true;
    }
}

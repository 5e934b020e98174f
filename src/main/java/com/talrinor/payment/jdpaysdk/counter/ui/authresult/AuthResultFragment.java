package com.talrinor.payment.jdpaysdk.counter.ui.authresult;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrinor.payment.jdpaysdk.core.ui.BaseFragment2;
import com.talrinor.payment.jdpaysdk.core.ui.SimplePage;

/**
 * 实名认证结果页。
 */
public class AuthResultFragment extends BaseFragment2 {

    private AuthResultPresenter presenter;
    private TextView titleText;
    private TextView descText;

    public static AuthResultFragment newInstance() {
        return new AuthResultFragment();
    }

    public void setPresenter(AuthResultPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SimplePage page = new SimplePage(inflater.getContext(), "认证结果", null);
        titleText = page.addText("");
        descText = page.addText("");
        page.addButton("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    presenter.onFinishClick();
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

    @Override
    protected boolean canHandleBack() {
        if (presenter != null) {
            presenter.onFinishClick();
        }
        return true;
    }

    public void show(String title, String desc) {
        titleText.setText(title);
        descText.setText(desc);
    }
}

package com.talrinor.payment.jdpaysdk.counter.ui.guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrinor.payment.jdpaysdk.core.ui.BaseFragment2;
import com.talrinor.payment.jdpaysdk.core.ui.SimplePage;
import com.talrinor.payment.jdpaysdk.counter.entity.PaySetInfo;

/**
 * 支付后的设置引导页。
 */
public class PayGuideFragment extends BaseFragment2 {

    private PayGuidePresenter presenter;
    private TextView titleText;
    private TextView descText;

    public static PayGuideFragment newInstance(PaySetInfo setInfo) {
        return new PayGuideFragment();
    }

    public void setPresenter(PayGuidePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SimplePage page = new SimplePage(inflater.getContext(), "支付成功", null);
        titleText = page.addText("");
        descText = page.addText("");
        page.addButton("去设置", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    presenter.onSetClick();
                }
            }
        });
        page.addButton("跳过", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    presenter.onSkipClick();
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
            presenter.onSkipClick();
        }
        return true;
    }

    public void show(String title, String desc) {
        titleText.setText(title);
        descText.setText(desc);
    }
}

package com.talrinor.payment.jdpaysdk.counter.ui.paysuccess;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrinor.payment.jdpaysdk.core.ui.BaseFragment2;
import com.talrinor.payment.jdpaysdk.core.ui.SimplePage;

/**
 * 支付成功页。
 */
public class PaySuccessFragment extends BaseFragment2 {

    private PaySuccessPresenter presenter;
    private TextView titleText;
    private TextView amountText;
    private TextView descText;

    public static PaySuccessFragment newInstance() {
        return new PaySuccessFragment();
    }

    public void setPresenter(PaySuccessPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SimplePage page = new SimplePage(inflater.getContext(), "支付结果", null);
        titleText = page.addText("");
        amountText = page.addText("");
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

    public void show(String title, String amount, String desc) {
        titleText.setText(title);
        amountText.setText(amount);
        descText.setText(desc);
    }
}

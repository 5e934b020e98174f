package com.talrinor.payment.jdpaysdk.counter.ui.partsuccess;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrinor.payment.jdpaysdk.core.ui.BaseFragment2;
import com.talrinor.payment.jdpaysdk.core.ui.SimplePage;

/**
 * 部分支付成功页。
 */
public class PartSuccessFragment extends BaseFragment2 {

    private PartSuccessPresenter presenter;
    private TextView titleText;
    private TextView successText;
    private TextView failText;

    public static PartSuccessFragment newInstance() {
        return new PartSuccessFragment();
    }

    public void setPresenter(PartSuccessPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SimplePage page = new SimplePage(inflater.getContext(), "支付结果", null);
        titleText = page.addText("");
        successText = page.addText("");
        failText = page.addText("");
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

    public void show(String title, String success, String fail) {
        titleText.setText(title);
        successText.setText(success);
        failText.setText(fail);
    }
}

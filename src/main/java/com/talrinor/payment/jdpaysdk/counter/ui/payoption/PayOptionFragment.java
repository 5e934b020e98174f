package com.talrinor.payment.jdpaysdk.counter.ui.payoption;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.talrinor.payment.jdpaysdk.core.ui.BaseFragment2;
import com.talrinor.payment.jdpaysdk.core.ui.SimplePage;
import com.talrinor.payment.jdpaysdk.counter.entity.ControlItem;

import java.util.List;

/**
 * 选择支付方式页。
 */
public class PayOptionFragment extends BaseFragment2 {

    private PayOptionPresenter presenter;
    private SimplePage page;
    private LinearLayout listLayout;

    public static PayOptionFragment newInstance() {
        return new PayOptionFragment();
    }

    public void setPresenter(PayOptionPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        page = new SimplePage(inflater.getContext(), "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActivity != null) {
                    mActivity.onBackPressed();
                }
            }
        });
        listLayout = page.add(new LinearLayout(inflater.getContext()));
        listLayout.setOrientation(LinearLayout.VERTICAL);
        return page.root;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.start();
        }
    }

    public void showOptions(String title, List<ControlItem> channels, String selectedId) {
        page.titleBar.getTitleTxt().setText(title);
        listLayout.removeAllViews();
        if (channels == null) {
            return;
        }
        for (final ControlItem channel : channels) {
            Button item = new Button(listLayout.getContext());
            boolean selected = channel.id != null && channel.id.equals(selectedId);
            item.setText((selected ? "✓ " : "") + channel.desc);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (presenter != null) {
                        presenter.onChannelSelected(channel);
                    }
                }
            });
            listLayout.addView(item);
        }
    }
}

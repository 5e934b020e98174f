package com.talrinor.payment.jdpaysdk.counter.ui.option.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.talrinor.payment.jdpaysdk.core.ui.BaseFragment2;
import com.talrinor.payment.jdpaysdk.core.ui.SimplePage;
import com.talrinor.payment.jdpaysdk.counter.entity.ControlItem;

/**
 * 独立的支付方式选择页：选中的渠道 id 以结果码 1024 返回（payChannelId）。
 */
public class PayOptionFragment extends BaseFragment2 {

    public static final int RESULT_SELECTED = 1024;

    private PayOptionData data;

    public void setData(PayOptionData data) {
        this.data = data;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SimplePage page = new SimplePage(inflater.getContext(), "选择支付方式", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        if (data == null && getActivity() != null) {
            Bundle extras = getActivity().getIntent().getExtras();
            if (extras != null && extras.getSerializable("extral_option_paydata") instanceof PayOptionData) {
                data = (PayOptionData) extras.getSerializable("extral_option_paydata");
            }
        }
        if (data != null) {
            for (final ControlItem channel : data.getPayChannelList()) {
                Button item = new Button(inflater.getContext());
                boolean selected = channel.id != null && channel.id.equals(data.selectedChannelId);
                item.setText((selected ? "✓ " : "") + channel.desc);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        select(channel.id);
                    }
                });
                page.add(item);
            }
        }
        return page.root;
    }

    /** 子页面以 1024 返回的选择同样交回调用方 */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_SELECTED && intent != null) {
            select(intent.getStringExtra("payChannelId"));
        }
    }

    private void select(String channelId) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        Intent result = new Intent();
        result.putExtra("payChannelId", channelId);
        activity.setResult(RESULT_SELECTED, result);
        activity.finish();
    }
}

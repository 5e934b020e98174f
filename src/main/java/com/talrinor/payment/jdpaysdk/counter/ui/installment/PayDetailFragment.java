package com.talrinor.payment.jdpaysdk.counter.ui.installment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrinor.payment.jdpaysdk.core.ui.BaseFragment2;
import com.talrinor.payment.jdpaysdk.core.ui.SimplePage;
import com.talrinor.payment.jdpaysdk.counter.entity.ChannelInfo;
import com.talrinor.payment.jdpaysdk.counter.entity.PlanItem;
import com.talrinor.payment.jdpaysdk.counter.ui.pay.CounterProcessor2;

/**
 * 组合支付中白条分期的说明页：列出组合渠道的各期。
 */
public class PayDetailFragment extends BaseFragment2 {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SimplePage page = new SimplePage(inflater.getContext(), "分期详情", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActivity != null) {
                    mActivity.backToFragment();
                }
            }
        });
        if (mActivity != null && mActivity.mUIData instanceof CounterProcessor2) {
            CounterProcessor2 payData = (CounterProcessor2) mActivity.mUIData;
            if (payData.combinInfo != null && payData.combinInfo.combinList != null) {
                for (ChannelInfo channel : payData.combinInfo.combinList) {
                    if (channel.planInfo == null || channel.planInfo.planList == null) {
                        continue;
                    }
                    page.addText(channel.desc);
                    for (PlanItem plan : channel.planInfo.planList) {
                        page.addText(plan.selectInfo);
                    }
                }
            }
        }
        return page.root;
    }
}

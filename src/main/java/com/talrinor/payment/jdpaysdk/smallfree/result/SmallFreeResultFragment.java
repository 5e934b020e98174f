package com.talrinor.payment.jdpaysdk.smallfree.result;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrinor.payment.jdpaysdk.core.ui.BaseFragment2;
import com.talrinor.payment.jdpaysdk.core.ui.SimplePage;
import com.talrinor.payment.jdpaysdk.counter.entity.NextStepData;
import com.talrinor.payment.jdpaysdk.counter.ui.pay.CounterActivity;

/**
 * 免密支付的结果页：完成后把支付结果交回商户。
 */
public class SmallFreeResultFragment extends BaseFragment2 {

    private NextStepData result;

    public static SmallFreeResultFragment newInstance(NextStepData result) {
        SmallFreeResultFragment fragment = new SmallFreeResultFragment();
        fragment.result = result;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SimplePage page = new SimplePage(inflater.getContext(), "支付结果", null);
        page.addText("免密支付成功");
        if (result != null && result.displayData != null) {
            page.addText(result.displayData.amount);
            page.addText(result.displayData.desc);
        }
        page.addButton("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishPay();
            }
        });
        return page.root;
    }

    @Override
    protected boolean canHandleBack() {
        finishPay();
        return true;
    }

    private void finishPay() {
        if (mActivity instanceof CounterActivity) {
            CounterActivity activity = (CounterActivity) mActivity;
            activity.mPayData.payResponse = result;
            activity.mPayData.payStatus = "JDP_PAY_SUCCESS";
            activity.finishWithResult(null, null);
        }
    }
}

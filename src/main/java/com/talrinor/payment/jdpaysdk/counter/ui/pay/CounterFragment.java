package com.talrinor.payment.jdpaysdk.counter.ui.pay;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrinor.payment.jdpaysdk.core.ui.BaseFragment2;
import com.talrinor.payment.jdpaysdk.util.payloading.SmallCircleView;

/**
 * 收银台打开时的加载页：转圈等待支付信息。
 */
public class CounterFragment extends BaseFragment2 {

    private SmallCircleView circleView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        circleView = new SmallCircleView(inflater.getContext());
        root.addView(circleView, new LinearLayout.LayoutParams(120, 120));
        TextView text = new TextView(inflater.getContext());
        text.setText("加载中...");
        root.addView(text);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        circleView.startLoading();
    }

    @Override
    public void onPause() {
        circleView.stopLoading();
        super.onPause();
    }
}

package com.talrinor.payment.jdpaysdk.counter.ui.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 银行卡信息需要更新时的提示：选择更换后关闭验证页（由工厂记下）。
 */
public class RebindDialog extends Dialog {

    private CounterFragmentFactory factory;
    private final TextView messageView;

    public RebindDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        messageView = new TextView(activity);
        messageView.setText("该银行卡信息已变更，请更换银行卡");
        root.addView(messageView);
        LinearLayout buttons = new LinearLayout(activity);
        Button cancel = new Button(activity);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Button rebind = new Button(activity);
        rebind.setText("更换银行卡");
        rebind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (factory != null) {
                    factory.setRemoveFragment(true);
                }
                dismiss();
            }
        });
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(rebind, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
    }

    public void setFragmentFactory(CounterFragmentFactory factory) {
        this.factory = factory;
        if (factory != null && factory.getRebindCardType() != null) {
            messageView.setText("该银行卡信息已变更（" + factory.getRebindCardType() + "），请更换银行卡");
        }
    }
}

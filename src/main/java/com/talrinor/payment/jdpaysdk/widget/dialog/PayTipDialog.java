package com.talrinor.payment.jdpaysdk.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrinor.payment.jdpaysdk.counter.entity.BankCardInfo;

import java.util.List;

/**
 * 支付提示框：一段说明和一组银行卡（银行名与卡号）。
 */
public class PayTipDialog extends Dialog {

    public PayTipDialog(Context context, String tip, List<BankCardInfo> cards) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView tipView = new TextView(context);
        tipView.setText(tip);
        root.addView(tipView);
        if (cards != null) {
            for (BankCardInfo card : cards) {
                if (card == null) {
                    continue;
                }
                TextView line = new TextView(context);
                line.setText((card.bankName == null ? "" : card.bankName) + " "
                        + (card.bankCardNum == null ? "" : card.bankCardNum));
                root.addView(line);
            }
        }
        Button ok = new Button(context);
        ok.setText("知道了");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(ok);
        setContentView(root);
    }
}

package com.talrinor.payment.jdpaysdk.widget.input;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 信用卡 CVV（卡背面三位数字）输入行，可带一个说明提示。
 */
public class CPCVVInput extends CPXPasswordInput {

    private final TextView tipView;
    private boolean dialogTipEnable;

    public CPCVVInput(Context context) {
        this(context, null);
    }

    public CPCVVInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        edit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        setKeyText("CVV");
        tipView = new TextView(context);
        tipView.setText("卡背面末三位");
        tipView.setVisibility(GONE);
        addView(tipView);
    }

    public void setShowTipStatus(boolean show) {
        tipView.setVisibility(show ? VISIBLE : GONE);
    }

    public void setDialogTipEnable(boolean enable) {
        dialogTipEnable = enable;
        tipView.setClickable(enable);
    }

    public boolean isDialogTipEnable() {
        return dialogTipEnable;
    }
}

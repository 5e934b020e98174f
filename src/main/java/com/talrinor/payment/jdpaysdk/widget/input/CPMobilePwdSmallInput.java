package com.talrinor.payment.jdpaysdk.widget.input;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import com.talrinor.payment.jdpaysdk.widget.edit.CPEdit;

/**
 * CVV 与手机支付密码的小输入框（数字）。
 */
public class CPMobilePwdSmallInput extends CPEdit {

    public CPMobilePwdSmallInput(Context context) {
        this(context, null);
    }

    public CPMobilePwdSmallInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPassword(true);
    }

    public void setPassword(boolean password) {
        setInputType(InputType.TYPE_CLASS_NUMBER
                | (password ? InputType.TYPE_NUMBER_VARIATION_PASSWORD : 0));
    }

    public String getCvvText() {
        return getText().toString();
    }
}

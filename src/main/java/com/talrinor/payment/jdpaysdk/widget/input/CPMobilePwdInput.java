package com.talrinor.payment.jdpaysdk.widget.input;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import com.talrinor.payment.jdpaysdk.widget.edit.CPEdit;

/**
 * 六位数字的手机支付密码输入框。
 */
public class CPMobilePwdInput extends CPEdit {

    public static final int PWD_LENGTH = 6;

    public CPMobilePwdInput(Context context) {
        this(context, null);
    }

    public CPMobilePwdInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PWD_LENGTH)});
        setPassword(true);
    }

    public void setPassword(boolean password) {
        setInputType(InputType.TYPE_CLASS_NUMBER
                | (password ? InputType.TYPE_NUMBER_VARIATION_PASSWORD : 0));
    }

    public String getMobilePwd() {
        return getText().toString();
    }

    public boolean isComplete() {
        return getText().length() == PWD_LENGTH;
    }
}

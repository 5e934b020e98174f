package com.talrinor.payment.jdpaysdk.widget.input;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrinor.payment.jdpaysdk.widget.edit.CPEdit;

/**
 * 带标签的密码输入行：左侧标签，右侧密码框。
 */
public class CPXPasswordInput extends LinearLayout {

    protected final TextView keyText;
    protected final CPEdit edit;

    public CPXPasswordInput(Context context) {
        this(context, null);
    }

    public CPXPasswordInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        keyText = new TextView(context);
        edit = new CPEdit(context);
        edit.setSingleLine(true);
        edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        addView(keyText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(edit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public CPEdit getEdit() {
        return edit;
    }

    public void setKeyText(String text) {
        keyText.setText(text);
        keyText.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }

    public void setHint(String hint) {
        edit.setHint(hint);
    }

    public void setText(String text) {
        edit.setText(text);
    }

    public String getText() {
        return edit.getText().toString();
    }

    /** 输入内容靠左 */
    public void setKeepleft(boolean keepLeft) {
        edit.setGravity((keepLeft ? Gravity.LEFT : Gravity.RIGHT) | Gravity.CENTER_VERTICAL);
    }
}

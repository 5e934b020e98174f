package com.talrinor.payment.jdpaysdk.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.talrinor.payment.jdpaysdk.bury.AutoBurier;
import com.talrinor.payment.jdpaysdk.widget.input.CPMobilePwdInput;
import com.talrinor.payment.jdpaysdk.widget.input.CPXPasswordInput;

import java.util.ArrayList;
import java.util.List;

/**
 * SDK 的按钮：观察若干输入框，全部有内容时才可点；可在六位手机密码输满时自动点击。
 */
public class CPButton extends Button {

    private final List<EditText> inputs = new ArrayList<EditText>();
    private boolean autoPerformClick;
    private String buryName;

    private final TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            refreshEnabled();
            if (autoPerformClick && isEnabled()) {
                for (EditText input : inputs) {
                    if (input instanceof CPMobilePwdInput && ((CPMobilePwdInput) input).isComplete()) {
                        performClick();
                        return;
                    }
                }
            }
        }
    };

    public CPButton(Context context) {
        super(context);
    }

    public CPButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 观察一个输入框（EditText，或带输入框的输入行） */
    public void observe(View input) {
        EditText edit = null;
        if (input instanceof EditText) {
            edit = (EditText) input;
        } else if (input instanceof CPXPasswordInput) {
            edit = ((CPXPasswordInput) input).getEdit();
        }
        if (edit != null && !inputs.contains(edit)) {
            inputs.add(edit);
            edit.addTextChangedListener(watcher);
        }
        refreshEnabled();
    }

    public void bindInput(CPXPasswordInput input) {
        observe(input);
    }

    public void setAutoPerformClick(boolean auto) {
        this.autoPerformClick = auto;
    }

    public void setBuryName(String buryName) {
        this.buryName = buryName;
    }

    @Override
    public boolean performClick() {
        if (!TextUtils.isEmpty(buryName)) {
            AutoBurier.onEvent(buryName);
        }
        return super.performClick();
    }

    private void refreshEnabled() {
        boolean enabled = true;
        for (EditText input : inputs) {
            if (input.getVisibility() == VISIBLE && TextUtils.isEmpty(input.getText())) {
                enabled = false;
            }
        }
        setEnabled(enabled);
    }
}

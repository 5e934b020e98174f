package com.talrinor.payment.jdpaysdk.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrinor.payment.jdpaysdk.bury.AutoBurier;

/**
 * 提示框：标题、内容，一个主按钮（确定）和一个次按钮（取消、关闭）。点按钮先关闭提示框，
 * 再执行按钮的动作。
 */
public class RiskErrorDialog extends Dialog {

    private final TextView titleView;
    private final TextView messageView;
    private final Button sureButton;
    private final Button cancelButton;
    private String eventId;

    public RiskErrorDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        titleView.setVisibility(View.GONE);
        messageView = new TextView(context);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        cancelButton = new Button(context);
        cancelButton.setVisibility(View.GONE);
        sureButton = new Button(context);
        sureButton.setVisibility(View.GONE);
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(sureButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(titleView);
        root.addView(messageView);
        root.addView(buttons);
        setContentView(root);
    }

    public void setTitleText(String title) {
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setContentText(String message) {
        setMessage(message);
    }

    public void setSureButton(String text, View.OnClickListener listener) {
        bind(sureButton, text, listener);
    }

    public void setConfirmButton(String text, View.OnClickListener listener) {
        bind(sureButton, text, listener);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        bind(sureButton, text, listener);
    }

    public void setButton(String text, View.OnClickListener listener) {
        bind(sureButton, text, listener);
    }

    public void setCancelButton(String text, View.OnClickListener listener) {
        bind(cancelButton, text, listener);
    }

    public void setCloseButton(String text, View.OnClickListener listener) {
        bind(cancelButton, text, listener);
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        bind(cancelButton, text, listener);
    }

    /** 显示时记录的埋点事件 */
    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    @Override
    public void show() {
        super.show();
        if (!TextUtils.isEmpty(eventId)) {
            AutoBurier.onEvent(eventId);
        }
    }

    private void bind(Button button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }
}

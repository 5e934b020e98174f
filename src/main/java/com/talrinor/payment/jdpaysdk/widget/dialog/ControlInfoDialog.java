package com.talrinor.payment.jdpaysdk.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrinor.payment.jdpaysdk.browser.BrowserActivity;
import com.talrinor.payment.jdpaysdk.core.ui.BaseActivity;
import com.talrinor.payment.jdpaysdk.counter.entity.ButtonLinkType;
import com.talrinor.payment.jdpaysdk.counter.entity.CheckErrorInfo;
import com.talrinor.payment.jdpaysdk.counter.entity.ControlInfo;
import com.talrinor.payment.jdpaysdk.counter.ui.pay.CounterActivity;

/**
 * 服务端控制信息的弹框：标题、内容和 controlList 中的按钮。点按钮交给监听者处理。
 */
public class ControlInfoDialog {

    /** 弹框事件；只覆写需要的方法 */
    public static abstract class ErrorDialogListener {
        public void onShow() {
        }

        public void onButtonClick(CheckErrorInfo errorInfo) {
            onErrorClick(errorInfo);
        }

        public void onErrorClick(CheckErrorInfo errorInfo) {
        }

        public void onLinkClick(CheckErrorInfo errorInfo) {
        }

        public void onProtocolClick() {
        }

        /** 弹框上的确认（如同意协议） */
        public void onConfirm() {
        }

        public void onCancel() {
        }

        public void onDismiss() {
        }
    }

    private final Activity activity;
    private ErrorDialogListener listener;
    private Dialog dialog;

    public ControlInfoDialog(Activity activity) {
        this.activity = activity;
    }

    public void setListener(ErrorDialogListener listener) {
        this.listener = listener;
    }

    public void setErrorDialogListener(ErrorDialogListener listener) {
        this.listener = listener;
    }

    public void showDialog(ControlInfo info) {
        showControlInfo(info);
    }

    public void showControlInfo(ControlInfo info) {
        if (info == null || activity == null || activity.isFinishing()) {
            return;
        }
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        if (!TextUtils.isEmpty(info.msgTitle)) {
            TextView title = new TextView(activity);
            title.setText(info.msgTitle);
            root.addView(title);
        }
        TextView content = new TextView(activity);
        content.setText(info.msgContent);
        root.addView(content);
        LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        if (info.controlList != null) {
            for (final CheckErrorInfo item : info.controlList) {
                Button button = new Button(activity);
                button.setText(item.btnText);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onButtonClick(item);
                        }
                    }
                });
                buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
        }
        root.addView(buttons);
        dialog.setContentView(root);
        dialog.setCancelable(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
        dialog.show();
        if (listener != null) {
            listener.onShow();
        }
    }

    /**
     * 执行按钮动作：FINISH 回到上一页，CLOSESDK 结束收银台，网址打开网页，其余只关闭弹框。
     */
    public void handleButtonLink(String btnLink) {
        if (TextUtils.isEmpty(btnLink) || activity == null) {
            return;
        }
        if (ButtonLinkType.FINISH.equals(btnLink)) {
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).backToFragment();
            }
        } else if (ButtonLinkType.CLOSESDK.equals(btnLink)) {
            if (activity instanceof CounterActivity) {
                ((CounterActivity) activity).finishWithResult(null, null);
            } else {
                activity.finish();
            }
        } else if (btnLink.startsWith("http://") || btnLink.startsWith("https://")) {
            openLink(btnLink);
        }
    }

    public void openLink(String url) {
        if (TextUtils.isEmpty(url) || activity == null) {
            return;
        }
        Intent intent = new Intent(activity, BrowserActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }
}

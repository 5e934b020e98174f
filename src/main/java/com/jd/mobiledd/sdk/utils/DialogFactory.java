package com.jd.mobiledd.sdk.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.weltetia.dd.R;

/**
 * SDK 的对话框。
 */
public class DialogFactory {

    /** 以给定布局建立的无标题对话框 */
    public static Dialog creatRequestDialog(Context context, int layoutId) {
        Dialog dialog = new Dialog(context, R.style.CustomProgressDialog);
        dialog.setContentView(layoutId);
        return dialog;
    }

    /** 只有一个确定按钮的提示框 */
    public static Dialog createDialogWithStyle1(Activity activity, String message, String okText, View.OnClickListener okListener) {
        Dialog dialog = creatRequestDialog(activity, R.layout.jd_dongdong_sdk_common_ok_cancel_dialog);
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.jd_dongdong_sdk_dialog_title)).setText(message);
        TextView ok = (TextView) dialog.findViewById(R.id.jd_dongdong_sdk_dialog_ok_btn);
        ok.setText(okText);
        ok.setOnClickListener(okListener);
        dialog.findViewById(R.id.jd_dongdong_sdk_dialog_cancel_btn).setVisibility(View.GONE);
        return dialog;
    }

    /** 分配客服失败的提示：一个按钮，不可取消，按键交给 keyListener */
    public static Dialog showDialogLinkPopFailure(Activity activity, String message, String okText,
                                                  View.OnClickListener okListener, DialogInterface.OnKeyListener keyListener) {
        Dialog dialog = createDialogWithStyle1(activity, message, okText, okListener);
        dialog.setOnKeyListener(keyListener);
        dialog.show();
        return dialog;
    }

    /** 只有确定按钮的提示框，点确定后关闭 */
    public static Dialog showDialogOnlyOk(Activity activity, String message, final DialogInterface.OnClickListener okListener) {
        final Dialog dialog = createDialogWithStyle1(activity, message, activity.getString(android.R.string.ok), null);
        dialog.findViewById(R.id.jd_dongdong_sdk_dialog_ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (okListener != null) {
                    okListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
        return dialog;
    }

    /** 标题、正文和确定/取消两个按钮的提示框 */
    public static Dialog showNewDialogWithTextOkCancel(Activity activity, String title, String text,
                                                      String okText, View.OnClickListener okListener,
                                                      String cancelText, View.OnClickListener cancelListener,
                                                      DialogInterface.OnCancelListener onCancelListener,
                                                      DialogInterface.OnKeyListener keyListener) {
        Dialog dialog = createDialogWithStyle1(activity, TextUtils.isEmpty(title) ? text : title + "\n" + text,
                okText, okListener);
        TextView cancel = (TextView) dialog.findViewById(R.id.jd_dongdong_sdk_dialog_cancel_btn);
        cancel.setVisibility(View.VISIBLE);
        cancel.setText(cancelText);
        cancel.setOnClickListener(cancelListener);
        dialog.setCancelable(true);
        dialog.setOnCancelListener(onCancelListener);
        dialog.setOnKeyListener(keyListener);
        dialog.show();
        return dialog;
    }

    /**
     * 两个按钮的提示框；两个按钮（jd_dialog_neg_button、jd_dialog_pos_button）共用一个监听，按 id 区分。
     */
    public static Dialog createDialogWithStyle2(Activity activity, String message, String negText, String posText,
                                                View.OnClickListener listener) {
        Dialog dialog = creatRequestDialog(activity, R.layout.jd_dongdong_sdk_dialog_style2);
        ((TextView) dialog.findViewById(R.id.jd_dialog_message)).setText(message);
        TextView neg = (TextView) dialog.findViewById(R.id.jd_dialog_neg_button);
        neg.setText(negText);
        neg.setOnClickListener(listener);
        TextView pos = (TextView) dialog.findViewById(R.id.jd_dialog_pos_button);
        pos.setText(posText);
        pos.setOnClickListener(listener);
        return dialog;
    }
}

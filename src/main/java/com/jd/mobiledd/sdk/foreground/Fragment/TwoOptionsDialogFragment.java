/*
 * Shows a modal two-button dialog that reports which button was pressed to a listener and closes
 * itself.
 */
package com.jd.mobiledd.sdk.foreground.Fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.weltetia.dd.R;

/**
 * Two-button confirm dialog. The message and listener come from the constructor; when the framework
 * re-creates the dialog, the message comes from the saved state and the listener is the host activity.
 */
@SuppressLint("ValidFragment")
public class TwoOptionsDialogFragment extends DialogFragment implements View.OnClickListener {

    private OnOptionListener mOnOptionListener;

    private String mMessage;

    /**
     * Used directly, it leaves the message and listener null, so the text shows empty and the
     * buttons only dismiss.
     */
    public TwoOptionsDialogFragment() {
    }

    public TwoOptionsDialogFragment(String message, OnOptionListener onOptionListener) {
        this.mMessage = message;
        this.mOnOptionListener = onOptionListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // On re-creation the message comes from the "message" key written in onSaveInstanceState.
        // The listener is restored only if the activity implements OnOptionListener; otherwise
        // clicks just dismiss.
        if (savedInstanceState != null) {
            mMessage = savedInstanceState.getString("message");
            if (getActivity() instanceof OnOptionListener) {
                mOnOptionListener = (OnOptionListener) getActivity();
            }
        }
        Dialog dialog = new Dialog(getActivity(), R.style.CustomProgressDialog);
        // Outside touches don't close it, so the dialog closes through a button or back.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.jd_dongdong_sdk_common_ok_cancel_dialog);
        TextView messageTxt = (TextView) dialog.findViewById(R.id.jd_dongdong_sdk_dialog_title);
        messageTxt.setText(mMessage);
        Button ok = (Button) dialog.findViewById(R.id.jd_dongdong_sdk_dialog_ok_btn);
        Button cancel = (Button) dialog.findViewById(R.id.jd_dongdong_sdk_dialog_cancel_btn);
        ok.setOnClickListener(this);
        cancel.setOnClickListener(this);
        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("message", mMessage);
    }

    @Override
    public void onClick(View v) {
        // Dismisses before the null check, so the dialog closes even when no listener is set.
        getDialog().dismiss();
        if (mOnOptionListener != null) {
            int viewId = v.getId();
            if (viewId == R.id.jd_dongdong_sdk_dialog_ok_btn) {
                mOnOptionListener.onPositiveOption();
            } else if (viewId == R.id.jd_dongdong_sdk_dialog_cancel_btn) {
                mOnOptionListener.onNegativeOption();
            }
        }
    }

    /**
     * Gets the user's choice. A host activity that implements it is picked up again after
     * re-creation.
     */
    public interface OnOptionListener {

        public void onPositiveOption();

        public void onNegativeOption();
    }
}

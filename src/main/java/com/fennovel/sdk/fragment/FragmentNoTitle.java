/*
 * Shows a dialog with no title bar that holds a content text and confirm and cancel buttons, with
 * labels supplied by the caller. The four-argument constructor puts the content and labels into
 * the argument bundle, onCreate reads them back into fields, and onCreateView inflates the layout
 * and wires both buttons. Each click is posted to the activity's UI thread, which calls the
 * listener and then dismisses the dialog. The listener is cleared in onDetach.
 */
package com.fennovel.sdk.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fennovel.sdk.R;
import com.fennovel.sdk.utils.LogUtils;

public class FragmentNoTitle extends DialogFragment {
    private String TAG = FragmentNoTitle.class.getSimpleName();
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_CONTENT = "param3";
    private String mParam1;
    private String mParam2;
    private String mContent;

    private OnFragmentBtnClickListener mListener;

    /**
     * The listener is kept only in a field, not in the bundle, so an instance built through the
     * empty constructor gets no listener and its buttons do nothing.
     */
    @SuppressLint("ValidFragment")
    public FragmentNoTitle(String content,String okText, String cancelText, OnFragmentBtnClickListener listener) {
        Bundle args = new Bundle();
        args.putString(ARG_CONTENT, content);
        args.putString(ARG_PARAM1, okText);
        args.putString(ARG_PARAM2, cancelText);
        if (listener != null) {
            this.mListener = listener;
        }
        this.setArguments(args);
    }

    public FragmentNoTitle() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With the empty constructor there are no arguments, so all three fields stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mContent = getArguments().getString(ARG_CONTENT);
        }
        this.setCancelable(true);
        this.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LogUtils.i(TAG, "------ onCreateView ------>");
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_no_title, container, false);
        TextView fragment_content = (TextView) view.findViewById(R.id.fragment_content);
        // TextUtils.isEmpty treats both null and an empty string as empty, so in either case the
        // layout's own text stays and the method only logs.
        if (!TextUtils.isEmpty(mContent)) {
            fragment_content.setText(mContent);
        } else {
            LogUtils.i(TAG, "<------ onCreateView:mComtent is null ------");
        }
        Button btn_ok = (Button) view.findViewById(R.id.fragment_evaluate_ok_btn);
        btn_ok.setText(mParam1);
        btn_ok.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                if (FragmentNoTitle.this != null) {
                    FragmentNoTitle.this.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The confirm path passes the dialog's own content string back to the
                            // listener, so the callback receives exactly the text that was shown.
                            FragmentNoTitle.this.onButtonOkPressed(mContent);
                        }
                    });
                }
            }
        });
        Button fragment_evaluate_cancel_btn = (Button) view.findViewById(R.id.fragment_evaluate_cancel_btn);
        fragment_evaluate_cancel_btn.setText(mParam2);
        fragment_evaluate_cancel_btn.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                if (FragmentNoTitle.this != null) {
                    FragmentNoTitle.this.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            FragmentNoTitle.this.onButtonCancelPressed();
                        }
                    });
                }
            }
        });
        LogUtils.i(TAG, "<------ onCreateView ------");
        return view;
    }

    /**
     * Dismissal happens only inside the null check, so with no listener the button leaves the
     * dialog open, and only the back key closes it through setCancelable(true).
     */
    public void onButtonOkPressed(String comment) {
        if (mListener != null) {
            mListener.onFragmentCommit(comment);
            this.dismiss();
        }
    }

    public void onButtonCancelPressed() {
        if (mListener != null) {
            mListener.onFragmentCancel();
            this.dismiss();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener here means any later button press neither calls back nor
        // dismisses.
        mListener = null;
    }

    /**
     * Receives the clicks on the dialog's confirm and cancel buttons.
     */
    public interface OnFragmentBtnClickListener {
        /**
         * Receives the content string the dialog displayed.
         */
        void onFragmentCommit(String comment);

        void onFragmentCancel();
    }
}

package com.fennovel.sdk.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennovel.sdk.R;

/**
 * 加载中的提示框。返回键不关闭它，而是告诉所在页面（OnFragmentLoadingListener）。
 */
public class FragmentLoading extends DialogFragment {

    public interface OnFragmentLoadingListener {
        void onFragmentLoadingBackPressed();
    }

    private OnFragmentLoadingListener mListener;

    public static FragmentLoading newInstance() {
        FragmentLoading fragment = new FragmentLoading();
        fragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Theme_JIMI_NoDimDialog);
        fragment.setCancelable(false);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OnFragmentLoadingListener) {
            mListener = (OnFragmentLoadingListener) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                        if (mListener != null) {
                            mListener.onFragmentLoadingBackPressed();
                        }
                        return true;
                    }
                    return false;
                }
            });
        }
        return inflater.inflate(R.layout.fragment_loading, container, false);
    }
}

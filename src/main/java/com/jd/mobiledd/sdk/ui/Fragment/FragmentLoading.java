package com.jd.mobiledd.sdk.ui.Fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weltetia.dd.R;

/**
 * 加载中的提示框。
 */
public class FragmentLoading extends DialogFragment {

    public static FragmentLoading newInstance() {
        FragmentLoading fragment = new FragmentLoading();
        fragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CustomProgressDialog);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.jd_dongdong_sdk_customprogressdialog, container, false);
    }
}

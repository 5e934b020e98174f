package com.talrinor.payment.jdpaysdk.core.ui;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * 收银台各步骤页面的基类：持有宿主 CPActivity，提供进度框与返回键处理。
 */
public class BaseFragment2 extends Fragment {

    protected CPActivity mActivity;
    protected CPActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof CPActivity) {
            mActivity = (CPActivity) context;
            activity = mActivity;
        }
    }

    public CPActivity getCPActivity() {
        return mActivity;
    }

    public CPActivity getBaseActivity() {
        return mActivity;
    }

    public CPActivity getHostActivity() {
        return mActivity;
    }

    /** 管理本页所在返回栈的 Activity；未挂到 Activity 上时为 null */
    public BaseActivity getFragmentStack() {
        return getActivity() instanceof BaseActivity ? (BaseActivity) getActivity() : null;
    }

    public boolean showProgress(String message) {
        return mActivity != null && mActivity.showNetProgress(message);
    }

    public void dismissProgress() {
        if (mActivity != null) {
            mActivity.dismissProgress();
        }
    }

    public void hideProgress() {
        dismissProgress();
    }

    /**
     * 返回键：返回 true 表示本页已处理。
     */
    protected boolean onBackPressed() {
        return false;
    }
}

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

    /** 请求开始：显示进度框，返回 false 时请求不发出 */
    public boolean checkInput(String message) {
        return showProgress(message);
    }

    public boolean checkText(String message) {
        return showProgress(message);
    }

    public boolean validateValue(String message) {
        return showProgress(message);
    }

    public boolean dispatchUrl(String message) {
        return showProgress(message);
    }

    /** 请求结束：关闭进度框 */
    public void loadData() {
        dismissProgress();
    }

    public void performRefresh() {
        dismissProgress();
    }

    public void closePage() {
        dismissProgress();
    }

    public void showLoadingOnly() {
        dismissProgress();
    }

    /** 关闭本页，回到上一页 */
    public void finishFragment() {
        if (getFragmentStack() != null) {
            getFragmentStack().backToFragment();
        }
    }

    /**
     * 返回键：返回 true 表示本页已处理。
     */
    protected boolean onBackPressed() {
        return canHandleBack();
    }

    /** 返回键由本页处理时返回 true */
    protected boolean canHandleBack() {
        return onBackPressed3();
    }

    /** 返回键的页面处理（如弹出取消确认），处理时返回 true */
    protected boolean onBackPressed3() {
        return false;
    }
}

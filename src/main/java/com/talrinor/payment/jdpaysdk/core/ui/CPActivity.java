package com.talrinor.payment.jdpaysdk.core.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import com.jd.jr.risk.manager.JDTDRiskService;
import com.talrinor.maframe.UIData;
import com.talrinor.payment.jdpaysdk.core.AccountInfoCache;
import com.talrinor.payment.jdpaysdk.widget.ToastUtil2;
import com.talrinor.payment.jdpaysdk.widget.title.CPTitleBar;

/**
 * 收银台页面基类：页面数据 mUIData、风控服务、网络进度框与网络检查。
 */
public abstract class CPActivity extends BaseActivity {

    public static JDTDRiskService mJDTDRiskService = new JDTDRiskService();

    public UIData mUIData;

    private ProgressDialog progressDialog;
    private CPTitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUIData = uiData;
        if (AccountInfoCache.sAppContext == null) {
            AccountInfoCache.sAppContext = getApplicationContext();
        }
    }

    @Override
    protected void onDestroy() {
        dismissProgress();
        super.onDestroy();
    }

    /** 网络可用时返回 true，否则提示并返回 false */
    public boolean checkNetWork() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            return true;
        }
        ToastUtil2.makeText("网络不可用，请检查网络设置").show();
        return false;
    }

    /** 显示请求进度框；页面正在关闭时返回 false，请求不再发出 */
    public boolean showNetProgress(String message) {
        if (isFinishing()) {
            return false;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(message == null ? "加载中..." : message);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        return true;
    }

    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public boolean showCustomNetProgress(String message) {
        return showNetProgress(message);
    }

    public void dismissCustomProgress() {
        dismissProgress();
    }

    public void setTitleBar(CPTitleBar titleBar) {
        this.titleBar = titleBar;
    }

    public CPTitleBar getTitleBar() {
        return titleBar;
    }

    /** 把 target 滚动到可见处（它在 ScrollView 中时） */
    public void scrollToView(final View target) {
        if (target == null) {
            return;
        }
        View parent = (View) target.getParent();
        while (parent != null && !(parent instanceof ScrollView)) {
            parent = parent.getParent() instanceof View ? (View) parent.getParent() : null;
        }
        if (parent != null) {
            final ScrollView scrollView = (ScrollView) parent;
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.smoothScrollTo(0, target.getTop());
                }
            });
        }
    }
}

package com.talrinor.payment.jdpaysdk.core.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.talrinor.maframe.UIData;
import com.talrinor.payment.jdpaysdk.R;

/**
 * SDK 页面的基类：持有页面数据 uiData（随状态保存与恢复），并在 jdpay_fragment_container
 * 中管理各步骤的 Fragment。
 */
public abstract class BaseActivity extends FragmentActivity {

    private static final String KEY_UI_DATA = "jdpay_uidata";

    protected UIData uiData;

    /** 以无动画方式放入的起始页（加载页），不算作“指定”的页面 */
    private Fragment startFragment;

    protected abstract UIData initUIData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.getSerializable(KEY_UI_DATA) instanceof UIData) {
            uiData = (UIData) savedInstanceState.getSerializable(KEY_UI_DATA);
        } else {
            uiData = initUIData();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (uiData != null) {
            outState.putSerializable(KEY_UI_DATA, uiData);
        }
    }

    /** 首次创建时加载页面数据，子类在此开始流程 */
    protected void load() {
    }

    /** 流程被中断时的结果通知 */
    public void onResultInterrupt(int resultCode, String errorString) {
    }

    /** 压入一页，可返回 */
    public void startFragment(Fragment fragment) {
        if (fragment == null || isFinishing()) {
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.jdpay_fragment_container, fragment)
                .addToBackStack(fragment.getClass().getName())
                .commitAllowingStateLoss();
    }

    /** 清空返回栈，把这一页作为第一页 */
    public void startFirstFragment(Fragment fragment) {
        if (fragment == null || isFinishing()) {
            return;
        }
        clearAllCheckFragment();
        startFragment = null;
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.jdpay_fragment_container, fragment)
                .commitAllowingStateLoss();
    }

    /** 放入起始页（不计入返回栈） */
    public void startFirstFragmentWithoutAnimation(Fragment fragment) {
        startFirstFragment(fragment);
        startFragment = fragment;
    }

    /** 清空返回栈 */
    public void clearAllCheckFragment() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /** 回到上一页；没有上一页时关闭 */
    public void backToFragment() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else {
            finish();
        }
    }

    /** 退回到返回栈中最近的一个 cls 页面；栈中没有时回到上一页 */
    public void backToStackFragment(Class<? extends Fragment> cls, UIData data) {
        FragmentManager fm = getSupportFragmentManager();
        for (int i = fm.getBackStackEntryCount() - 1; i >= 0; i--) {
            if (cls.getName().equals(fm.getBackStackEntryAt(i).getName())) {
                fm.popBackStack(cls.getName(), 0);
                return;
            }
        }
        backToFragment();
    }

    public Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.jdpay_fragment_container);
    }

    public boolean isFragmentEntryCountZero() {
        return getSupportFragmentManager().getBackStackEntryCount() == 0;
    }

    /** 当前页是否是已指定的业务页（不是空白或起始加载页） */
    public boolean isSpecifiedFragment() {
        Fragment current = getCurrentFragment();
        return current != null && current != startFragment;
    }

    /** 当前页是否是最后（唯一）一页 */
    public boolean isLastFragment() {
        return isFragmentEntryCountZero();
    }

    /** 新页面是否替换当前页（当前页是第一页时替换） */
    public boolean needRepleaceCurrentFragment(Fragment fragment) {
        return isFragmentEntryCountZero() && !isSpecifiedFragment();
    }

    public String getLastFragmentName() {
        Fragment current = getCurrentFragment();
        return current == null ? "" : current.getClass().getName();
    }

    @Override
    public void onBackPressed() {
        Fragment current = getCurrentFragment();
        if (current instanceof BaseFragment2 && ((BaseFragment2) current).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}

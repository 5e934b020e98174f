/*
 * Acts as the store entry point: it first shows a StoreLoadingFragment with the intent extras,
 * then swaps it for a single or double preload fragment when a "StoreLoadingFinish" event arrives.
 * Events are StoreHomeEvent objects handled in onEvent, which also closes the activity on a
 * matching "StoreFinish". Back presses do not close the screen directly; they post a "StoreBack"
 * event instead.
 */
package main.storehome;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import base.utils.EventBusManager;

import com.example.appmain.R;

import jd.app.BaseFragmentActivity;

import main.storehome.data.StoreHomeEvent;
import main.storehome.fragment.StoreLoadingFragment;
import main.storehome.fragment.StorePreloadDoubleFragment;
import main.storehome.fragment.StorePreloadSingleFragment;

/**
 * 店铺入口处理Activity
 */

public class StoreHomeDispatchActivity extends BaseFragmentActivity {

    /**
     * Created once in initData and shown first in the fragment container.
     */
    private Fragment loadingFragment; // 初始loading页面

    /**
     * Replaces the loading fragment; only the default branch of onEvent builds a new one when one
     * already exists.
     */
    private Fragment storeFragment;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_home_dispatch);

        initData();
        initView();
        initEvent();
        fillInitData();
    }

    private void initData() {
        if (loadingFragment == null) {
            loadingFragment = new StoreLoadingFragment();
        }
    }

    private void initView() {

    }

    private void initEvent() {

    }

    private void fillInitData() {
        // 加载loading页面
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // 传递参数
        loadingFragment.setArguments(getIntent().getExtras());
        fragmentTransaction.add(R.id.fl_store_home_fragments, loadingFragment);
        fragmentTransaction.commit();
    }

    /**
     * 事件处理
     * @param storeHomeEvent
     */
    public void onEvent(StoreHomeEvent storeHomeEvent) {
        if (storeHomeEvent != null) {
            if (storeHomeEvent.getAction().equals("StoreLoadingFinish")) { //初始loading页面加载完毕，通过解析类型进行转换不同的Fragment
                Bundle bundle = storeHomeEvent.getData();
                if (bundle != null) {
                    String loadingType = bundle.getString("loadingType");

                    // "single" and "double" keep any fragment already built, along with its old
                    // arguments; any other value, null included, always builds a new double
                    // fragment.
                    if ("single".equals(loadingType)) {
                        if (storeFragment == null) {
                            storeFragment = new StorePreloadSingleFragment();
                            storeFragment.setArguments(bundle);
                        }
                    } else if ("double".equals(loadingType)) {
                        if (storeFragment == null) {
                            storeFragment = new StorePreloadDoubleFragment();
                            storeFragment.setArguments(bundle);
                        }
                    } else {// 默认加载
                        storeFragment = new StorePreloadDoubleFragment();
                        storeFragment.setArguments(bundle);
                    }

                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                   fragmentTransaction.replace(R.id.fl_store_home_fragments, storeFragment);
                    // Allows the replace to go through even after the activity state has been
                    // saved, accepting that it may be lost on restore.
                    fragmentTransaction.commitAllowingStateLoss();
                }

            } else if (storeHomeEvent.getAction().equals("StoreFinish")) { // 店铺结束处理

                // Compares by reference so that only the activity whose context came with the
                // event finishes; other open store screens ignore it.
                if (mContext == storeHomeEvent.getContext()) {
                    finish();
                }
            }
        }
    }
    /**
     * super.onBackPressed is not called, so back only posts "StoreBack"; in the code shown, the
     * activity closes only through the "StoreFinish" branch of onEvent.
     */
    @Override
    public void onBackPressed() {
        // 发送返回事件
        EventBusManager.getInstance().post(new StoreHomeEvent("StoreBack", mContext));
    }
}

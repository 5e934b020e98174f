package com.weltetia.pdj.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.salesuite.saf.eventbus.EventBus;
import cn.salesuite.saf.log.L;
import cn.salesuite.saf.utils.SAFUtils;
import cn.salesuite.saf.utils.ToastUtils;

import com.weltetia.pdj.utils.EventBusManager;

import java.lang.reflect.Method;

/**
 * Fragment基类(support包)，与 BaseNoV4Fragment 做同样的事
 */
public class BaseFragment extends Fragment {
	public String TAG;
	public BaseApplication app;
	public Activity mContext;
	public EventBus eventBus;

	/**
	 * 回退栈为空时关闭宿主Activity，否则收起键盘并弹出一层
	 */
	public void popBackStack() {
		FragmentManager fmgr = getFragmentManager();
		if (fmgr.getBackStackEntryCount() == 0) {
			mContext.finish();
		} else {
			if (mContext.getCurrentFocus() != null) {
				InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(mContext.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
			fmgr.popBackStack();
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TAG = SAFUtils.makeLogTag(getClass());
		app = BaseApplication.getInstance_2();
		//使用统一的eventbus
		eventBus = EventBusManager.getInstance();
		eventBus.register(this);
	}

	@Override
	public void onDestroy() {
		eventBus.unregister(this);
		super.onDestroy();
	}

	/** 点击事件功能增加数据 */
	protected void dataPoint4ClickEvent(Method method, View view, Object... os) {
		L.d("dataPoint4ClickEvent[" + method.getName() + "]");
	}

	/** toast信息 */
	protected void toast(String msg) {
		ToastUtils.showShort(mContext, msg);
	}

	protected void toast(int id) {
		ToastUtils.showShort(mContext, id);
	}
}

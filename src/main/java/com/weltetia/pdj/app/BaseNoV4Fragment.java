/*
 * Base for framework (non-support) fragments. onAttach saves the host activity, onCreate registers
 * the fragment with the shared event bus, and onDestroy unregisters it and dismisses any tracked
 * dialog. popBackStack closes the host activity when the back stack is empty; otherwise it hides
 * the soft keyboard and pops one entry.
 */
package com.weltetia.pdj.app;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.salesuite.saf.eventbus.EventBus;
import cn.salesuite.saf.log.L;
import cn.salesuite.saf.utils.SAFUtils;
import cn.salesuite.saf.utils.ToastUtils;

import com.weltetia.pdj.utils.EventBusManager;

import java.lang.reflect.Method;

/**
 * Fragment基类
 * 
 *
 */
public class BaseNoV4Fragment extends Fragment {
	public String TAG;
	public BaseApplication app;
	public Activity mContext;
	public EventBus eventBus;

	public void popBackStack() {
		FragmentManager fmgr = getFragmentManager();
		// Relies on mContext having been set by onAttach. With no entries left, the whole activity
		// is finished instead of popping.
		if (fmgr.getBackStackEntryCount() == 0) {
			mContext.finish();
		} else {
			// The keyboard is hidden only when some view has focus, since the window token comes
			// from that view.
			if(mContext.getCurrentFocus()!=null){
				InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(mContext.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
			fmgr.popBackStack();
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TAG = SAFUtils.makeLogTag(getClass());
		app = BaseApplication.getInstance_2();
		//使用统一的eventbus
		eventBus = EventBusManager.getInstance();
		// Paired with unregister in onDestroy, so the fragment leaves the bus when it is
		// destroyed.
		eventBus.register(this);

		L.init(BaseNoV4Fragment.class);
	}

	@Override
	public void onDestroy() {
		eventBus.unregister(this);
		if (mDialog != null) {
			mDialog.dismiss();
			mDialog = null;
		}
		super.onDestroy();
	}

	/** 当前弹出的对话框 */
	private Dialog mDialog;

	/** 点击事件功能增加数据 */
	protected void dataPoint4ClickEvent(Method method, View view, Object... os) {
		// Base behavior only logs the clicked method's name; subclasses can override it to record
		// the view and extra arguments.
		L.d("dataPoint4ClickEvent[" + method.getName() + "]");
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
	}

	/** toast信息 */
	protected void toast(String msg) {
		// Shows the toast with the attached activity, so it needs onAttach to have run.
		ToastUtils.showShort(mContext, msg);
	}

	protected void toast(int id) {
		ToastUtils.showShort(mContext, id);
	}
}

package com.weltetia.pdj.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import cn.salesuite.saf.eventbus.EventBus;
import cn.salesuite.saf.inject.Injector;
import cn.salesuite.saf.log.L;
import cn.salesuite.saf.utils.SAFUtils;
import cn.salesuite.saf.utils.ToastUtils;

import com.weltetia.pdj.utils.EventBusManager;

import java.lang.reflect.Method;
import pdj.csdj.model.FinishActivityEvent;

/**
 * Activity基类：公共字段、统一的eventbus(onCreate注册，onDestroy注销)，
 * setContentView 之后注入 @InjectView/@InjectExtra/@OnClick
 */
public class BaseActivity extends Activity {
	public String TAG;
	public BaseApplication app;
	public Activity mContext;
	public EventBus eventBus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TAG = SAFUtils.makeLogTag(getClass());
		app = BaseApplication.getInstance_2();
		mContext = this;
		//使用统一的eventbus
		eventBus = EventBusManager.getInstance();
		eventBus.register(this);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		Injector.injectInto(this);
	}

	@Override
	protected void onDestroy() {
		eventBus.unregister(this);
		super.onDestroy();
	}

	/** 点击事件功能增加数据 */
	protected void dataPoint4ClickEvent(Method method, View view, Object... os) {
		L.d("dataPoint4ClickEvent[" + method.getName() + "]");
	}

	/** 点击事件功能增加数据，target 为发生点击的对象 */
	protected void dataPoint4ClickEvent(Object target, View view, Method method, Object... os) {
		L.d("dataPoint4ClickEvent[" + target.getClass().getSimpleName() + "." + method.getName() + "]");
	}

	/** toast信息 */
	protected void toast(String msg) {
		ToastUtils.showShort(mContext, msg);
	}

	protected void toast(int id) {
		ToastUtils.showShort(mContext, id);
	}

	/** Finishes the given screen when the event names its class. */
	public void finishActivity(FinishActivityEvent event, Activity activity) {
		if (event.type != null && event.type.name().equals(activity.getClass().getSimpleName())) {
			activity.finish();
		}
	}
}

package com.weltetia.pdj.app;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.salesuite.saf.eventbus.EventBus;
import cn.salesuite.saf.inject.Injector;
import cn.salesuite.saf.log.L;
import cn.salesuite.saf.utils.SAFUtils;
import cn.salesuite.saf.utils.ToastUtils;

import com.weltetia.pdj.utils.EventBusManager;

import java.lang.reflect.Method;
import pdj.csdj.model.FinishActivityEvent;

/**
 * FragmentActivity基类：与 BaseActivity 相同的公共部分，另有加入购物车的飞入动画和延时执行
 */
public class BaseFragmentActivity extends FragmentActivity {
	public String TAG;
	public BaseApplication app;
	public Activity mContext;
	public EventBus eventBus;

	/** 飞入动画所在的根布局，默认是整个内容区 */
	private int rootLayoutId = android.R.id.content;
	private Handler mHandler = new Handler();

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
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	public void setRootLayoutId(int rootLayoutId) {
		this.rootLayoutId = rootLayoutId;
	}

	/**
	 * 在主线程延时执行，页面销毁时取消
	 */
	public void postDelayed(Runnable runnable, long delayMillis) {
		mHandler.postDelayed(runnable, delayMillis);
	}

	/**
	 * 飞入动画：bitmap 从 startView 的位置缩小着飞到 endView 的中心，结束后移除
	 */
	public void showAnimationForView(View startView, View endView, Bitmap bitmap) {
		final ViewGroup root = (ViewGroup) findViewById(rootLayoutId);
		if (root == null) {
			return;
		}
		int[] rootLoc = new int[2];
		int[] start = new int[2];
		int[] end = new int[2];
		root.getLocationInWindow(rootLoc);
		startView.getLocationInWindow(start);
		endView.getLocationInWindow(end);

		final ImageView image = new ImageView(this);
		image.setImageBitmap(bitmap);
		root.addView(image, new ViewGroup.LayoutParams(startView.getWidth(), startView.getHeight()));
		image.setX(start[0] - rootLoc[0]);
		image.setY(start[1] - rootLoc[1]);
		float toX = end[0] - rootLoc[0] + (endView.getWidth() - startView.getWidth()) / 2f;
		float toY = end[1] - rootLoc[1] + (endView.getHeight() - startView.getHeight()) / 2f;
		image.animate().x(toX).y(toY).scaleX(0.2f).scaleY(0.2f).alpha(0.5f).setDuration(800)
				.withEndAction(new Runnable() {
					@Override
					public void run() {
						root.removeView(image);
					}
				});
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

	/** Finishes the given screen when the event names its class. */
	public void finishActivity(FinishActivityEvent event, Activity activity) {
		if (event.type != null && event.type.name().equals(activity.getClass().getSimpleName())) {
			activity.finish();
		}
	}
}

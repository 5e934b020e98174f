/*
 * Shows an error overlay in place of a content view and later restores the view. The addErroBar
 * overloads fill in defaults and post the work to the application's handler. addErroBarInUiThread
 * then moves the content into a new RelativeLayout wrapper at the same index and hides it. It lays
 * the inflated error bar over it and records the original index in the content's tag.
 * removeErroBar reads that tag to undo the wrapping, so the two methods must be used as a pair on
 * the same content view.
 */
package com.weltetia.pdj.view;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltetia.pdj.R;
import com.weltetia.pdj.app.BaseApplication;

public class ErroBarHelper {

	// 错误类别
	public static int ERRO_TYPE_NET = 0;
	public static int ERRO_TYPE_PARSE = 1;

	// view tag 标签
	public static int ERRO_PARENT_ID = -10001;

	public static String ERRO_TYPE_TOAST_NET_NAME = "网络在开小差,请检查网络配置";

	// 错误类别提示
	public static String ERRO_TYPE_NET_NAME = "请检查您的网络连接";

	public static String ERRO_TYPE_GPS_NAME = "当前定位失败，请重新尝试";

	public static String ERRO_TYPE_PARSE_NAME = "服务端繁忙，请稍候再试";

	public static String ERRO_TYPE_NO_ADRESS = "你还没有收货人地址,请先设置一个地址";

	/**
	 * Inflated with the application context and a null root, so no parent layout params are
	 * applied; the caller supplies them when adding the bar.
	 */
	public static View creatErroBar() {
		View LoadingErroBar = LayoutInflater.from(BaseApplication.getInstance_2().getApplicationContext())
				.inflate(R.layout.pdj_erro_bar, null);
		return LoadingErroBar;
	}

	/**
	 * 无刷新按钮
	 */
	public static void addErroBar(final View content, String erro) {
		// A resId of -1 keeps the layout's own icon, and an empty button name keeps the layout's
		// own button text.
		addErroBar(content, erro, -1, null, "");
	}

	/**
	 * 带刷新按钮
	 */
	public static void addErroBar(final View content, String erro, Runnable refreshRunnable) {
		addErroBar(content, erro, -1, refreshRunnable, "");
	}

	/**
	 * 带刷新按钮，自定义按钮名称
	 */
	public static void addErroBar(final View content, String erro, Runnable refreshRunnable, String buttonName) {
		addErroBar(content, erro, -1, refreshRunnable, buttonName);
	}

	/**
	 * 切换到主线程添加错误提示
	 */
	public static void addErroBar(final View content, final String erro, final int resId, final Runnable refreshRunnable,
			final String buttonName) {
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				addErroBarInUiThread(content, erro, resId, refreshRunnable, buttonName);
			}
		};
		// Posting defers the work, so the bar appears only after this call has returned and the
		// handler runs the task.
		BaseApplication.getInstance_2().getHanlder().post(runnable);
	}

	/**
	 * 初始化错误显示
	 */
	public static void initErroBar(View LoadingErroBar, String erro, int resId, final Runnable refreshRunnable,
			String buttonName) {
		// Negative ids, such as the -1 the short overloads pass, leave the icon unchanged.
		if (resId >= 0) {
			ImageView imageView = (ImageView) LoadingErroBar.findViewById(R.id.erroIcon);
			imageView.setImageResource(resId);
		}

		TextView title = (TextView) LoadingErroBar.findViewById(R.id.title);
		title.setText(erro);

		Button button = (Button) LoadingErroBar.findViewById(R.id.refresh);
		// 自定义刷新按钮名称
		if (button != null&&!TextUtils.isEmpty(buttonName)) {
			button.setText(buttonName);
		}

		// With no refresh action the button is hidden rather than left without a click handler.
		if (refreshRunnable != null) {
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					refreshRunnable.run();
				}
			});
		} else {
			button.setVisibility(View.GONE);
		}
	}

	public static void addErroBarInUiThread(View content, final String erro, final int resId,
			final Runnable refreshRunnable, final String buttonName) {
		if(content!=null){
			//移除其他现在正在使用的 提示条
			BarHelper.cleanAllBar(content);
			ViewGroup contentParent = (ViewGroup) content.getParent();
			if (contentParent != null) {
				// The index is kept as a string under this tag key; for example, content at index
				// 2 stores "2", and removeErroBar puts it back at index 2.
				content.setTag(ERRO_PARENT_ID, contentParent.indexOfChild(content) + "");
				contentParent.removeView(content);
	
				// The wrapper gets ERRO_PARENT_ID as its id, which is how removeErroBar recognizes
				// it.
				RelativeLayout layout = new RelativeLayout(content.getContext());
				layout.setId(ERRO_PARENT_ID);
				// The wrapper takes the content's old slot and layout params, so siblings keep
				// their positions.
				contentParent.addView(layout, Integer.valueOf(((String) content.getTag(ERRO_PARENT_ID))).intValue(),
						content.getLayoutParams());
				layout.addView(content, content.getLayoutParams());
	
				// The content stays in the wrapper, only hidden, so its state survives until
				// removeErroBar shows it again.
				content.setVisibility(View.GONE);
	
				View LoadingErroBar = creatErroBar();
				initErroBar(LoadingErroBar, erro, resId, refreshRunnable, buttonName);
	
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				// -1 is RelativeLayout.TRUE for this verb rule.
				params.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
				layout.addView(LoadingErroBar, params);
			}
		}
	}

	/**
	 * 移除错误提示，恢复原视图
	 */
	public static void removeErroBar(View content) {
		ViewGroup contentParent = (ViewGroup) content.getParent();
		// This only acts when the parent is the error wrapper; for any other parent nothing
		// changes.
		if (contentParent != null && contentParent.getId() == ERRO_PARENT_ID) {
			contentParent.removeView(content);
			ViewGroup contentParentParent = (ViewGroup) contentParent.getParent();
			if (contentParentParent != null) {
				contentParentParent.removeView(contentParent);
				// The wrapper's layout params were the content's originals, so the content returns
				// to its exact earlier slot and sizing.
				contentParentParent.addView(content, Integer.valueOf((String) content.getTag(ERRO_PARENT_ID)).intValue(),
						contentParent.getLayoutParams());
				content.setVisibility(View.VISIBLE);
			}
		}
	}
}

package com.weltetia.pdj.utils;

import android.widget.Toast;

import com.weltetia.pdj.app.BaseApplication;

/**
 * 提示工具：所有提示共用一个 Toast，新提示替换正在显示的文字
 */
public class ShowTools {

	private static Toast toast;

	/**
	 * 短提示，空串不显示；在主线程调用
	 */
	public static void toast(String notice) {
		show(notice, Toast.LENGTH_SHORT);
	}

	/**
	 * 长提示，空串不显示；在主线程调用
	 */
	public static void toastLong(String notice) {
		show(notice, Toast.LENGTH_LONG);
	}

	/**
	 * 任意线程调用，切换到主线程显示短提示
	 */
	public static void toastInThread(final String notice) {
		BaseApplication.getInstance_2().getHanlder().post(new Runnable() {
			@Override
			public void run() {
				toast(notice);
			}
		});
	}

	private static void show(String notice, int duration) {
		if (notice == null || notice.length() == 0) {
			return;
		}
		if (toast == null) {
			toast = Toast.makeText(BaseApplication.getInstance_2().getApplicationContext(), notice, duration);
		} else {
			toast.setText(notice);
			toast.setDuration(duration);
		}
		toast.show();
	}
}

/*
 * Typed access to the "AppPrefs" preferences file. get builds a new wrapper on each call. The
 * value kept here is the automatic receipt print count, which reads as 0 when it was never set.
 */
package com.weltetia.pdj.app;

import android.content.Context;

import cn.salesuite.saf.prefs.BasePrefs;

/**
 * App本地变量
 * 
 *
 */
public class AppPrefs extends BasePrefs {

	private static final String PREFS_NAME = "AppPrefs";

	private AppPrefs(Context context) {
		super(context, PREFS_NAME);
	}

	public static AppPrefs get(Context ctx) {
		return new AppPrefs(ctx);
	}

	private final String AUTO_PRINT_NUM = "auto_print_num";

	private final int DEFAULT_AUTO_PRINT_NUM = 0;

	/**
	 * 自动打印小票次数
	 * 
	 * @return
	 */
	public int getAutoPrintNum() {
		return getInt(AUTO_PRINT_NUM, DEFAULT_AUTO_PRINT_NUM);
	}

	/**
	 * 设置自动打印小票的次数
	 * 
	 */
	public void setAutoPrintNum(int printNum) {
		putInt(AUTO_PRINT_NUM, printNum);
	}
}

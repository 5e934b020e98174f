/*
 * Checks for a newer app version and offers an update dialog. checkUpdate sends a GET with the
 * package name, OS and current version, and keeps the caller's context in a static field. The
 * callback hands a parsed response to showUpdateDialog. That method compares the server's
 * versionName with the installed one and calls showDialog when the server is newer. The static
 * context is read by showDialog and cleared once the response or error has been handled.
 */
package com.weltetia.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import cn.salesuite.saf.eventbus.EventBus;
import cn.salesuite.saf.log.L;
import cn.salesuite.saf.route.Router;

import com.android.volley.VolleyError;
import com.weltetia.common.client.HttpClient;
import com.weltetia.pdj.app.BaseApplication;
import com.weltetia.pdj.service.RequestEntity;
import com.weltetia.pdj.utils.StatisticsReportUtil;

/**
 * 版本更新检查
 * 
 */
public class UpdateServer {
	/**
	 * The only link between checkUpdate and showDialog; it must still be set when showDialog runs.
	 */
	private static Context content;
	private static EventBus eventBus;
	private static final String TAG = UpdateServer.class.getSimpleName();

	public static void checkUpdate(Context c, EventBus e) {
		if (c != null) {
			UpdateServer.eventBus = e;
			UpdateServer.content = c;
			RequestEntity  requestEntity = new RequestEntity("https://update.example/download/updateClient", null);
			requestEntity.putParam("packageName", c.getPackageName());
			requestEntity.putParam("os", "android");
			requestEntity.putParam("version", BaseApplication.getInstance_2().version);
			HttpClient.get(c, null, requestEntity,
					UpdateServerResponse.class, new HttpClient.IHttpRequestCallback() {
						@Override
						public void runOnAfterResponse(Object response) {
							if (response instanceof UpdateServerResponse) {
								showUpdateDialog((UpdateServerResponse) response);
							}
							// Cleared only after showUpdateDialog returns, because showDialog
							// reads this field; clearing it also stops the static field from
							// holding an Activity.
							UpdateServer.content = null;
						}

						@Override
						public void onResponse(Object response, String content) {
						}

						@Override
						public void onErrorResponse(VolleyError error) {
							if (error != null) {
								L.d("" + error.getMessage());
							}
							UpdateServer.content = null;
						}
					}, null);
		}
	}

	protected static void showUpdateDialog(final UpdateServerResponse response) {
		final boolean IS_FORCE_UPDATE_APK = BaseApplication.getInstance_2().IS_FORCE_UPDATE_APK;
		// A missing versionName stops here, which also keeps a null from reaching compareVersion's
		// second argument.
		if (response != null && response.data != null && response.data.versionName != null) {
			int intServiceVersionName = 0;
			try {
				String serviceVersionName = response.data.versionName;
				intServiceVersionName = Integer.valueOf(serviceVersionName.replace(".", ""));
			} catch (Exception e) {

			}
			int intOwnServiceName = 0;
			String ownVersionName = StatisticsReportUtil.getSoftwareVersionName();
			try {
				intOwnServiceName = Integer.valueOf(ownVersionName.replace(".", ""));
			} catch (Exception e) {

			}
			// Versions are compared part by part as numbers: installed "1.9.0" against server
			// "1.10" compares 9 with 10, giving -1, so the dialog is shown.
			if (compareVersion(ownVersionName, response.data.versionName) < 0) {
				// 显示升级提示框
				showDialog(IS_FORCE_UPDATE_APK, response.data.versionName,response);
			}
		}
	}

	public static void showDialog(final boolean IS_FORCE_UPDATE_APK, String newVersion,final UpdateServerResponse response) {
		final Context content = UpdateServer.content;
		// Nothing is shown on an Activity that is already finishing.
		if (content instanceof Activity && ((Activity) content).isFinishing()) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(content);
		builder.setTitle("发现新版本("+newVersion+")");
		builder.setPositiveButton("下载", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Bundle b = new Bundle();
				b.putSerializable(UpdateServerResponse.UPDATE_APK, response);
				// The whole response travels in the Bundle under UPDATE_APK to the update_apk
				// route.
				Router.getInstance().open("PDJ/update_apk", content, b);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// On a forced update, declining closes the hosting Activity.
				if (IS_FORCE_UPDATE_APK) {// 强制升级时取消则退出
					if (content != null && content instanceof Activity)
						((Activity) content).finish();
				}
			}
		});
		// A forced update cannot be dismissed by back or an outside touch, only by a button.
		builder.setCancelable(!IS_FORCE_UPDATE_APK);
		builder.create().show();
	}

	/**
	 * Returns -1, 0 or 1; missing parts count as 0, so "2.0" and "2" are equal, and a null first
	 * version acts as all zeros.
	 */
	private static int compareVersion(String a, String b) {
		String[] pa = a == null ? new String[0] : a.split("\\.");
		String[] pb = b.split("\\.");
		for (int i = 0; i < pa.length || i < pb.length; i++) {
			int x = i < pa.length ? parseVersionPart(pa[i]) : 0;
			int y = i < pb.length ? parseVersionPart(pb[i]) : 0;
			if (x != y) {
				return x < y ? -1 : 1;
			}
		}
		return 0;
	}

	/**
	 * Parts that are not a plain integer count as 0, so "3-beta" compares as 0.
	 */
	private static int parseVersionPart(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}

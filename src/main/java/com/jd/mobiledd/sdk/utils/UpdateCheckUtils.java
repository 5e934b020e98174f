/*
 * Checks a server for a newer build of the app, shows the matching update dialog and can download
 * or install the APK. checkUpgrade starts the check on a background thread.
 * checkUpgradeInBackgroud sends a GET request, parses isObsolete, updateInfo and outLink from the
 * reply, and routes the result to the listener, an optional quiet Wi-Fi download and
 * createUpdateDialog. The reminder day stored per pin limits optional prompts to one per day. A
 * downloaded APK counts as complete only when its length matches the size stored in preferences.
 * Much of this state is static and shared across calls.
 */
package com.jd.mobiledd.sdk.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.jd.mobiledd.sdk.AppPreference;
import com.jd.mobiledd.sdk.JdImSdkWrapper;
import com.jd.mobiledd.sdk.config.DongdongConstant;
import com.jd.mobiledd.sdk.foreground.ForegroundAppSetting;
import com.jd.mobiledd.sdk.foreground.activity.DongDongBaseActivity;
import com.jd.mobiledd.sdk.foreground.entity.VersionMsgModel;
import com.jd.mobiledd.sdk.http.NetUtils;
import com.jd.mobiledd.sdk.json.JSONObjectProxy;
import com.weltetia.dd.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressWarnings("deprecation")
public class UpdateCheckUtils {

	/**
	 * Holds the update dialog built most recently, so its button handlers can dismiss it; it is
	 * replaced each time createUpdateDialog runs.
	 */
	private static Dialog dialog;
	private static final String TAG = UpdateCheckUtils.class.getSimpleName();
	/**
	 * Fixed location of the downloaded APK; the installer and the completeness check both read
	 * this path.
	 */
	private static final String fileName = FileUtils.getAppDataPath() + "/JDIM.apk";
	/**
	 * Formats today as a yyyy-MM-dd string, which is compared with the stored reminder day to
	 * allow at most one optional prompt per day.
	 */
	private static SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd");

	private static boolean success = false; // 记录是否下载成功
	/**
	 * Set by the OK button of mustUpgrade and cleared again when that dialog is dismissed.
	 */
	private static boolean isMustDowning = false; // 是否是强制下载标记

	/**
	 * Reset at the start of each check and raised by setCancelUpdate; checkUpgradeInBackgroud
	 * reads it once the GET has been issued.
	 */
	private static boolean isCancelUpdate = false;
	private static Dialog mDialog = null;
	
	/**
	 * Loaded from preferences per pin on each check; only the value 1 allows a quiet download on
	 * Wi-Fi.
	 */
	private static int isOpenWifi; // Wifi开关，用来控制是否在wifi条件下自动开始下载安装包

	/**
	 * @param context
	 *            来至于哪个Activity的上下文
	 * @param listener
	 *            升级状态的监听
	 * @param from
	 *            标识是不是设置页面
	 */
	public static void checkUpgrade(final Activity context,
			final OnUpgradeCheckListener listener, final String from) {
		// Clears any earlier cancel so that a new check is not reported as cancelled straight
		// away.
		isCancelUpdate = false;
		BackgroundHandler.run(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				checkUpgradeInBackgroud(context, listener, from);
				// The request and its answer run on HttpUtil's pool and the UI thread, so this
				// thread's loop ends here instead of holding it for good.
				Looper.myLooper().quit();
				Looper.loop();
			}
		});
	}

	/**
	 * Builds the version-check URL from the pin and the installed versionName, registers the
	 * response handler on HttpUtil, then issues the GET. Any exception thrown while doing this,
	 * including a failed package lookup, is reported as STATE_CANCEL.
	 */
	private static void checkUpgradeInBackgroud(final Activity context,
			final OnUpgradeCheckListener listener, final String from) {
		try {
			isOpenWifi = AppPreference.getWifiAutoUpdate(context,
					ForegroundAppSetting.getInst().mgPin);
			String url = DongdongConstant.CHECK_VERSION_URL + "?pin="
					+ ForegroundAppSetting.getInst().mgPin + "&clientVersion="
					+ UpdateCheckUtils.getVersionName(context)
					+ "&clientType=dd_sdk_apk&requestType=";
			Log.i(TAG, "checkUpgradeInBackgroud, url: " + url);
			// The handler is set through a static setter, so it must be registered before
			// doGetTask is called.
			HttpUtil.setHttpListener(new HttpUtil.HttpListener() {

				@Override
				public void onError(Exception e) {
					upgradeCallBack(listener,
							OnUpgradeCheckListener.STATE_CANCEL,
							OnUpgradeCheckListener.STATE_CANCEL);
					Log.e(TAG, "Exception: ", e);
				}

				@SuppressWarnings({ "unused", "rawtypes" })
				@Override
				public void onSuccess(HttpURLConnection connection) {
					// Starts at -1 so that an IOException while reading the status falls through
					// to the STATE_CANCEL branch.
					int responseCode = -1;
					try {
						responseCode = connection.getResponseCode();
					} catch (IOException e2) {
						e2.printStackTrace();
					}
					if (responseCode == 200) {
						String result = null;
						StringBuilder sb = new StringBuilder();
						BufferedReader br;
						try {
							br = new BufferedReader(new InputStreamReader(
									connection.getInputStream(), "GBK"));
							String line = "";
							while ((line = br.readLine()) != null) {
								sb.append(line + "\n");
							}
							result = sb.toString();
						} catch (UnsupportedEncodingException e1) {
							e1.printStackTrace();
						} catch (IOException e1) {
							e1.printStackTrace();
						}
						Log.d(TAG, "update info result==" + result);
						// If the body is empty or could not be read, no callback is made at all.
						if (!TextUtils.isEmpty(result)) {
							JSONObjectProxy jsonObjectProxy = new JSONObjectProxy(
									result);
							final VersionMsgModel versionInfo = new VersionMsgModel();
							versionInfo.updateInfo = jsonObjectProxy.getStringOrNull("updateInfo");
							versionInfo.isObsolete = jsonObjectProxy.getIntOrNull("isObsolete");
							versionInfo.outLink = jsonObjectProxy.getStringOrNull("outLink");
							Log.e(TAG, "APK URL : " + versionInfo.outLink);
							// A missing or non-integer isObsolete field ends the check with
							// STATE_CANCEL.
							if (versionInfo.isObsolete == null) {
								upgradeCallBack(listener,OnUpgradeCheckListener.STATE_CANCEL,OnUpgradeCheckListener.STATE_CANCEL);
							} else {
								// The listener first receives STATE_NOTICE along with the server's
								// value, before any dialog decision is made; for example, it gets
								// (7, 1) for a recommended upgrade.
								upgradeCallBack(listener,OnUpgradeCheckListener.STATE_NOTICE,versionInfo.isObsolete);
								// A quiet download needs three things: auto-update set to 1, a
								// current Wi-Fi connection, and no complete APK already on disk.
								if (isOpenWifi == 1 && NetUtils.isWifi(context) && !isExistDownLoadFile()) {
									dowloadApk(context, versionInfo.outLink, listener,versionInfo.isObsolete,isOpenWifi,true);
								}
								if (isExistDownLoadFile()) {//判断文件是否到完整性
									versionInfo.updateInfo = context.getString(R.string.jd_setting_update_info,versionInfo.updateInfo);
								}
								// The settings page skips the once-per-day reminder check, so it
								// prompts whenever a newer version exists and outLink is not
								// empty.
								if(from.equals("SettingActivity")){
									if (versionInfo.isObsolete.intValue() == 3) { //最新版本
										upgradeCallBack(listener,OnUpgradeCheckListener.STATE_NO_UPGRADE,OnUpgradeCheckListener.STATE_NO_UPGRADE);
									} else {
										if (!TextUtils.isEmpty(versionInfo.outLink)) {
											createUpdateDialog(context, versionInfo,listener, versionInfo.isObsolete,isOpenWifi,from);
										}
									}
								}else{
									context.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											// Server values: 0 is a forced upgrade, 1 and 2 are
											// optional, 3 means up to date, and anything else
											// cancels.
											switch (versionInfo.isObsolete) {
											case 0: //强制升级
												if (!TextUtils.isEmpty(versionInfo.outLink)) {
													createUpdateDialog(context, versionInfo,listener, versionInfo.isObsolete,isOpenWifi,from);
												}
												break;
											case 1:// 推荐升级
												if (!NetUtils.isWifi(context)) { // 移动网络
													// On mobile data, an optional upgrade prompts only
													// when the stored reminder day differs from today.
													if (!AppPreference.getRemindTime(context,ForegroundAppSetting.getAppSetting().mgPin).equals(mDateFormat.format(new Date(System.currentTimeMillis())))) {
														if (!TextUtils.isEmpty(versionInfo.outLink)) {
															createUpdateDialog(context, versionInfo,listener, versionInfo.isObsolete,isOpenWifi,from);
														}
													}
												} else {
													if (!TextUtils.isEmpty(versionInfo.outLink)) {
														if (isExistDownLoadFile()) {//判断文件是否到完整性
															if (!AppPreference.getRemindTime(context,ForegroundAppSetting.getAppSetting().mgPin).equals(mDateFormat.format(new Date(System.currentTimeMillis())))) {
																if (!TextUtils.isEmpty(versionInfo.outLink)) {
																	createUpdateDialog(context, versionInfo,listener, versionInfo.isObsolete,isOpenWifi,from);
																}
															}
														}else{
															// On Wi-Fi with no complete APK on disk, the dialog
															// is shown regardless of the reminder day.
															createUpdateDialog(context, versionInfo,listener, versionInfo.isObsolete,isOpenWifi,from);
														}
													}
												}
												break;
											case 2:// 建议升级
												if (!NetUtils.isWifi(context)) { // 移动网络
													if (!AppPreference.getRemindTime(context,ForegroundAppSetting.getAppSetting().mgPin).equals(mDateFormat.format(new Date(System.currentTimeMillis())))) {
														if (!TextUtils.isEmpty(versionInfo.outLink)) {
															createUpdateDialog(context, versionInfo,listener, versionInfo.isObsolete,isOpenWifi,from);
														}
													}
												} else {
													if (!TextUtils.isEmpty(versionInfo.outLink)) {
														if (isExistDownLoadFile()) {//判断文件是否到完整性
															if (!AppPreference.getRemindTime(context,ForegroundAppSetting.getAppSetting().mgPin).equals(mDateFormat.format(new Date(System.currentTimeMillis())))) {
																if (!TextUtils.isEmpty(versionInfo.outLink)) {
																	createUpdateDialog(context, versionInfo,listener, versionInfo.isObsolete,isOpenWifi,from);
																}
															}
														}else{
															createUpdateDialog(context, versionInfo,listener, versionInfo.isObsolete,isOpenWifi,from);
														}
													}
												}
												break;
											case 3:// 不需要升级
												upgradeCallBack(listener,OnUpgradeCheckListener.STATE_NO_UPGRADE,OnUpgradeCheckListener.STATE_NO_UPGRADE);
												break;
											default:
												upgradeCallBack(listener,OnUpgradeCheckListener.STATE_CANCEL,OnUpgradeCheckListener.STATE_CANCEL);
												break;
											}
										}
									});
								}
							}
						}
					} else {
						upgradeCallBack(listener,OnUpgradeCheckListener.STATE_CANCEL,OnUpgradeCheckListener.STATE_CANCEL);
					}
				}
			});
			HttpUtil.doGetTask(url, null, null);
			// Checked only after doGetTask returns, so a cancel raised later in the request does
			// not lead to this callback.
			if (isCancelUpdate) {
				upgradeCallBack(listener, OnUpgradeCheckListener.STATE_CANCEL,OnUpgradeCheckListener.STATE_CANCEL);
			}
		} catch (Exception e) {
			Log.e(TAG, "检查更新失败..", e);
			upgradeCallBack(listener, OnUpgradeCheckListener.STATE_CANCEL,OnUpgradeCheckListener.STATE_CANCEL);
		}
	}

	/**
	 * 强制升级
	 */
	@SuppressWarnings("unused")
	private static void mustUpgrade(final Activity context,VersionMsgModel versionInfo, final OnUpgradeCheckListener listener) {
		// Shows a dialog with only an OK button and the update text, and sets the forced-download
		// flag when OK is pressed.
		Dialog dialog = DialogFactory.showDialogOnlyOk(context,versionInfo.updateInfo,new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						isMustDowning = true;
					}
				});
		dialog.setCanceledOnTouchOutside(false);
		// 当窗口关闭时重置强制下载标记
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (isMustDowning) {
					isMustDowning = false;
				}
			}
		});
	}

	/**
	 * 下载 apk 文件
	 */
	private static void dowloadApk(Activity activity, String url,final OnUpgradeCheckListener listener, final int isObsolete,final int isOpenWifi,boolean quietDownLoad) {
		// quietDownLoad is true for the automatic Wi-Fi download and false when the user presses
		// the update button; the finish callback only writes a log line.
		DownloadApk task = new DownloadApk(activity,isOpenWifi,quietDownLoad);
		task.setDownloadUrl(url);
		task.start(new DownloadApk.DownloadApkStateListener() {
			@Override
			public void onFinish() {
				Log.d(TAG, "安装包下载操作结束....");
			}
		});
	}

	/**
	 * 在UI线程回调升级检查结果
	 */
	private static void upgradeCallBack(final OnUpgradeCheckListener listener,final int isObsolete,final int notice) {
		// Posts the call to the UI thread and skips it when listener is null. The first argument
		// carries the state code in most calls.
		DongDongBaseActivity.sendUITask(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onCheckResult(isObsolete, notice);
				}
			}
		});
	}

	/**
	 * Reads versionName of this app's own package; a failed lookup throws up to the caller's
	 * catch.
	 */
	private static String getVersionName(Context context) throws Exception {
		// 获取packagemanager的实例
		PackageManager packageManager = context.getPackageManager();
		// getPackageName()是当前应用的包名
		PackageInfo packInfo = packageManager.getPackageInfo(
				context.getPackageName(), 0);
		String version = packInfo.versionName;
		return version;
	}

	/**
	 * Synchronized, so two callers cannot dismiss and clear mDialog at the same time; a true flag
	 * also closes any dialog held in mDialog.
	 */
	public static synchronized void setCancelUpdate(boolean flag) {
		isCancelUpdate = flag;
		if (isCancelUpdate) {
			if (mDialog != null) {
				mDialog.dismiss();
				mDialog = null;
			}
		}
	}

	/**
	 * States 0–2 match the server's isObsolete values, while 7, 8 and 9 lie outside the server
	 * range so the listener can tell them apart.
	 */
	public interface OnUpgradeCheckListener {
		int STATE_UPGRADE_LATER = 1; // 稍后升级
		int STATE_UPGRADE_LATER_TWO = 2;// 建议稍后升级
		int STATE_UPGRADE_MUST = 0; // 强制升级
		int STATE_NO_UPGRADE = 8; // APK是最新版本，不需要升级
		int STATE_NOTICE = 7; // 显示是否有升级
		int STATE_CANCEL = 9;

		void onCheckResult(int isObsolete, int notice);
	}

	/**
	 * 创建升级dialog
	 */
	@SuppressWarnings("unused")
	private static void createUpdateDialog(final Activity context,final VersionMsgModel versionInfo,final OnUpgradeCheckListener listener, final int isObsolete, final int isOpenWifi,final String from) {
		try {
			// Computed once before posting, so the button labels and the OK action agree even if
			// the file changes before the user taps.
			final boolean isHaveDownLoadFile = isExistDownLoadFile(); //判断文件是否到完整性
			final String noticeOk = isHaveDownLoadFile ? "安装" : "立即更新";
			final String noticeCancel = isHaveDownLoadFile ? "取消" : "稍候更新";
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					dialog = DialogFactory.showNewDialogWithTextOkCancel(
							context,
							context.getString(R.string.update_tip),
							TextUtils.isEmpty(versionInfo.updateInfo) ? "发现新的版本"
									: versionInfo.updateInfo,
							noticeOk,
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismiss();
									// On the settings page, OK also reports isObsolete back to the
									// listener after installing or downloading; elsewhere OK
									// reports nothing.
									if(from.equals("SettingActivity")){
										if(isHaveDownLoadFile){
											Intent intent = new Intent(Intent.ACTION_VIEW);
									        // Opens the system installer for the APK file using
									        // the package-archive MIME type.
									        intent.setDataAndType(Uri.fromFile(new File(fileName)), "application/vnd.android.package-archive");
									        context.startActivity(intent);
										}else{
											dowloadApk(context, versionInfo.outLink, listener, isObsolete, isOpenWifi,false);
										}
										upgradeCallBack(listener, isObsolete, isObsolete);
									}else {
										if (isHaveDownLoadFile) {
											// 打开安装界面
											Intent intent = new Intent(Intent.ACTION_VIEW);
									        intent.setDataAndType(Uri.fromFile(new File(fileName)), "application/vnd.android.package-archive");
									        context.startActivity(intent);
										}else{
											dowloadApk(context, versionInfo.outLink, listener, isObsolete, isOpenWifi,false);
										} 
									}
								}
							}, noticeCancel,
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismiss();
									// Declining reports the server value twice, so the listener
									// can tell a forced upgrade from an optional one.
									upgradeCallBack(listener, isObsolete, isObsolete);
								}
							}, new DialogInterface.OnCancelListener() {
								@Override
								public void onCancel(DialogInterface dialog) {
								}
							}, new DialogInterface.OnKeyListener() {
								@Override
								public boolean onKey(DialogInterface dialog,
										int keyCode, KeyEvent event) {
									// Consumes the Back key press, so the dialog can only be
									// closed with its buttons.
									if (event.getKeyCode() == KeyEvent.KEYCODE_BACK	&& event.getAction() == KeyEvent.ACTION_DOWN) {
										return true;
									}
									return false;
								}
							});
				}
			});
			// Stores today as the reminder day once the dialog has been posted, on every path
			// including the settings page; this is what suppresses further optional prompts until
			// the next day.
			AppPreference.setRemindTime(context,ForegroundAppSetting.getInst().mgPin, DateUtils.getDateDay());
		} catch (Exception e) {
			Log.e(TAG, "Activity 可能不在运行", e);
			// Any failure while scheduling the dialog is reported as STATE_CANCEL.
			upgradeCallBack(listener, OnUpgradeCheckListener.STATE_CANCEL,OnUpgradeCheckListener.STATE_CANCEL);
		}
	}

	public static boolean isExistDownLoadFile(){
		boolean isExist = false;
		try {
			File file = new File(fileName);
			Log.d("f.length() =",String.valueOf(file.length()));
			Log.d("apk.size =", String.valueOf(AppPreference.getApkSize(JdImSdkWrapper.appContext(),ForegroundAppSetting.getInst().mgPin)));
			// The APK counts as complete only if it exists and its length equals the stored size;
			// for example, stored 5242880 with a partial file of 3000000 bytes gives false. Any
			// exception also gives false.
			if(file.exists() && file.length() == AppPreference.getApkSize(JdImSdkWrapper.appContext(),ForegroundAppSetting.getInst().mgPin)){
				isExist = true;
			}
		} catch (Exception e) {
		}
		return isExist;
	}
}

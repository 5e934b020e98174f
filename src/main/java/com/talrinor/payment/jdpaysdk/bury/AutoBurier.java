/*
 * Keeps a per-module navigation path in one shared static BuryData and turns it into hyphen-joined
 * names that are reported through BuryUtil as page begins, page ends and events. Page names enter
 * the path through changePathNode, which trims the list back when a page is revisited. Dialog
 * names carry a "(dialog)" suffix, toggle in the same list and are left out when the path is
 * built. setCurrentModule has to run first, because the path helpers read the current module's
 * list. onResume reports only while isFisrt is set, and onPause or onEndTab set it again, so each
 * pause allows one resume report.
 */
package com.talrinor.payment.jdpaysdk.bury;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.talrinor.bury.BuryAccountInfo;
import com.jdpay.bury.BuryUtil;
import com.talrinor.maframe.bury.BuryModule;
import com.talrinor.payment.jdpaysdk.R;
import com.talrinor.payment.jdpaysdk.bury.db.BuryInfo;
import com.talrinor.payment.jdpaysdk.core.AccountInfoCache;
import com.talrinor.payment.jdpaysdk.core.storage.BuryFileStorage;
import com.talrinor.payment.jdpaysdk.util.JDPaySDKLog;
import com.talrinor.payment.jdpaysdk.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class AutoBurier {

	/**
	 * Bundle key under which the whole tracking state is saved and restored.
	 */
	public static final String BURYDATA = "burydata";

	/**
	 * Shared mutable state for every static method here: current module, per-module name lists,
	 * tab info, the resume flag and the optional store.
	 */
	private static BuryData mBuryData = new BuryData();

	/**
	 * When true, each computed name is also recorded in buryDB, and onAppExit writes those records
	 * to a text file.
	 */
	private static boolean mIsStore = false;

	/**
	 * Toggles a dialog entry: if the name is present, its last occurrence is removed; otherwise it
	 * is appended. This is why show and dismiss can share this method.
	 */
	private static void changeDialogNode(String name) {
		List<String> list = mBuryData.moduleInfos
				.get(mBuryData.currentModule.moduleId);
		if (list.contains(name)) {
			int i = list.lastIndexOf(name);
			list.remove(i);
		} else {
			mBuryData.moduleInfos.get(mBuryData.currentModule.moduleId).add(
					name);
		}
	}

	/**
	 * If the page is already in the list, everything after its first occurrence is dropped. For
	 * example, ["", "A", "B", "C"] with "A" removes indices 3 and 2, leaving ["", "A"]. A new page
	 * is appended instead.
	 */
	private static void changePathNode(String name) {
		List<String> list = mBuryData.moduleInfos
				.get(mBuryData.currentModule.moduleId);
		if (list.contains(name)) {
			int count = list.size();
			int i = list.indexOf(name);

			for (int x = count - 1; x > i; x--) {
				list.remove(x);
			}
		} else {
			mBuryData.moduleInfos.get(mBuryData.currentModule.moduleId).add(
					name);
		}
	}

	/**
	 * Builds the reported name from the current path, optionally followed by the active tab name,
	 * then the given name. The name is not appended again if the result already ends with "-" plus
	 * that name, so a page that is already the path tail is not repeated.
	 */
	private static String getBuryName(String name) {

		StringBuffer buryName = new StringBuffer(getBuryPath());
		// The tab name is inserted only in tab mode, when the path still equals the one captured
		// at onBeginTab and the name is not the tab itself.
		if (mBuryData.useActivityTitle
				&& !TextUtils.isEmpty(mBuryData.tabInfo.tabBuryName)
				&& !name.equals(mBuryData.tabInfo.tabBuryName)
				&& getBuryPath().equals(mBuryData.tabInfo.tabBuryPath)) {
			buryName.append("-").append(mBuryData.tabInfo.tabBuryName);
		}
		if (!buryName.toString().endsWith("-" + name)) {

			buryName.append("-").append(name);
		}
		return transcode(buryName.toString());
	}

	/**
	 * Starts from the module name and adds "-" plus each non-dialog entry. The initial "" entry
	 * yields an empty segment: module "M" with ["", "A"] gives "M--A".
	 */
	private static String getBuryPath() {
		StringBuffer path = new StringBuffer(mBuryData.currentModule.moduleName);
		if (mBuryData.moduleInfos.containsKey(mBuryData.currentModule.moduleId)) {
			List<String> list = mBuryData.moduleInfos
					.get(mBuryData.currentModule.moduleId);
			for (String s : list) {
				if (!s.endsWith("(dialog)")) {
					path.append("-").append(s);
				}
			}
		}
		return path.toString();
	}

	public static BuryModule getCurrentModule() {
		return mBuryData.currentModule;
	}

	private static String getDialogBuryName(String name) {
		StringBuffer buryName = new StringBuffer(getBuryPath());
		if (mBuryData.useActivityTitle
				&& !TextUtils.isEmpty(mBuryData.tabInfo.tabBuryName)
				&& !name.equals(mBuryData.tabInfo.tabBuryName)
				&& getBuryPath().equals(mBuryData.tabInfo.tabBuryPath)) {
			buryName.append("-").append(mBuryData.tabInfo.tabBuryName);
		}

		List<String> list = mBuryData.moduleInfos
				.get(mBuryData.currentModule.moduleId);

		String tailstr = list.get(list.size() - 1);
		if (tailstr.endsWith("(dialog)")) {
			buryName.append("-").append(tailstr);
		}
		if (!buryName.toString().endsWith(name)) {

			buryName.append("-").append(name);
		}
		return transcode(buryName.toString());
	}

	/**
	 * Failures are swallowed so that exit handling never throws.
	 */
	public static void onAppExit() {
		try {
			if (mIsStore) {
				saveText();
			}
		} catch (Exception e) {
		}
	}

	public static void onAppStart(Application application) {
		try {
			if (mIsStore) {

			}

			// The enabled flag is applied before init, so init already sees it.
			BuryUtil.setEnabled(AccountInfoCache.buryEnabled);
			BuryUtil.init(application);
			updateAccountInfo();
		} catch (Exception e) {
		}
	}

	/**
	 * The properties argument is not used; only the path-based name is reported.
	 */
	public static void onBeginEvent(String name, Properties properties) {
		if (!TextUtils.isEmpty(name)) {
			try {

				String buryName = getBuryName(name);

				BuryUtil.pageBegin(AccountInfoCache.sAppContext, buryName);

			} catch (Exception e) {
			}

		}
	}

	public static void onBeginTab(String name) {
		if (!TextUtils.isEmpty(name)) {
			try {
				if (mBuryData.useActivityTitle) {

					// Records the suffixed tab name and the path at this moment, so getBuryName
					// can later tell whether the user is still on this tab.
					mBuryData.tabInfo.tabBuryName = name + "\u9875";
					mBuryData.tabInfo.tabBuryPath = getBuryPath();
				}

				String buryName = getBuryName(name + "\u9875");

				BuryUtil.pageBegin(AccountInfoCache.sAppContext, buryName);
				// 检测sdk是否做过页面前后台切换处理，如果没有处理，则调用点方法处理
				if (AccountInfoCache.isBackToFront()) {
					BuryUtil.onAppFront(AccountInfoCache.sAppContext);
				}
			} catch (Exception e) {
			}
		}
	}

	public static void onCustomPage(String name) {
		if (!TextUtils.isEmpty(name)) {
			try {
				String buryName = getBuryName(name + "\u9875");

				// Reported as a single event rather than a page begin/end pair.
				BuryUtil.onEvent(AccountInfoCache.sAppContext, buryName);

			} catch (Exception e) {
			}
		}
	}

	public static void onDialogDismiss(String name) {

		if (!TextUtils.isEmpty(name)) {

			try {
				// Calling onDialogDismiss with the same name that onDialogShow added removes that
				// entry again.
				changeDialogNode(name + "(dialog)");
			} catch (Exception e) {
			}
		}
	}

	public static void onDialogShow(String name) {

		if (!TextUtils.isEmpty(name)) {

			try {
				changeDialogNode(name + "(dialog)");
				// The event is sent with the raw dialog name, not a path-based name.
				BuryUtil.onEvent(AccountInfoCache.sAppContext, name);
			} catch (Exception e) {
			}

		}
	}

	public static void onEndEvent(String name, Properties properties) {
		if (!TextUtils.isEmpty(name)) {
			try {
				String buryName = getBuryName(name);

				BuryUtil.pageEnd(AccountInfoCache.sAppContext, buryName);

			} catch (Exception e) {
			}
		}
	}

	public static void onEndTab(String name) {
		if (!TextUtils.isEmpty(name)) {
			try {
				String buryName = getBuryName(name + "\u9875");

				BuryUtil.pageEnd(AccountInfoCache.sAppContext, buryName);

				// Once no page is in the foreground, the app is reported as gone to the
				// background.
				if (!AccountInfoCache.isAppForeground()) {
					BuryUtil.onAppBack(AccountInfoCache.sAppContext);
				}
				// Re-arms onResume so the next resume is reported.
				mBuryData.isFisrt = true;
			} catch (Exception e) {
			}
		}
	}

	public static void onEvent(String eventId) {
		onEvent(eventId, null);
	}

	public static void onEvent(String eventId, Properties properties) {
		if (!StringUtil.isEmpty(eventId)) {

			try {
				// Properties are flattened with toString() into a single string argument.
				if (properties != null) {
					BuryUtil.onEvent(AccountInfoCache.sAppContext, eventId,
							properties.toString());
				} else {
					BuryUtil.onEvent(AccountInfoCache.sAppContext, eventId);
				}

			} catch (Exception ex) {
				Log.e("onEvent",
						ex.getMessage() == null ? "" : ex.getMessage());
			}

		}
	}

	public static void onPause(String name) {
		if (!TextUtils.isEmpty(name)) {
			try {
				String buryName = getBuryName(name + "\u9875");
				BuryUtil.pageEnd(AccountInfoCache.sAppContext, buryName);

				// Mirrors onEndTab: ends the page, reports background if nothing is in the
				// foreground, and re-arms onResume.
				if (!AccountInfoCache.isAppForeground()) {
					BuryUtil.onAppBack(AccountInfoCache.sAppContext);
				}

				mBuryData.isFisrt = true;
			} catch (Exception e) {
			}
		}
	}

	public static void onRestoreInstanceState(Bundle bundle) {

		// Replaces the shared state object as a whole with the one stored under BURYDATA.
		mBuryData = (BuryData) bundle.getSerializable(BURYDATA);

	}

	public static void onResume(String name) {
		// Resumes are ignored until isFisrt is set again by onPause or onEndTab, which prevents
		// duplicate page begins.
		if (mBuryData.isFisrt && !TextUtils.isEmpty(name)) {
			try {
				// Updates the path before the name is built, so the reported name ends at this
				// page.
				changePathNode(name + "\u9875");
				String buryName = getBuryName(name + "\u9875");
				BuryUtil.pageBegin(AccountInfoCache.sAppContext, buryName);

				// 检测sdk是否做过页面前后台切换处理，如果没有处理，则调用点方法处理
				if (AccountInfoCache.isBackToFront()) {
					BuryUtil.onAppFront(AccountInfoCache.sAppContext);
				}

				mBuryData.isFisrt = false;
			} catch (Exception e) {
			}
		}
	}

	public static void onSaveInstanceState(Bundle bundle) {

		bundle.putSerializable(BURYDATA, mBuryData);

	}

	/**
	 * Writes every stored record as a "key:value" line ending in CRLF into bury.txt under the bury
	 * folder. Any old file is deleted first, so each exit leaves only the current records.
	 */
	private static void saveText() {

		if (mBuryData.buryDB != null) {
			String filePath = BuryFileStorage
					.getBuryTextFolderPath("/bury/");

			File file = new File(filePath);
			// 如果目录不存在，则创建目录
			if (file.exists() || file.mkdir()) {

				File file1 = new File(filePath + "bury" + ".txt");
				try {
					// 如果file文件存在，则删除file文件
					if (!file1.exists() || file1.delete()) {

						if (file1.createNewFile()) {
							// 打开，关闭文件
							RandomAccessFile rf = new RandomAccessFile(file1,
									"rwd");

							List<BuryInfo> buryList = mBuryData.buryDB
									.getBuryInfos();

							int count = buryList.size();

							for (int i = 0; i < count; i++) {
								// 文件内容写入
								String str = buryList.get(i).getKey() + ":"
										+ buryList.get(i).getValue() + "\r\n";

								// Each write seeks to the current file length, so lines are
								// appended in list order.
								rf.seek(file1.length());
								// getBytes uses the platform default charset.
								rf.write(str.getBytes());

							}
							rf.close();
						}
					}
				} catch (IOException e) {
					// do nothing
				}
			}
		}
	}

	/**
	 * A module seen for the first time gets a list holding one empty entry, which later gives the
	 * path its empty segment after the module name.
	 */
	public static void setCurrentModule(BuryModule module) {

		if (!mBuryData.moduleInfos.containsKey(module.moduleId)) {
			List<String> list = new ArrayList<String>();
			list.add("");
			mBuryData.moduleInfos.put(module.moduleId, list);
		}

		mBuryData.currentModule = module;

	}

	public static void setPageName(String name) {
		changePathNode(name);
	}

	public static void setTabPageStatus(boolean use) {
		mBuryData.useActivityTitle = use;
	}

	public static void setmIsStore(boolean mIsStore) {
		AutoBurier.mIsStore = mIsStore;
	}

	/**
	 * Key and value are both the bury name, as passed by transcode.
	 */
	private static void storeBury(String buryName, String key) {
		if (mIsStore) {
			BuryInfo bury = new BuryInfo();
			bury.setKey(buryName);
			bury.setValue(key);
			mBuryData.buryDB.addBuryInfo(bury);
		}
	}

	/**
	 * Returns the name unchanged; its only effect is to record the name when storing is on.
	 */
	private static String transcode(String buryName) {
		storeBury(buryName, buryName);
		return buryName;

	}

	/**
	 * Collects account, app and SDK details plus the last known coordinates when available, and
	 * hands them to BuryUtil.
	 */
	public static void updateAccountInfo() {
		try {
			//业务统计信息上报，增加应用信息，主要上报用户信息，APP信息，SDK环境信息。
			BuryAccountInfo buryAccountInfo = new BuryAccountInfo();
			buryAccountInfo.jdPin = AccountInfoCache.getJdPin();
			buryAccountInfo.orderNum = AccountInfoCache.getOrderNum();
			buryAccountInfo.appName = AccountInfoCache.getAppName();
			buryAccountInfo.clientVersion = AccountInfoCache.getClientVersion();
			//SDK version
			buryAccountInfo.sdkVersion = AccountInfoCache.sAppContext.getString(R.string.version_internal);
			// 商户签名
			buryAccountInfo.verifySign = "";
			buryAccountInfo.appID = AccountInfoCache.getAppId();

			Location location = null;
			LocationManager locationManager = (LocationManager)
					AccountInfoCache.sAppContext.getSystemService
					(Context.LOCATION_SERVICE);
			List<String> providers = locationManager.getAllProviders();
			String provider = null;
			// GPS is preferred over the network provider.
			if (providers.contains(LocationManager.GPS_PROVIDER)) {
				provider = LocationManager.GPS_PROVIDER;
			} else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
				provider = LocationManager.NETWORK_PROVIDER;
			} else {
				// With neither provider, the account info is sent without a location.
				provider = null;
			}
			// getLastKnownLocation can throw, for example without location permission. The
			// exception is logged, and the info is sent without coordinates.
			try {
				if (provider != null) {
					location = locationManager.getLastKnownLocation(provider);
				}
			} catch (Exception e) {
				JDPaySDKLog.e(JDPaySDKLog.JDPAY_EXCEPTION, "Exception:" + e.getMessage());
			}
			// Without a last-known location, the account info is sent without coordinates.
			if (location != null) {
				double lat = location.getLatitude();
				double lng = location.getLongitude();
				// Coordinates are stored as decimal strings from String.valueOf.
				buryAccountInfo.latitude = String.valueOf(lat);
				buryAccountInfo.longitude = String.valueOf(lng);
			}

			// Set AccountInfo
			BuryUtil.setAccountInfo(AccountInfoCache.sAppContext, buryAccountInfo);
		} catch (Exception e) {
			JDPaySDKLog.e(JDPaySDKLog.JDPAY_EXCEPTION, "Exception:" + e.getMessage());
		}
	}
}

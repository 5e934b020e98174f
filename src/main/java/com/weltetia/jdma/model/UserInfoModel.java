package com.weltetia.jdma.model;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.weltetia.jdma.common.utils.CommonUtil;
import com.weltetia.jdma.secure.DesUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报用的用户与设备公共信息
 * uid 为用户标识(登录pin，未登录为 visitor)，uuid 为设备标识
 */
public class UserInfoModel {

	public final static String DES_KEY = "YOUR_DES_KEY"; //DES密钥

	/**
	 * 只有第一次 getInstance 的参数生效
	 */
	private static UserInfoModel mInstance = null;

	private volatile String uid = "";
	private String uuid = "";
	private String softwareVersionName = "";
	private String channel = "";
	private String appBuildVersion = "";
	private String app = "";
	private String session = "";
	private String osVersion = "";
	private String deviceModel = "";
	private String screen = "";

	private UserInfoModel(Context context, String strUid, String strUuid, String strSoftwareVersionName,
			String strChannel, String strAppBuildVersion, String strApp, String strSession) {
		uid = nonNull(strUid);
		uuid = nonNull(strUuid);
		softwareVersionName = nonNull(strSoftwareVersionName);
		channel = nonNull(strChannel);
		appBuildVersion = nonNull(strAppBuildVersion);
		app = nonNull(strApp);
		session = nonNull(strSession);
		osVersion = nonNull(Build.VERSION.RELEASE);
		deviceModel = nonNull(Build.MODEL);
		if (context != null) {
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			screen = dm.heightPixels + "*" + dm.widthPixels;
		}
	}

	public static synchronized UserInfoModel getInstance(Context context, String strUid, String strUuid,
			String strSoftwareVersionName, String strChannel, String strAppBuildVersion, String strApp,
			String strSession) {
		if (mInstance == null) {
			mInstance = new UserInfoModel(context, strUid, strUuid, strSoftwareVersionName, strChannel,
					strAppBuildVersion, strApp, strSession);
		}
		return mInstance;
	}

	/**
	 * DES加密后的用户名，空用户名返回空串
	 */
	public static String getEncryptLoginUserName(String uid) {
		if (TextUtils.isEmpty(uid)) {
			return "";
		}
		return DesUtil.encrypt(uid, DES_KEY);
	}

	/**
	 * 上报前给每条记录补上公共信息；记录里已有的同名字段保留原值
	 *
	 * @param type 记录类型(异常/统计)
	 * @param stat 请求方法，空串时不写入
	 */
	public void dealData(Context context, int type, String stat, JSONObject data) throws JSONException {
		if (!TextUtils.isEmpty(stat)) {
			putIfAbsent(data, "stat", stat);
		}
		putIfAbsent(data, "uuid", uuid);
		putIfAbsent(data, "app", app);
		putIfAbsent(data, "appVersion", softwareVersionName);
		putIfAbsent(data, "build", appBuildVersion);
		putIfAbsent(data, "channel", channel);
		putIfAbsent(data, "os", "android");
		putIfAbsent(data, "osVersion", osVersion);
		putIfAbsent(data, "device", deviceModel);
		putIfAbsent(data, "screen", screen);
		putIfAbsent(data, "reportTime", CommonUtil.getCurrentMicrosecond());
	}

	private static void putIfAbsent(JSONObject data, String key, String value) throws JSONException {
		if (!data.has(key)) {
			data.put(key, value);
		}
	}

	private static String nonNull(String s) {
		return s == null ? "" : s;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = nonNull(uid);
	}

	/**
	 * 登录pin，即 uid
	 */
	public String getPin() {
		return uid;
	}

	public String getSessionId() {
		return session;
	}
}

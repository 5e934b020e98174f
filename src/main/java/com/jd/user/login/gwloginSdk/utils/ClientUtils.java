/*
 * Supplies client details for the login helper and one shared WLoginHelperApp built from them with
 * the application context.
 */
package com.jd.user.login.gwloginSdk.utils;

import android.os.Build;

import com.jd.user.login.gwloginSdk.api.ClientInfo;
import com.jd.user.login.gwloginSdk.api.WLoginHelperApp;

import jd.app.JDApplication;

/**
 * 客户端信息生成器
 */
public class ClientUtils {

	/** 客户端信息 **/
	private static ClientInfo clientInfo;

	private static WLoginHelperApp helper;

	/**
	 * 获取应用信息
	 */
	public synchronized static ClientInfo getClientInfo() {
		// Each call fills a new object with fixed values and replaces the static field, so earlier
		// callers keep their own copy.
		clientInfo = new ClientInfo();
		clientInfo.setDwAppID((short) 1);
		clientInfo.setClientType("android");
		clientInfo.setOsVer(Build.VERSION.RELEASE);
		clientInfo.setDwAppClientVer("1.0.0");
		clientInfo.setScreen("800*600");
		clientInfo.setAppName("WJLoginAndroidDemo");
		clientInfo.setArea("SHA");
		clientInfo.setUuid("866304029114104-1436c633866");
		clientInfo.setDwGetSig(1);
		return clientInfo;
	}

	public synchronized static WLoginHelperApp getWJLoginHelperApp() {
		// Built only on the first call. Both methods are synchronized on the class, so concurrent
		// first calls still create just one helper.
		if (helper == null) {
			helper = new WLoginHelperApp(JDApplication.getInstance().getApplicationContext(), ClientUtils.getClientInfo());
			helper.setDevelop(false);
			helper.createGuid();
		}
		return helper;
	}
}

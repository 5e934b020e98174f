/*
 * Builds the request for the getWeather endpoint, taking its host and login cookie from the
 * JimiGlobalSetting singleton when constructed and sending the global source value as its only
 * query parameter. It stores no arguments, so every instance sends the same parameters for a given
 * global state.
 */
package com.fennovel.sdk.http.request;

import android.text.TextUtils;

import com.fennovel.sdk.JimiGlobalSetting;
import com.fennovel.sdk.http.base.TBaseProtocol;
import com.fennovel.sdk.utils.LogUtils;

import java.lang.reflect.Type;

public class RequestWeather extends TBaseProtocol {

	private static final String	TAG	= "RequestWeather";

	public RequestWeather(Type c_type) {
		super(c_type);
		LogUtils.i(TAG, "------ RequestWeather() ------>");
		if (!TextUtils.isEmpty(JimiGlobalSetting.getInst().mDomainName)) {
			this.mUrl = "https://" + JimiGlobalSetting.getInst().mDomainName + "/app/getWeather";
		} else {
			this.mUrl = "https://" + JimiGlobalSetting.getInst().getDomain() + "/app/getWeather";
		}
		this.mCookie = "";
		// The cached mCookie is preferred, and getCookie(pin) is used only when that cache is
		// empty. Without a pin the cookie stays empty and the exception is only logged.
		if (!TextUtils.isEmpty(JimiGlobalSetting.getInst().ipcTransferObject.pin)) {
			if (!TextUtils.isEmpty(JimiGlobalSetting.getInst().mCookie)) {
				this.mCookie = JimiGlobalSetting.getInst().mCookie;
			} else {
				this.mCookie = JimiGlobalSetting.getInst().getCookie(JimiGlobalSetting.getInst().ipcTransferObject.pin);
			}
		} else {
			LogUtils.e(TAG, "------ RequestWeather() ------", new NullPointerException());
		}
		// the cookie value itself is never logged
		LogUtils.i(TAG, "------ RequestWeather(),mCookie=" + (TextUtils.isEmpty(this.mCookie) ? "" : "***"));
		LogUtils.i(TAG, "<------ RequestWeather() ------");
	}

	@Override
	public void putUrlSubjoins() {
		this.putUrlSubjoin("source", JimiGlobalSetting.getInst().ipcTransferObject.source);
	}
}

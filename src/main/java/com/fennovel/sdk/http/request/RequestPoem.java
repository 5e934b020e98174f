/*
 * Builds the request for the getPoem endpoint, with the host and login cookie taken from the
 * JimiGlobalSetting singleton when the object is constructed. putUrlSubjoins later adds the source
 * value from the same singleton as the only query parameter.
 */
package com.fennovel.sdk.http.request;

import android.text.TextUtils;

import com.fennovel.sdk.JimiGlobalSetting;
import com.fennovel.sdk.http.base.TBaseProtocol;
import com.fennovel.sdk.utils.LogUtils;

import java.lang.reflect.Type;

public class RequestPoem extends TBaseProtocol {

	private static final String	TAG	= "RequestPoem";

	public RequestPoem(Type c_type) {
		super(c_type);
		LogUtils.i(TAG, "------ RequestPoem() ------>");
		// A null or empty mDomainName falls back to getDomain().
		if (!TextUtils.isEmpty(JimiGlobalSetting.getInst().mDomainName)) {
			this.mUrl = "https://" + JimiGlobalSetting.getInst().mDomainName + "/app/getPoem";
		} else {
			this.mUrl = "https://" + JimiGlobalSetting.getInst().getDomain() + "/app/getPoem";
		}
		this.mCookie = "";
		// Without a pin the cookie stays empty, and the NullPointerException is created only to
		// give the error log a stack trace; it is not thrown.
		if (!TextUtils.isEmpty(JimiGlobalSetting.getInst().ipcTransferObject.pin)) {
			if (!TextUtils.isEmpty(JimiGlobalSetting.getInst().mCookie)) {
				this.mCookie = JimiGlobalSetting.getInst().mCookie;
			} else {
				this.mCookie = JimiGlobalSetting.getInst().getCookie(JimiGlobalSetting.getInst().ipcTransferObject.pin);
			}
		} else {
			LogUtils.e(TAG, "------ RequestPoem() ------", new NullPointerException());
		}
		// the cookie value itself is never logged
		LogUtils.i(TAG, "------ RequestPoem(),mCookie=" + (TextUtils.isEmpty(this.mCookie) ? "" : "***"));
		LogUtils.i(TAG, "<------ RequestPoem() ------");
	}

	@Override
	public void putUrlSubjoins() {
		this.putUrlSubjoin("source", JimiGlobalSetting.getInst().ipcTransferObject.source);
	}
}

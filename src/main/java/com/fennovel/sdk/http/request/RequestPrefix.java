/*
 * Builds the request for the getPrefixQuestion endpoint, sending the question text given to
 * setArgs. The constructor fixes the URL and cookie from the JimiGlobalSetting singleton. setArgs
 * stores the text, and putUrlSubjoins turns it and several global values into query parameters, so
 * setArgs has to run first for the question to be sent. RequestPrefixQuestion uses the same path,
 * but here the product id comes from the global unifiedEntry, not from the arguments.
 */
package com.fennovel.sdk.http.request;

import android.text.TextUtils;

import com.fennovel.sdk.JimiGlobalSetting;
import com.fennovel.sdk.http.base.TBaseProtocol;
import com.fennovel.sdk.utils.LogUtils;

import java.lang.reflect.Type;

public class RequestPrefix extends TBaseProtocol {
	private String				requestText;
	private static final String	TAG	= "RequestPrefix";

	public RequestPrefix(Type c_type) {
		super(c_type);
		LogUtils.i(TAG, "------ RequestPrefix() ------>");
		if (!TextUtils.isEmpty(JimiGlobalSetting.getInst().mDomainName)) {
			this.mUrl = "https://" + JimiGlobalSetting.getInst().mDomainName + "/app/getPrefixQuestion";
		} else {
			this.mUrl = "https://" + JimiGlobalSetting.getInst().getDomain() + "/app/getPrefixQuestion";
		}
		this.mCookie = "";
		// This reads ipcTransferObject.pin directly, so ipcTransferObject must already be set;
		// with an empty pin the cookie stays empty and only an error is logged.
		if (!TextUtils.isEmpty(JimiGlobalSetting.getInst().ipcTransferObject.pin)) {
			if (!TextUtils.isEmpty(JimiGlobalSetting.getInst().mCookie)) {
				this.mCookie = JimiGlobalSetting.getInst().mCookie;
			} else {
				this.mCookie = JimiGlobalSetting.getInst().getCookie(JimiGlobalSetting.getInst().ipcTransferObject.pin);
			}
		} else {
			LogUtils.e(TAG, "------ RequestPrefix() ------ e:NullPointerException()");
		}
		// the cookie value itself is never logged
		LogUtils.i(TAG, "------ RequestPrefix(),mCookie=" + (TextUtils.isEmpty(this.mCookie) ? "" : "***"));
		LogUtils.i(TAG, "<------ RequestPrefix() ------");
	}

	@Override
	public void setArgs(Object... objs) {
		if (objs == null) {
			return;
		}
		if (objs.length >= 1) {
			// A non-String first argument throws ClassCastException; with no arguments requestText
			// keeps its previous value, which starts as null.
			requestText = (String) objs[0];
		}
	}

	@Override
	public void putUrlSubjoins() {
		// A missing source is logged and skipped, while appOS and question are added regardless.
		if (JimiGlobalSetting.getInst().ipcTransferObject == null || TextUtils.isEmpty(JimiGlobalSetting.getInst().ipcTransferObject.source)) {
			LogUtils.e(TAG, "------ putUrlSubjoins() ------ JimiGlobalSetting.getInst().ipcTransferObject is null || JimiGlobalSetting.getInst().ipcTransferObject.source is null");
		} else {
			this.putUrlSubjoin("source", JimiGlobalSetting.getInst().ipcTransferObject.source);
		}
		this.putUrlSubjoin("appOS", JimiGlobalSetting.getInst().appOS);
		this.putUrlSubjoin("question", requestText);
		if (JimiGlobalSetting.getInst().ipcTransferObject != null && JimiGlobalSetting.getInst().ipcTransferObject.unifiedEntry != null && !TextUtils.isEmpty(JimiGlobalSetting.getInst().ipcTransferObject.unifiedEntry.pid)) {
		    this.putUrlSubjoin("productId", JimiGlobalSetting.getInst().ipcTransferObject.unifiedEntry.pid);
		}
	}
}

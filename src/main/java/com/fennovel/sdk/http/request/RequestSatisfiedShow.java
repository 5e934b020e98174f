/*
 * Builds the request for the getEvaluateFlag endpoint. It takes its host and cookie from the
 * JimiGlobalSetting singleton at construction and sends only the global source value as a query
 * parameter. The TAG it logs under is not declared in this class, so it is inherited from the
 * superclass chain.
 */
package com.fennovel.sdk.http.request;

import android.text.TextUtils;

import com.fennovel.sdk.JimiGlobalSetting;
import com.fennovel.sdk.http.base.TBaseProtocol;
import com.fennovel.sdk.utils.LogUtils;

import java.lang.reflect.Type;

public class RequestSatisfiedShow extends TBaseProtocol {

	public RequestSatisfiedShow(Type c_type) {
		super(c_type);
		LogUtils.i(TAG, "------ RequestSatisfiedShow() ------>");
		if (!TextUtils.isEmpty(JimiGlobalSetting.getInst().mDomainName)) {
			this.mUrl = "https://" + JimiGlobalSetting.getInst().mDomainName + "/app/getEvaluateFlag";
		} else {
			this.mUrl = "https://" + JimiGlobalSetting.getInst().getDomain() + "/app/getEvaluateFlag";
		}
		this.mCookie = "";
		// With an empty pin the cookie stays empty and only an error line is logged, with no stack
		// trace.
		if (!TextUtils.isEmpty(JimiGlobalSetting.getInst().ipcTransferObject.pin)) {
			if (!TextUtils.isEmpty(JimiGlobalSetting.getInst().mCookie)) {
				this.mCookie = JimiGlobalSetting.getInst().mCookie;
			} else {
				this.mCookie = JimiGlobalSetting.getInst().getCookie(JimiGlobalSetting.getInst().ipcTransferObject.pin);
			}
		} else {
			LogUtils.e(TAG, "------ RequestSatisfiedShow() ------ e:NullPointerException()");
		}
		// the cookie value itself is never logged
		LogUtils.i(TAG, "------ RequestSatisfiedShow(),mCookie=" + (TextUtils.isEmpty(this.mCookie) ? "" : "***"));
		LogUtils.i(TAG, "<------ RequestSatisfiedShow() ------");
	}

	@Override
	public void putUrlSubjoins() {
		this.putUrlSubjoin("source", JimiGlobalSetting.getInst().ipcTransferObject.source);
	}
}

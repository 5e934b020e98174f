/*
 * Builds the request for the getPrefixQuestion endpoint from a keyword and an optional product id
 * passed through setArgs. The constructor sets the URL and cookie from the JimiGlobalSetting
 * singleton. putUrlSubjoins then reads the fields stored by setArgs, so it must run after setArgs
 * to send them.
 */
package com.fennovel.sdk.http.request;

import android.text.TextUtils;

import com.fennovel.sdk.JimiGlobalSetting;
import com.fennovel.sdk.http.base.TBaseProtocol;
import com.fennovel.sdk.utils.LogUtils;

import java.lang.reflect.Type;

public class RequestPrefixQuestion extends TBaseProtocol {

	private static final String	TAG		= "RequestPrefixQuestion";
	/**
	 * This field is public and can be set directly as well as through setArgs; it is sent as the
	 * question parameter.
	 */
	public String				keyWord;
	public String				productId;

	public RequestPrefixQuestion(Type c_type) {
		super(c_type);
		LogUtils.i(TAG, "------ RequestPrefixQuestion() ------>");
		if (!TextUtils.isEmpty(JimiGlobalSetting.getInst().mDomainName)) {
			this.mUrl = "https://" + JimiGlobalSetting.getInst().mDomainName + "/app/getPrefixQuestion";
		} else {
			this.mUrl = "https://" + JimiGlobalSetting.getInst().getDomain() + "/app/getPrefixQuestion";
		}
		this.mCookie = "";
		if (!TextUtils.isEmpty(JimiGlobalSetting.getInst().ipcTransferObject.pin)) {
			if (!TextUtils.isEmpty(JimiGlobalSetting.getInst().mCookie)) {
				this.mCookie = JimiGlobalSetting.getInst().mCookie;
			} else {
				this.mCookie = JimiGlobalSetting.getInst().getCookie(JimiGlobalSetting.getInst().ipcTransferObject.pin);
			}
		} else {
			LogUtils.e(TAG, "------ RequestPrefixQuestion() ------", new NullPointerException());
		}
		// the cookie value itself is never logged
		LogUtils.i(TAG, "------ RequestPrefixQuestion(),mCookie=" + (TextUtils.isEmpty(this.mCookie) ? "" : "***"));
		LogUtils.i(TAG, "<------ RequestPrefixQuestion() ------");
	}

	@Override
	public void setArgs(Object... objs) {
		if (objs == null) {
			return;
		}
		if (objs.length >= 1) {
			// setArgs("rain") sets only keyWord and leaves productId as it was; setArgs("rain",
			// "p1") sets both. Non-String values throw ClassCastException.
			keyWord = (String) objs[0];
			if (objs.length > 1)
				productId = (String) objs[1];
		}
	}

	@Override
	public void putUrlSubjoins() {
		this.putUrlSubjoin("source", JimiGlobalSetting.getInst().ipcTransferObject.source);
		this.putUrlSubjoin("question", keyWord);
		// A null or empty productId leaves the parameter out entirely rather than sending it
		// blank.
		if (!TextUtils.isEmpty(productId)) {
			this.putUrlSubjoin("productId", productId);
		}
	}
}

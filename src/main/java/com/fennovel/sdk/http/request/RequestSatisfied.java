/*
 * Sends a satisfaction rating to the satisfiedType endpoint. The constructor fixes the URL and
 * cookie from the JimiGlobalSetting singleton. setArgs stores the rating type, reason and entrance
 * source, and putUrlSubjoins sends them with the global source value as query parameters.
 */
package com.fennovel.sdk.http.request;

import android.text.TextUtils;

import com.fennovel.sdk.JimiGlobalSetting;
import com.fennovel.sdk.http.base.TBaseProtocol;
import com.fennovel.sdk.utils.LogUtils;

import java.lang.reflect.Type;

public class RequestSatisfied extends TBaseProtocol {

	private static final String	TAG	= "RequestSatisfied";
	public int					satisfiedType;
	public String				unsatisfiedReason;
	public int					entrance_source;

	public RequestSatisfied(Type c_type) {
		super(c_type);
		LogUtils.i(TAG, "------ RequestSatisfied() ------>");
		if (!TextUtils.isEmpty(JimiGlobalSetting.getInst().mDomainName)) {
			this.mUrl = "https://" + JimiGlobalSetting.getInst().mDomainName + "/app/satisfiedType";
		} else {
			this.mUrl = "https://" + JimiGlobalSetting.getInst().getDomain() + "/app/satisfiedType";
		}
		this.mCookie = "";
		if (!TextUtils.isEmpty(JimiGlobalSetting.getInst().ipcTransferObject.pin)) {
			if (!TextUtils.isEmpty(JimiGlobalSetting.getInst().mCookie)) {
				this.mCookie = JimiGlobalSetting.getInst().mCookie;
			} else {
				this.mCookie = JimiGlobalSetting.getInst().getCookie(JimiGlobalSetting.getInst().ipcTransferObject.pin);
			}
		} else {
			LogUtils.e(TAG, "------ RequestSatisfied() ------", new NullPointerException());
		}
		// the cookie value itself is never logged
		LogUtils.i(TAG, "------ RequestSatisfied(),mCookie=" + (TextUtils.isEmpty(this.mCookie) ? "" : "***"));
		LogUtils.i(TAG, "<------ RequestSatisfied() ------");
	}

	@Override
	public void setArgs(Object... objs) {
		if (objs == null) {
			return;
		}
		// The three values are set together or not at all: setArgs(1, "slow", 2) gives
		// satisfiedType 1, unsatisfiedReason "slow" and entrance_source 2, while setArgs(1,
		// "slow") changes nothing.
		if (objs.length >= 3) {
			// A null first or third argument throws NullPointerException on unboxing, and a wrong
			// type throws ClassCastException.
			satisfiedType = (Integer) objs[0];
			unsatisfiedReason = (String) objs[1];
			entrance_source = (Integer) objs[2];
		}
	}

	@Override
	public void putUrlSubjoins() {
		this.putUrlSubjoin("source", JimiGlobalSetting.getInst().ipcTransferObject.source);
		// If setArgs never stored values, the int fields are still sent, with their default 0.
		this.putUrlSubjoin("satisfiedType", satisfiedType);
		this.putUrlSubjoin("unsatisfiedReason", unsatisfiedReason);

		this.putUrlSubjoin("entrance_source", entrance_source);
	}
}

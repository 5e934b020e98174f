/*
 * Builds the request for /app/getJoke. The constructor takes the host and cookie from
 * JimiGlobalSetting, and the only parameter passed is the source. The class has no fields of its
 * own to set before use.
 */
package com.fennovel.sdk.http.request;

import android.text.TextUtils;

import com.fennovel.sdk.JimiGlobalSetting;
import com.fennovel.sdk.http.base.TBaseProtocol;
import com.fennovel.sdk.utils.LogUtils;

import java.lang.reflect.Type;

public class RequestJoke extends TBaseProtocol {

    private static final String TAG = "RequestJoke";

    public RequestJoke(Type type) {
        super(type);
        LogUtils.i(TAG, "------ RequestJoke() ------>");
        // The host falls back from mDomainName to getDomain() when the former is empty.
        if (!TextUtils.isEmpty(JimiGlobalSetting.getInst().mDomainName)) {
            mUrl = "https://" + JimiGlobalSetting.getInst().mDomainName + "/app/getJoke";
        } else {
            mUrl = "https://" + JimiGlobalSetting.getInst().getDomain() + "/app/getJoke";
        }
        mCookie = "";
        // With a pin, the cookie is the cached mCookie or, if that is empty, getCookie(pin). With
        // no pin, the failure is logged without throwing, and the cookie remains an empty string.
        if (!TextUtils.isEmpty(JimiGlobalSetting.getInst().ipcTransferObject.pin)) {
            if (!TextUtils.isEmpty(JimiGlobalSetting.getInst().mCookie)) {
                mCookie = JimiGlobalSetting.getInst().mCookie;
            } else {
                mCookie = JimiGlobalSetting.getInst().getCookie(JimiGlobalSetting.getInst().ipcTransferObject.pin);
            }
        } else {
            LogUtils.e(TAG, "------ RequestJoke() ------", new NullPointerException());
        }
        LogUtils.i(TAG, "------ RequestJoke(),mCookie set=" + !TextUtils.isEmpty(mCookie));
        LogUtils.i(TAG, "<------ RequestJoke() ------");
    }

    @Override
    public void putUrlSubjoins() {
        putUrlSubjoin("source", JimiGlobalSetting.getInst().ipcTransferObject.source);
    }
}

/*
 * Builds the request for /app/getFortune. The constructor settles the URL and session cookie from
 * the JimiGlobalSetting singleton, and putUrlSubjoins passes only the source. No setArgs override
 * exists, so nothing needs to be set after construction.
 */
package com.fennovel.sdk.http.request;

import android.text.TextUtils;

import com.fennovel.sdk.JimiGlobalSetting;
import com.fennovel.sdk.http.base.TBaseProtocol;
import com.fennovel.sdk.utils.LogUtils;

import java.lang.reflect.Type;

public class RequestFortune extends TBaseProtocol {

    private static final String TAG = "RequestFortune";

    public RequestFortune(Type type) {
        super(type);
        LogUtils.i(TAG, "------ RequestFortune() ------>");
        // mDomainName is used as the host when non-empty, with getDomain() as the fallback.
        if (!TextUtils.isEmpty(JimiGlobalSetting.getInst().mDomainName)) {
            mUrl = "https://" + JimiGlobalSetting.getInst().mDomainName + "/app/getFortune";
        } else {
            mUrl = "https://" + JimiGlobalSetting.getInst().getDomain() + "/app/getFortune";
        }
        mCookie = "";
        // The cached mCookie takes priority, and getCookie(pin) is the fallback. An empty pin
        // leaves the cookie empty and only logs a NullPointerException, so the request can still
        // be sent without a session.
        if (!TextUtils.isEmpty(JimiGlobalSetting.getInst().ipcTransferObject.pin)) {
            if (!TextUtils.isEmpty(JimiGlobalSetting.getInst().mCookie)) {
                mCookie = JimiGlobalSetting.getInst().mCookie;
            } else {
                mCookie = JimiGlobalSetting.getInst().getCookie(JimiGlobalSetting.getInst().ipcTransferObject.pin);
            }
        } else {
            LogUtils.e(TAG, "------ RequestFortune() ------", new NullPointerException());
        }
        LogUtils.i(TAG, "------ RequestFortune(),mCookie set=" + !TextUtils.isEmpty(mCookie));
        LogUtils.i(TAG, "<------ RequestFortune() ------");
    }

    @Override
    public void putUrlSubjoins() {
        putUrlSubjoin("source", JimiGlobalSetting.getInst().ipcTransferObject.source);
    }
}

/*
 * Builds the request for /app/getOrder. The constructor derives the URL and cookie from
 * JimiGlobalSetting, and the source is the only parameter passed. No arguments are read, so the
 * request is complete once constructed.
 */
package com.fennovel.sdk.http.request;

import android.text.TextUtils;

import com.fennovel.sdk.JimiGlobalSetting;
import com.fennovel.sdk.http.base.TBaseProtocol;
import com.fennovel.sdk.utils.LogUtils;

import java.lang.reflect.Type;

public class RequestOrder extends TBaseProtocol {

    private static final String TAG = "RequestOrder";

    public RequestOrder(Type type) {
        super(type);
        LogUtils.i(TAG, "------ RequestOrder() ------>");
        // The host is mDomainName when set, or getDomain() when it is empty.
        if (!TextUtils.isEmpty(JimiGlobalSetting.getInst().mDomainName)) {
            mUrl = "https://" + JimiGlobalSetting.getInst().mDomainName + "/app/getOrder";
        } else {
            mUrl = "https://" + JimiGlobalSetting.getInst().getDomain() + "/app/getOrder";
        }
        mCookie = "";
        // The cached mCookie is used when present and otherwise getCookie(pin) is used. Without a
        // pin, an error is logged and the cookie stays empty.
        if (!TextUtils.isEmpty(JimiGlobalSetting.getInst().ipcTransferObject.pin)) {
            if (!TextUtils.isEmpty(JimiGlobalSetting.getInst().mCookie)) {
                mCookie = JimiGlobalSetting.getInst().mCookie;
            } else {
                mCookie = JimiGlobalSetting.getInst().getCookie(JimiGlobalSetting.getInst().ipcTransferObject.pin);
            }
        } else {
            LogUtils.e(TAG, "------ RequestOrder() ------", new NullPointerException());
        }
        LogUtils.i(TAG, "------ RequestOrder(),mCookie set=" + !TextUtils.isEmpty(mCookie));
        LogUtils.i(TAG, "<------ RequestOrder() ------");
    }

    @Override
    public void putUrlSubjoins() {
        putUrlSubjoin("source", JimiGlobalSetting.getInst().ipcTransferObject.source);
    }
}

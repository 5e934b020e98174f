/*
 * Builds the request for the /app/getAddress endpoint. The constructor fixes the URL and cookie
 * from the shared JimiGlobalSetting singleton. setArgs stores an area id, and putUrlSubjoins hands
 * that id and the source to putUrlSubjoin. setArgs has to run before putUrlSubjoins, because
 * otherwise areaId is read while still at its default of 0.
 */
package com.fennovel.sdk.http.request;

import android.text.TextUtils;

import com.fennovel.sdk.JimiGlobalSetting;
import com.fennovel.sdk.http.base.TBaseProtocol;
import com.fennovel.sdk.utils.LogUtils;

import java.lang.reflect.Type;

public class RequestAddress extends TBaseProtocol {

    private static final String TAG = "RequestAddress";
    public int areaId;

    public RequestAddress(Type type) {
        super(type);
        LogUtils.i(TAG, "------ RequestAddress() ------>");
        // The host is mDomainName when that is non-empty and getDomain() otherwise; the path is
        // the same either way.
        if (!TextUtils.isEmpty(JimiGlobalSetting.getInst().mDomainName)) {
            mUrl = "https://" + JimiGlobalSetting.getInst().mDomainName + "/app/getAddress";
        } else {
            mUrl = "https://" + JimiGlobalSetting.getInst().getDomain() + "/app/getAddress";
        }
        // The cookie starts as an empty string, so it is not null even when no pin is set.
        mCookie = "";
        if (!TextUtils.isEmpty(JimiGlobalSetting.getInst().ipcTransferObject.pin)) {
            if (!TextUtils.isEmpty(JimiGlobalSetting.getInst().mCookie)) {
                mCookie = JimiGlobalSetting.getInst().mCookie;
            } else {
                mCookie = JimiGlobalSetting.getInst().getCookie(JimiGlobalSetting.getInst().ipcTransferObject.pin);
            }
        } else {
            LogUtils.e(TAG, "------ RequestAddress() ------", new NullPointerException());
        }
        LogUtils.i(TAG, "------ RequestAddress(),mCookie set=" + !TextUtils.isEmpty(mCookie));
        LogUtils.i(TAG, "<------ RequestAddress() ------");
    }

    @Override
    public void setArgs(Object... objects) {
        if (objects != null && objects.length > 0) {
            // This is an unboxing cast, so the first argument must be an Integer or the cast
            // throws; with no arguments, areaId keeps its earlier value.
            areaId = (int) objects[0];
        }
    }

    @Override
    public void putUrlSubjoins() {
        putUrlSubjoin("source", JimiGlobalSetting.getInst().ipcTransferObject.source);
        putUrlSubjoin("areaId", areaId);
    }
}

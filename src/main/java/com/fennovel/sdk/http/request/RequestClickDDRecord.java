/*
 * Builds the request to /app/changeToManual, using the shared cookie and sending only the source
 * and a changeType of 1. It does not override setArgs, so nothing has to be set between
 * construction and putUrlSubjoins.
 */
package com.fennovel.sdk.http.request;

import android.text.TextUtils;

import com.fennovel.sdk.JimiGlobalSetting;
import com.fennovel.sdk.http.base.TBaseProtocol;
import com.fennovel.sdk.utils.LogUtils;

import java.lang.reflect.Type;

public class RequestClickDDRecord extends TBaseProtocol {

    public RequestClickDDRecord(Type type) {
        super(type);
        LogUtils.i(TAG, "------ RequestClickDDRecord() ------>");
        // The host is mDomainName if non-empty, otherwise getDomain().
        if (!TextUtils.isEmpty(JimiGlobalSetting.getInst().mDomainName)) {
            mUrl = "https://" + JimiGlobalSetting.getInst().mDomainName + "/app/changeToManual";
        } else {
            mUrl = "https://" + JimiGlobalSetting.getInst().getDomain() + "/app/changeToManual";
        }
        mCookie = "";
        // If the pin is empty, the cookie stays empty and only a logged NullPointerException marks
        // the case; construction still completes.
        if (!TextUtils.isEmpty(JimiGlobalSetting.getInst().ipcTransferObject.pin)) {
            if (!TextUtils.isEmpty(JimiGlobalSetting.getInst().mCookie)) {
                mCookie = JimiGlobalSetting.getInst().mCookie;
            } else {
                mCookie = JimiGlobalSetting.getInst().getCookie(JimiGlobalSetting.getInst().ipcTransferObject.pin);
            }
        } else {
            LogUtils.e(TAG, "------ RequestClickDDRecord() ------", new NullPointerException());
        }
        LogUtils.i(TAG, "------ RequestClickDDRecord(),mCookie set=" + !TextUtils.isEmpty(mCookie));
        LogUtils.i(TAG, "<------ RequestClickDDRecord() ------");
    }

    @Override
    public void putUrlSubjoins() {
        putUrlSubjoin("source", JimiGlobalSetting.getInst().ipcTransferObject.source);
        // changeType is fixed at 1 here, and no argument to this class can change it.
        putUrlSubjoin("changeType", 1);
    }

}

/*
 * Builds the /app/getOrderTrack request for one order. The constructor fixes the URL and cookie
 * from JimiGlobalSetting, setArgs stores the order id, and putUrlSubjoins passes that id along
 * with the source. setArgs must run first, because orderId is otherwise still null when it is
 * passed.
 */
package com.fennovel.sdk.http.request;

import android.text.TextUtils;

import com.fennovel.sdk.JimiGlobalSetting;
import com.fennovel.sdk.http.base.TBaseProtocol;
import com.fennovel.sdk.utils.LogUtils;

import java.lang.reflect.Type;

public class RequestOrderTrack extends TBaseProtocol {

    private static final String TAG = "RequestOrderTrack";
    public String orderId;

    public RequestOrderTrack(Type type) {
        super(type);
        LogUtils.i(TAG, "------ RequestOrderTrack() ------>");
        // The host is mDomainName if it is non-empty, with getDomain() as the fallback.
        if (!TextUtils.isEmpty(JimiGlobalSetting.getInst().mDomainName)) {
            mUrl = "https://" + JimiGlobalSetting.getInst().mDomainName + "/app/getOrderTrack";
        } else {
            mUrl = "https://" + JimiGlobalSetting.getInst().getDomain() + "/app/getOrderTrack";
        }
        mCookie = "";
        // The cookie is the cached mCookie, or getCookie(pin) when mCookie is empty; an empty pin
        // leaves it empty and is only logged.
        if (!TextUtils.isEmpty(JimiGlobalSetting.getInst().ipcTransferObject.pin)) {
            if (!TextUtils.isEmpty(JimiGlobalSetting.getInst().mCookie)) {
                mCookie = JimiGlobalSetting.getInst().mCookie;
            } else {
                mCookie = JimiGlobalSetting.getInst().getCookie(JimiGlobalSetting.getInst().ipcTransferObject.pin);
            }
        } else {
            LogUtils.e(TAG, "------ RequestOrderTrack() ------", new NullPointerException());
        }
        LogUtils.i(TAG, "------ RequestOrderTrack(),mCookie set=" + !TextUtils.isEmpty(mCookie));
        LogUtils.i(TAG, "<------ RequestOrderTrack() ------");
    }

    @Override
    public void setArgs(Object... objects) {
        // A null or empty first argument is ignored and keeps any earlier orderId; a non-String
        // first argument throws on the cast.
        if (objects != null && objects.length > 0 && !TextUtils.isEmpty((String) objects[0])) {
            orderId = (String) objects[0];
        }
    }

    @Override
    public void putUrlSubjoins() {
        putUrlSubjoin("source", JimiGlobalSetting.getInst().ipcTransferObject.source);
        putUrlSubjoin("orderId", orderId);
    }
}

/*
 * Builds the question request sent to /app/ask, carrying the user's text plus optional product,
 * vendor and affix fields. The constructor resolves the URL and cookie from JimiGlobalSetting, and
 * setArgs fills the fields by position. putUrlSubjoins passes the fields on and skips any optional
 * one that is empty. Among these request classes, this is the only one that overrides
 * isReturnJson.
 */
package com.fennovel.sdk.http.request;

import android.text.TextUtils;

import com.fennovel.sdk.JimiGlobalSetting;
import com.fennovel.sdk.http.base.TBaseProtocol;
import com.fennovel.sdk.utils.LogUtils;

import java.lang.reflect.Type;

public class RequestAsk extends TBaseProtocol {

    private static final String TAG = "RequestAsk";
    public String requestText;
    public String productId;
    public String venderId;
    public String affixQuestions;

    public RequestAsk(Type type) {
        super(type);
        LogUtils.i(TAG, "------ RequestAsk() ------>");
        // The host comes from mDomainName if it is set and falls back to getDomain(); either way
        // the path is /app/ask.
        if (!TextUtils.isEmpty(JimiGlobalSetting.getInst().mDomainName)) {
            mUrl = "https://" + JimiGlobalSetting.getInst().mDomainName + "/app/ask";
        } else {
            mUrl = "https://" + JimiGlobalSetting.getInst().getDomain() + "/app/ask";
        }
        mCookie = "";
        // A cached cookie in mCookie wins, and only when it is empty is one derived from the pin
        // via getCookie. Without a pin, the error is logged rather than thrown, and the request
        // keeps an empty cookie.
        if (!TextUtils.isEmpty(JimiGlobalSetting.getInst().ipcTransferObject.pin)) {
            if (!TextUtils.isEmpty(JimiGlobalSetting.getInst().mCookie)) {
                mCookie = JimiGlobalSetting.getInst().mCookie;
            } else {
                mCookie = JimiGlobalSetting.getInst().getCookie(JimiGlobalSetting.getInst().ipcTransferObject.pin);
            }
        } else {
            LogUtils.e(TAG, "------ RequestAsk() ------", new NullPointerException());
        }
        LogUtils.i(TAG, "------ RequestAsk(),mCookie set=" + !TextUtils.isEmpty(mCookie));
        LogUtils.i(TAG, "<------ RequestAsk() ------");
    }

    @Override
    public void setArgs(Object... objects) {
        // Arguments are read by position, and each later one is read only if the earlier ones are
        // present. For example, setArgs("hi", "p1") sets requestText and productId and leaves
        // venderId and affixQuestions untouched. Each argument must be a String or the cast
        // throws.
        if (objects != null && objects.length >= 1) {
            requestText = (String) objects[0];
            if (objects.length >= 2) {
                productId = (String) objects[1];
                if (objects.length >= 3) {
                    venderId = (String) objects[2];
                    if (objects.length >= 4) {
                        affixQuestions = (String) objects[3];
                    }
                }
            }
        }
    }

    @Override
    public boolean isReturnJson() {
        // Returns true unconditionally, whatever the arguments.
        return true;
    }

    @Override
    public void putUrlSubjoins() {
        putUrlSubjoin("source", JimiGlobalSetting.getInst().ipcTransferObject.source);
        putUrlSubjoin("appOS", JimiGlobalSetting.getInst().appOS);
        // requestText is always passed, even when it is null, unlike the three optional fields
        // below, which are left out when empty.
        putUrlSubjoin("requestText", requestText);
        putUrlSubjoin("appVersion", "3.7.0");
        if (!TextUtils.isEmpty(productId)) {
            putUrlSubjoin("productId", productId);
        }
        if (!TextUtils.isEmpty(venderId)) {
            putUrlSubjoin("venderId", venderId);
        }
        if (!TextUtils.isEmpty(affixQuestions)) {
            putUrlSubjoin("affixQuestions", affixQuestions);
        }
    }

}

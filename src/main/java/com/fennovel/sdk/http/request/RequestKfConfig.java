/*
 * Builds the /app/getKfConfig request. Unlike its siblings, it takes its query values not from its
 * own fields but from the unifiedEntry object inside JimiGlobalSetting's ipcTransferObject. When
 * that object exists, the product, vendor, skill and group ids are passed along with the source.
 * When it does not exist, only the source is sent. The constructor resolves the URL and cookie the
 * same way as the other requests.
 */
package com.fennovel.sdk.http.request;

import android.text.TextUtils;

import com.fennovel.sdk.JimiGlobalSetting;
import com.fennovel.sdk.http.base.TBaseProtocol;
import com.fennovel.sdk.utils.LogUtils;

import java.lang.reflect.Type;

public class RequestKfConfig extends TBaseProtocol {

    private static final String TAG = "RequestKfConfig";
    private String productId;

    public RequestKfConfig(Type type) {
        super(type);
        LogUtils.i(TAG, "------ RequestKfConfig() ------>");
        // The host is mDomainName if non-empty, otherwise getDomain().
        if (!TextUtils.isEmpty(JimiGlobalSetting.getInst().mDomainName)) {
            mUrl = "https://" + JimiGlobalSetting.getInst().mDomainName + "/app/getKfConfig";
        } else {
            mUrl = "https://" + JimiGlobalSetting.getInst().getDomain() + "/app/getKfConfig";
        }
        mCookie = "";
        // Each link of the chain is null-checked before the pin is tested. A cached mCookie is
        // preferred over getCookie(pin), and any failed check leaves the cookie empty and logs the
        // error.
        if (JimiGlobalSetting.getInst() != null &&
                JimiGlobalSetting.getInst().ipcTransferObject != null &&
                JimiGlobalSetting.getInst().ipcTransferObject.pin != null &&
                !TextUtils.isEmpty(JimiGlobalSetting.getInst().ipcTransferObject.pin)) {
            if (!TextUtils.isEmpty(JimiGlobalSetting.getInst().mCookie)) {
                mCookie = JimiGlobalSetting.getInst().mCookie;
            } else {
                mCookie = JimiGlobalSetting.getInst().getCookie(JimiGlobalSetting.getInst().ipcTransferObject.pin);
            }
        } else {
            LogUtils.e(TAG, "------ RequestKfConfig() ------", new NullPointerException());
        }
        LogUtils.i(TAG, "------ RequestKfConfig(),mCookie set=" + !TextUtils.isEmpty(mCookie));
        LogUtils.i(TAG, "<------ RequestKfConfig() ------");
    }

    @Override
    public void setArgs(Object... objects) {
        // The first argument is cast to String before the emptiness check, so a non-String throws;
        // a null or empty value leaves productId as it was.
        if (objects != null && objects.length > 0 && !TextUtils.isEmpty((String) objects[0])) {
            productId = (String) objects[0];
        }
    }

    @Override
    public void putUrlSubjoins() {
        putUrlSubjoin("source", JimiGlobalSetting.getInst().ipcTransferObject.source);
        // Without unifiedEntry, none of the four ids are passed, only the source.
        if (JimiGlobalSetting.getInst().ipcTransferObject.unifiedEntry != null) {
            putUrlSubjoin("productId", JimiGlobalSetting.getInst().ipcTransferObject.unifiedEntry.pid);
            putUrlSubjoin("venderId", JimiGlobalSetting.getInst().ipcTransferObject.unifiedEntry.venderId);
            putUrlSubjoin("skillId", JimiGlobalSetting.getInst().ipcTransferObject.unifiedEntry.skillId);
            putUrlSubjoin("groupId", JimiGlobalSetting.getInst().ipcTransferObject.unifiedEntry.groupId);
        }
    }

}

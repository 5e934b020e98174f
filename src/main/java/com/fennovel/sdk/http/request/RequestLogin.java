/*
 * Builds the entry request sent to the fixed ENTRY_URL rather than to a domain from
 * JimiGlobalSetting. The constructor makes sure a pin exists, restoring it from PreferenceStore if
 * needed. It then builds its own cookie from the stored session and the AES-encrypted pin.
 * putUrlSubjoins adds the source, OS, app version and an optional product id set through setArgs.
 */
package com.fennovel.sdk.http.request;

import android.text.TextUtils;

import com.fennovel.sdk.JimiGlobalSetting;
import com.fennovel.sdk.http.base.TBaseProtocol;
import com.fennovel.sdk.utils.AesUtils;
import com.fennovel.sdk.utils.LogUtils;
import com.fennovel.sdk.utils.PreferenceStore;

import java.lang.reflect.Type;

public class RequestLogin extends TBaseProtocol {

    private static final String TAG = "RequestLogin";
    /** 入口地址（设置，测试时指向本机） */
    public static String ENTRY_URL = "https://robot-api.example/app/entry";
    private String productId;

    public RequestLogin(Type type) {
        super(type);
        LogUtils.i(TAG, "------ RequestLogin() ------>");
        mUrl = ENTRY_URL;
        mCookie = "";
        // When the shared pin is empty, it is restored from the stored name and written back into
        // ipcTransferObject, so later requests see it too. If both are empty, the constructor
        // throws NullPointerException.
        if (TextUtils.isEmpty(JimiGlobalSetting.getInst().ipcTransferObject.pin)) {
            if (TextUtils.isEmpty(PreferenceStore.getInstance().getName())) {
                LogUtils.e(TAG, "------ RequestLogin() ------ e:JimiGlobalSetting.getInst().mPin is null");
                throw new NullPointerException();
            } else {
                JimiGlobalSetting.getInst().ipcTransferObject.pin = PreferenceStore.getInstance().getName();
            }
        }
        // The cookie is built fresh here rather than taken from mCookie: the session key is looked
        // up by pin, the user key is the encrypted pin, and the two are joined as
        // sessionKey=...;userKey=....
        String userKey = "userKey=" + AesUtils.encryptPin(JimiGlobalSetting.getInst().ipcTransferObject.pin);
        String sessionKey = "sessionKey=" + PreferenceStore.getInstance().getSession(JimiGlobalSetting.getInst().ipcTransferObject.pin);
        mCookie = sessionKey + ";" + userKey;
        LogUtils.i(TAG, "------ RequestLogin(),mCookie set=" + !TextUtils.isEmpty(mCookie));
        LogUtils.i(TAG, "<------ RequestLogin() ------");
    }

    @Override
    public void setArgs(Object... objects) {
        // Only a non-empty String first argument replaces productId, and a non-String first
        // argument throws on the cast.
        if (objects != null && objects.length > 0 && !TextUtils.isEmpty((String) objects[0])) {
            productId = (String) objects[0];
        }
    }

    @Override
    public void putUrlSubjoins() {
        putUrlSubjoin("source", JimiGlobalSetting.getInst().ipcTransferObject.source);
        putUrlSubjoin("appOS", JimiGlobalSetting.getInst().appOS);
        putUrlSubjoin("appVersion", "3.7.0");
        // productId is sent only when setArgs stored a non-empty one.
        if (!TextUtils.isEmpty(productId)) {
            putUrlSubjoin("productId", productId);
        }
    }
}

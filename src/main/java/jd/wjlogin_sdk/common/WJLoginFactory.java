/*
 * Creates and holds the single WJLoginHelper, running the AppContextHolder setup the first time it
 * is called.
 */
package jd.wjlogin_sdk.common;

import android.content.Context;

import jd.wjlogin_sdk.model.ClientInfo;
import jd.wjlogin_sdk.util.LocalStorage;

public final class WJLoginFactory {
    private static WJLoginHelper sInstance;

    /**
     * Synchronized, so concurrent first calls cannot run setup twice. Setup order matters: context
     * first, because client info and GUID read it. Later calls ignore the context and only copy a
     * uuid. If setup throws, the method returns the existing helper or a new one that is not
     * stored.
     */
    public static synchronized WJLoginHelper createInstance(Context context, ClientInfo clientInfo) {
        try {
            if (sInstance == null) {
                AppContextHolder.initContext(context);
                AppContextHolder.initClientInfo(clientInfo);
                AppContextHolder.initGuid();
                LocalStorage.migrateLegacyPrefs();
                sInstance = new WJLoginHelper();
            } else {
                AppContextHolder.updateUuid(clientInfo);
            }
            return sInstance;
        } catch (Throwable t) {
            t.printStackTrace();
            return sInstance != null ? sInstance : new WJLoginHelper();
        }
    }
}

/*
 * Keeps one process-wide JDMaCore, built on the first getJDMaInstance call from that call's
 * arguments and released through clearInstance so a later call can build it again.
 */
package com.weltetia.jdma;

import android.content.Context;

import com.weltetia.jdma.record.JDMaCore;
import com.weltetia.jdma.record.JDMaDbImpl;

/**
 *
 * Mta工厂类
 */
public class JDMaFactory {

    /**
     * Written by the constructor as a side effect and set back to null by clearInstance.
     */
    private static JDMaCore mInstance = null;

    public static final int RECORD_BY_DB = 0;
    public static final int RECORD_BY_FILE = 1;

    protected JDMaFactory(int nType, Context con, String strProjectId, String strUserId, String strDeviceId,
                          String strSoftwareVersionName, String strChannelId, String strAppBuildVersion, String strApp, String strSession) {

        // Only RECORD_BY_DB builds a core; RECORD_BY_FILE or any other type leaves mInstance null,
        // so getJDMaInstance returns null.
        if (nType == RECORD_BY_DB) {
            mInstance = new JDMaDbImpl(con, strProjectId, strUserId, strDeviceId,
                    strSoftwareVersionName, strChannelId, strAppBuildVersion, strApp, strSession);
        }
    }

    public static synchronized JDMaCore getJDMaInstance(int nType, Context con, String strProjectId,
                                                        String strUserId, String strDeviceId, String strSoftwareVersionName, String strChannelId, String strAppBuildVersion, String strApp, String strSession) {
        // Once a core exists, later arguments are ignored; the application context is passed so
        // the stored core is tied to the application rather than the caller's context.
        if (mInstance == null) {
            new JDMaFactory(nType, con.getApplicationContext(),
                    strProjectId, strUserId, strDeviceId, strSoftwareVersionName, strChannelId, strAppBuildVersion, strApp, strSession);
        }
        return mInstance;
    }

    public static synchronized void clearInstance() {
        if (mInstance != null) {
            // destroy runs before the reference is dropped, so the next getJDMaInstance call
            // builds a fresh core.
            mInstance.destroy();
        }
        mInstance = null;
    }

}

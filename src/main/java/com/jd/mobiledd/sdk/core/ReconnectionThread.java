package com.jd.mobiledd.sdk.core;

import com.jd.mobiledd.sdk.http.NetUtils;
import com.jd.mobiledd.sdk.utils.Log;

/**
 * This class implements a thread which will be spawned to
 * reconnect to the server.
 */
public class ReconnectionThread extends Thread {
    private static final String LOGTAG = "ReconnectionThread";

    // Delay between reconnection attempts
    private static final long mReconnectTime = 10 * 1000;


    private final NetCoreManager mNetCoreMgr;
    /**
     * Creates a reconnection thread
     */
    ReconnectionThread(NetCoreManager netCoreMgr) {
        mNetCoreMgr = netCoreMgr;
    }

    /**
     * Sleeps a while, then reconnects if the network is available and
     * the connection is down; otherwise waits until notified.
     */
    public void run() {
        synchronized (this) {
            try {
                while (!isInterrupted()) {
                    Log.d(LOGTAG, "ReconnectionThread->Trying to reconnect");
                    Thread.sleep(mReconnectTime);
                    if (NetUtils.isNetworkAvailable(mNetCoreMgr.getNotificationService())) {
                        if (!mNetCoreMgr.isConnected()) {
                            mNetCoreMgr.getNotificationService().mHandler.sendEmptyMessage(102);
                            mNetCoreMgr.connectInRunOnExecutorService();
                        } else {
                            // if self is connected, and then wait
                            Log.d(LOGTAG, "ReconnectionThread->into wait()");
                            wait();
                        }
                    } else {
                        Log.d(LOGTAG, "ReconnectionThread->network is unavailable");
                        mNetCoreMgr.getNotificationService().mHandler.sendEmptyMessage(103);
                        // if network is unavailable, then wait until notified
                        wait();
                    }
                }
            } catch (final InterruptedException e) {
                Log.d(LOGTAG, "ReconnectionThread->InterruptedException:"
                        + e.toString());
                mNetCoreMgr.getNotificationService().mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mNetCoreMgr.getConnectionListener().connectionFailed(e);
                    }
                });
            }
            Log.d(LOGTAG, "ReconnectionThread->quit run");
        }
    }
}

/*
 * Reacts to connection events from the network core manager. An error close resets the static
 * connection id to 0, tears the connection down and queues a new connect at once. A successful
 * connect triggers auth through the service; a failed connect shows a toast and reports the
 * failure. A normal close and reconnectingIn only log.
 */
package com.jd.mobiledd.sdk.core;

import com.jd.mobiledd.sdk.R;
import com.jd.mobiledd.sdk.core.net.IConnectionListener;
import com.jd.mobiledd.sdk.db.dao.UserDao;
import com.jd.mobiledd.sdk.http.protocol.TBoUpLoadExce;
import com.jd.mobiledd.sdk.utils.Log;
import com.jd.mobiledd.sdk.utils.ToastUtil;

public class PersistentConnectionListener implements IConnectionListener {
    private static final String TAG = PersistentConnectionListener.class.getSimpleName();

	private final NetCoreManager mNetCoreMgr;

	public PersistentConnectionListener(NetCoreManager netCoreManager) {
		this.mNetCoreMgr = netCoreManager;
	}

	/**
	 * 连接关闭
	 */
	@Override
	public void connectionClosed() {
		Log.d(TAG, "connectionClosed() >>>");
	}

	/**
	 * 连接中断
	 */
	@Override
	public void connectionClosedOnError(Exception e) {
        // Resetting the shared static id marks that no connection is live before the teardown.
        NetCoreManager.mConnectionID = 0;
        if (null != e) {
        	Log.d(TAG, "connectionClosedOnError(Exception e) >>> reason is "+e.toString());
		}
        // The old connection is torn down before the reconnect is queued on the executor; there is
        // no delay or attempt count here.
        mNetCoreMgr.disconnectConnection();
        mNetCoreMgr.connectInRunOnExecutorService();
	}

	/**
	 * 重连
	 */
	@Override
	public void reconnectingIn(int seconds) {
		Log.d(TAG, "reconnectingIn(int seconds) >>> seconds is "+seconds);
	}

	/**
	 * 连接失败
	 */
	@Override
	public void connectionFailed(Exception e) {
		if (null != e) {
        	Log.d(TAG, "connectionFailed(Exception e) >>> reason is "+e.toString());
		}
        // Shows a long toast with R.string.no_server and reports the failure once, through
        // TBoUpLoadExce.
        ToastUtil.showLongToast(R.string.no_server);
        TBoUpLoadExce.getInstance().upLoadExce("connectionFailed", "2", "tcp连接", "轮训所有集群失败", true, false);
        // Whether a user row exists only chooses which message is logged.
        if (UserDao.getInst().hasUser()) {
        	Log.d(TAG,"connectionFailed() >>>connection disconnect, reconnect failed");
        } else {
        	Log.d(TAG,"connectionFailed() >>>first time connect failed");
        }
	}

	/**
	 * 连接成功
	 */
	@Override
	public void connectionSuccessful() {
		// Auth is sent only if the manager still reports a live connection. Any exception from
		// auth() is printed and swallowed, so the listener does not throw back into the manager.
		if (mNetCoreMgr.isConnected()) {
        	Log.d(TAG, "connectionSuccessful() >>> current connection is " + mNetCoreMgr.isConnected() + ", conn id is"+NetCoreManager.mConnectionID);
        	try {
				// send authorize packet here
				mNetCoreMgr.getNotificationService().auth();
			} catch (Exception e) {
				e.printStackTrace();
 			}
		}
	}

}

/*
 * Keeps one persistent TCP connection for the user in mgUser and sends JSON-serialized messages
 * over it. Connecting runs as a ConnectTask on a single-thread executor, which tries stored or
 * default servers in order until one accepts. Auth state lives in the NotificationService, and any
 * message except auth needs status 113 before it goes out. Non-auth messages that fail to send are
 * cached by id and flushed in order by sendPendingCachePackets. Disconnecting closes a live
 * connection or, when none is up, raises an epoch counter that stops every ConnectTask created
 * earlier before its next server.
 */
package com.jd.mobiledd.sdk.core;

import android.content.Context;
import android.text.TextUtils;

import com.jd.mobiledd.sdk.config.Constant;
import com.jd.mobiledd.sdk.core.action.Tracker;
import com.jd.mobiledd.sdk.core.net.CoreNetConnection;
import com.jd.mobiledd.sdk.core.net.IConnectionListener;
import com.jd.mobiledd.sdk.core.net.IPacketListener;
import com.jd.mobiledd.sdk.db.bean.User;
import com.jd.mobiledd.sdk.db.dao.DomainNameDao;
import com.jd.mobiledd.sdk.db.dao.ServiceHostDao;
import com.jd.mobiledd.sdk.db.dao.UserDao;
import com.jd.mobiledd.sdk.http.protocol.EntityServerInfo;
import com.jd.mobiledd.sdk.http.protocol.Web;
import com.jd.mobiledd.sdk.message.BaseMessage;
import com.jd.mobiledd.sdk.message.MessageFactory;
import com.jd.mobiledd.sdk.message.request.TcpUpAsk;
import com.jd.mobiledd.sdk.utils.GsonFactory;
import com.jd.mobiledd.sdk.utils.Log;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;

public class NetCoreManager {
	private static final String TAG = NetCoreManager.class.getSimpleName();
	/**
	 * Shared mutable user state: ConnectTask writes domain, host, port and protocol into it, sends
	 * and heartbeats read userPin and aid, and connecting does nothing while userPin is empty.
	 */
	public User mgUser = new User();
	private NotificationService mNotificationService;
	
	/** 用来做连接服务器线程的池 */
	private ExecutorService mExecutorService;
	/** 用来创建 ConnectTask 的工厂类 */
	final ThreadFactory threadFactory = new WorkerThreadFactory("ConnectTask");
	
	/** 无效的 TCP 连接ID */
	public static final long Invalid_Connection_ID = -99; 
	/**
	 * Newest submitted connect task; cleared after a successful connect or by a disconnect made
	 * while not connected.
	 */
	private ConnectTask mConnectTask;
	/** Bumped when a disconnect cancels connecting; tasks created before it stop polling. */
	private volatile int mConnectEpoch = 0;
	/**
	 * Static, so shared by every instance: 0 while a connect attempt runs, the connection's own id
	 * after success, and Invalid_Connection_ID after failure or disconnect.
	 */
	public static volatile long mConnectionID = Invalid_Connection_ID;
	
	private CoreNetConnection mCoreNetConnection;
	private IConnectionListener mConnectionListener;
	private IPacketListener mReaderPacketListener, mWriterPacketListener;
	/**
	 * Copy-on-write lets the loops below remove entries while iterating, since each for-each walks
	 * a snapshot.
	 */
	private CopyOnWriteArrayList<BaseMessage> mPendingPackets = new CopyOnWriteArrayList<BaseMessage>();
	
	public NetCoreManager(NotificationService service) {
		mNotificationService = service;
		// One worker thread runs connect tasks one after another, so a task queued behind a
		// successful one finds isConnected true and returns.
		mExecutorService = Executors.newSingleThreadExecutor(threadFactory);
		mConnectionListener = new PersistentConnectionListener(this);
		mReaderPacketListener = new PacketRecvProcessListener(this);
		mWriterPacketListener = new PacketSendProcessListener(this);
	}
	
	/**
	 * Replaces the first cached packet with the same non-null id and appends the new one at the
	 * end; e.g. [A(id 1), B(id 2)] plus B'(id 2) gives [A, B']. Packets with a null id never
	 * match, so they pile up.
	 */
	private void cachePendingPacket(BaseMessage packet) {
		if (packet == null || "auth".equals(packet.type)) {
			Log.d(TAG, "cachePendingPacket(BaseMessage packet) >>> 验证消息不进行缓存");
			return;
		}
		Log.d(TAG, "cachePendingPacket(BaseMessage packet) >>> packet is " + packet.toString());
		// 对相同的消息进行覆盖
		for (BaseMessage p : mPendingPackets) {
			if (p.id != null && packet.id != null && p.id.equals(packet.id)) {
				mPendingPackets.remove(p);
				break;
			}
		}
		mPendingPackets.add(packet);
	}
	
	/**
	 * Drops at most the first cached entry whose id matches; unlike caching, it does not skip auth
	 * packets.
	 */
	private void omitCachePendingPacket(BaseMessage packet) {
		if (packet == null) {
			Log.d(TAG, "omitCachePendingPacket(BaseMessage packet) >>> 验证消息不进行缓存");
			return;
		}
		Log.d(TAG, "omitCachePendingPacket(BaseMessage packet) >>> packet is " + packet.toString());
		// 移除相同的缓存消息
		for (BaseMessage p : mPendingPackets) {
			if (p.id != null && packet.id != null && p.id.equals(packet.id)) {
				mPendingPackets.remove(p);
				break;
			}
		}
	}
	
	public void sendPendingCachePackets() {
		Log.d(TAG, "sendPendingCachePackets() >>>");
		// 判断当期那的连接状态
		if (!isConnected() || mNotificationService.getAuthStatus() != 113) {
			return;
		}
		int count = 0;
		// Sends in list order and stops at the first failure. Each sent packet is removed from
		// the list itself. Passing false keeps sendMessage from dropping or re-caching the packet
		// while it is being flushed.
		for (BaseMessage packet : mPendingPackets) {
			Log.d(TAG, "sendPendingCachePackets() >>> packet is " + packet.toString());
			// Stamps the current aid on each packet, since it may have been cached under an
			// earlier session.
			packet.aid = mgUser.aid;
			if (sendMessage(packet, false)) {
				mPendingPackets.remove(packet);
				count++;
			} else {
				break;
			}
		}
	}
	
	public int getAuth() {
		return mNotificationService.getAuthStatus();
	}
	
	/**
	 * 返回连接中的权限验证结果
	 * @return true：验证成功，false：验证失败
	 */
	public boolean isAuth() {
		boolean authresult = false;
		// Both a live connection and status 113 are needed, so a 113 left behind after the socket
		// drops still returns false.
		if (isConnected() && mNotificationService.getAuthStatus() == 113) {
			authresult = true;
			Log.d(TAG, "isAuth() >>> authentication succeed ");
		} else {
			authresult = false;
			Log.d(TAG, "isAuth() >>> authentication failed");
		}
		return authresult;
	}
	public void setAuth(int isAuth) {
		mNotificationService.setAuthStatus(isAuth);
	}
	
	public NotificationService getNotificationService() {
		return mNotificationService;
	}
	
	/**
	 * 启动线程池中的线程
	 * @param task
	 */
	private void executeTask(Runnable task) {
		Log.d(TAG, "executeTask(Runnable Task) >>> isTerminated : " 
				+ mExecutorService.isTerminated() + ", isShutdown : " + mExecutorService.isShutdown());
		// After shutdown() tasks are dropped silently; a rejected execute is retried once and then
		// only logged, so callers never learn that nothing ran.
		if (mExecutorService.isShutdown() || task == null) {
			Log.d(TAG, "executeTask(Runnable task) >>> did not run the task, task is " + task);
			return;
		}
		try {
			mExecutorService.execute( task );
		} catch (RejectedExecutionException rex) {
			try {
				mExecutorService.execute( task );
			} catch (RejectedExecutionException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 连接到服务器
	 */
	public void connectInRunOnExecutorService() {
		// 当用户pin不为空的时候才能够继续操作
		if (!TextUtils.isEmpty(mgUser.userPin)) {
			// 判断当期那的连接状态
			if (!isConnected()) {
				Log.d(TAG, "connectInRunOnExecutorService() >>> still not connect, make the connection, pin is " + mgUser.userPin);
				// The field holds only the newest task, so older queued tasks are stopped through
				// the epoch rather than through mStop.
				mConnectTask = new ConnectTask();
				// 开始在线程池启动连接线程
				executeTask(mConnectTask);
			} else {
				Log.d(TAG, "connectInRunOnExecutorService() >>> current connect state is connected");
			}
		} else {
			Log.d(TAG, "connectInRunOnExecutorService() >>> pin is empty or null");
		}
	}
	
	/**
	 * 断开连接的工作在线程池中执行
	 */
	public void disconnectRunOnExecutorService() {
		Log.d(TAG, "disconnectRunOnExecutorService() >>>");
		// 将权限标志设置成 未授权
		mNotificationService.setAuthStatus(-1);
		// 将当前的连接id设置成无效连接 ID
		mConnectionID = Invalid_Connection_ID;
		// 执行断开连接任务
		if (isConnected()) {
			disconnectConnection();
		} else {
			// Each ConnectTask records the epoch when it is created, so every task made before
			// this increment sees a mismatch at its next server and stops polling.
			mConnectEpoch++;
			if (mConnectTask != null) {
				Log.d(TAG, "disconnectRunOnExecutorService() >>> set mConnectTask as null and stop it");
				mConnectTask.mStop = true;
				mConnectTask = null;
			}
			Log.d(TAG, "disconnectRunOnExecutorService() >>> the connection already been disconnect");
		}
	}
	/**
	 * Same as the no-argument version, except that UserDao is obtained with the given Context.
	 */
	public void disconnectRunOnExecutorService(Context mContext) {
		Log.d(TAG, "disconnectRunOnExecutorService() >>>");
		// 将权限标志设置成 未授权
		mNotificationService.setAuthStatus(-1);
		// 将当前的连接id设置成无效连接 ID
		mConnectionID = Invalid_Connection_ID;
		// 执行断开连接任务
		if (isConnected()) {
			disconnectConnection(mContext);
		} else {
			mConnectEpoch++;
			if (mConnectTask != null) {
				Log.d(TAG, "disconnectRunOnExecutorService() >>> set mConnectTask as null and stop it");
				mConnectTask.mStop = true;
				mConnectTask = null;
			}
			Log.d(TAG, "disconnectRunOnExecutorService() >>> the connection already been disconnect");
		}
	}
	
	public void shutdown() {
		Log.d(TAG, "shutdown() >>>");
		// shutdownNow interrupts the running task and discards queued ones; the connection is not
		// closed here, and later executeTask calls return at once.
		mExecutorService.shutdownNow();
	}
	
	public void disconnectConnection() {
		if (isConnected()) {
			Log.d(TAG, "disconnectConnection() >>> disconnecting the connection");
			// 更新验证标志
			setAuth(-1);
			// 将aid清空
			UserDao.getInst().updateUserAid(mgUser.userPin, "");
			getConnection().disconnect();
		} else {
			Log.d(TAG, "disconnectConnection() >>> connection already disconnect");
		}
	}
	public void disconnectConnection(Context mContext) {
		if (isConnected()) {
			Log.d(TAG, "disconnectConnection() >>> disconnecting the connection");
			// 更新验证标志
			setAuth(-1);
			// 将aid清空
			UserDao.getInst(mContext).updateUserAid(mgUser.userPin, "");
			getConnection().disconnect();
		} else {
			Log.d(TAG, "disconnectConnection() >>> connection already disconnect");
		}
	}
	
	public CoreNetConnection getConnection() {
		return mCoreNetConnection;
	}
	
	public IConnectionListener getConnectionListener() {
		return mConnectionListener;
	}
	
	public boolean isConnected() {
		return (mCoreNetConnection != null && mCoreNetConnection.isConnected());
	}
	
	public boolean sendMessage(BaseMessage message) {
		return sendMessage(message, true);
	}
	
	/**
	 * 发送封装好的json包
	 * @param packet 封装好的json包对象
	 * @return
	 */
	public boolean sendMessage(BaseMessage packet, boolean isRemoveCache) {
		if (isRemoveCache) {
			// 弹出相同的缓存消息
			omitCachePendingPacket(packet);
		}
		
		boolean isSuccess = false;
		
		if(isConnected() && packet != null) {
			if ("auth".equals(packet.type)) {
				// 验证消息直接发送
				String message = GsonFactory.getInstance().toJson(packet);
				isSuccess = mCoreNetConnection.sendPacket( message );
			} else if(getAuth() == 113) {
				Log.d(TAG, "sendMessage() >>> auth success");
				String message = GsonFactory.getInstance().toJson(packet);
				isSuccess = mCoreNetConnection.sendPacket( message );
			}
		}
		
		// 如果需要响应并且没有发送失败的情况下，应该开启定时器
		if (isSuccess && packet instanceof TcpUpAsk) {
			getNotificationService().sendTimeoutHandleMessage(packet);
		}
		
		if (!isSuccess && isRemoveCache) {
			// 进行缓存
			cachePendingPacket(packet);
		}
		
		return isSuccess;
	}
	
	/**
	 * 创建心跳消息
	 * @return
	 */
	public String createHbMsg() {
		// Returns null only when mgUser has been set to null, since it is public.
		String hbMsgString = null;
		
		if (this.mgUser != null) {
			BaseMessage requestPacket = MessageFactory.createTcpUpHeartbeat(this.mgUser.userPin, this.mgUser.aid);  
			hbMsgString = GsonFactory.getInstance().toJson(requestPacket);  
		};
		
		return hbMsgString;
	}
	
	/**
	 * Names threads from the prefix plus a running counter, e.g. "ConnectTask-0", then
	 * "ConnectTask-1".
	 */
	public class WorkerThreadFactory implements ThreadFactory {
		private int            count  = 0;
		private String prefix = "";
		public WorkerThreadFactory(String prefix) {
			this.prefix = prefix;
		}
		@Override
		public Thread newThread(Runnable r) {
			return new Thread(r, prefix + "-" + count++);
		}

	}
	
	/**
	 * 与sever建立连接多线程任务类
	 */
	private class ConnectTask implements Runnable {
		/**
		 * Set by disconnect on the newest task; it is checked only before each server attempt, so
		 * a connect already under way still finishes.
		 */
		public volatile boolean mStop = false;
		/**
		 * Captured when the task is constructed in connectInRunOnExecutorService, not when it
		 * starts running.
		 */
		private final int mEpoch = mConnectEpoch;
		@Override
		public void run() {
			boolean connectSuccess = false;
			Log.i(TAG, "ConnectTask.run() >>> current connect state is " + isConnected());
			if (!isConnected()) {
				// 设置当前的连接id
				mConnectionID = 0;
				CoreNetConnection connection =  new CoreNetConnection(NetCoreManager.this);
				// Stored in the field before connecting, so isConnected and getConnection refer to
				// this attempt while it polls.
				mCoreNetConnection = connection;
				// 添加连接监听
				if (null != mConnectionListener) {
					// Connection listeners go on before connecting so they hear both success and
					// failure; packet listeners are added only after success.
					connection.addConnectionListener(getConnectionListener());
				}
				// 将域名放入mgUser实例中
				ArrayList<Web> webList = DomainNameDao.getInst(mNotificationService.getApplicationContext()).findDomainNameAll();
				if (null == webList || 0 == webList.size()) {
					webList = Tracker.DEFAULT_DOMAIN_LIST;
				}
				// There is no break here, so the last entry with a non-null domain wins; e.g. for
				// [a, b] mgUser ends with b's domain and https flag.
				for (Web web : webList) {
					if (null != web && null != web.mDomain) {
						mgUser.isHttps = web.mIsHttps;
						mgUser.domain = web.mDomain;
					}
				}
				
				// 将服务器地址列表传入mgUser实例中
				ArrayList<EntityServerInfo> serverInfoList = 
						ServiceHostDao.getInst(mNotificationService.getApplicationContext()).findServiceHosts(mgUser.userPin);
				if (serverInfoList == null || serverInfoList.size() == 0) {
					serverInfoList = Tracker.DEFAULT_SERVER_LIST;
				}
				
				// 连接服务器地址列表，直至连接成功退出循环。
				for (EntityServerInfo serverInfo : serverInfoList) {
					if (null != serverInfo && null != serverInfo.host) {
						if (mStop || mEpoch != mConnectEpoch) {
							Log.d(TAG, "ConnectTask.run() >>> 轮询被取消了");
							break;
						} else {
							mgUser.host = serverInfo.host;
							mgUser.port = serverInfo.port;
							mgUser.protocol = serverInfo.protocol;
							Log.d(TAG, "ConnectTask.run() >>> 轮询, switch server to, host : " +
									mgUser.host + " ,port : " + mgUser.port + " ,protocol : " +mgUser.protocol);
							connectSuccess = connection.connect(mgUser.host, mgUser.port, mgUser.protocol);
						}
						if (connectSuccess) {
							Log.d(TAG, "ConnectTask.run() >>> connect service server to, host is " 
									+ mgUser.host + " ,port is "+ mgUser.port + " ,protocol : " +mgUser.protocol);
							break;
						}
					}
				}
				
				// Checks the connection's live state rather than connectSuccess, which stays false
				// if polling stopped before any attempt.
				if (isConnected()) {
					Log.i(TAG, "ConnectTask.run() >>> connected successfully, host : " 
							+ mgUser.host + " ,port : "+ mgUser.port + " ,protocol : " +mgUser.protocol);
					// 如果连接成功将服务器地址写入
					Constant.VERSION_UPDATE_SERVER_HOST = mgUser.host;
					mConnectionID = connection.getConnectionID();
					// Cleared so a later disconnect does not set mStop on a task that has already
					// finished.
					mConnectTask = null;
					connection.addPacketRecvListener(mReaderPacketListener, null);
					connection.addPacketSendListener(mWriterPacketListener, null);
					// Each listener is called in its own try, so one that throws does not keep the
					// rest from being notified.
					for (IConnectionListener listener : connection.getConnectionListeners()) {
						try {
							listener.connectionSuccessful();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else {
					Log.i(TAG, "ConnectTask.run() >>> connect failed");
					// The failed connection object stays in mCoreNetConnection; isConnected
					// reports false until the next ConnectTask replaces it.
					mConnectionID = Invalid_Connection_ID;
					for (IConnectionListener listener : connection.getConnectionListeners()) {
						try {
							listener.connectionFailed(null);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				
			} else {
				Log.i(TAG, "ConnectTask.run() >>> already connected");
			}
		}
	}
}

/*
 * Android service that owns the network core manager, the tracker and the auth helper, and turns
 * start intents into connect, logout, auth and timeout-cancel actions. onStartCommand reads an
 * integer order from the extras and passes it to processOrder, then hands any BaseMessage packet
 * in the same extras to the manager to send. A login order either connects at once with the pin,
 * or registers the tracker observer, whose callbacks connect after tracking succeeds or after a
 * retried failure. Sent packets can be given a delayed timeout message whose what value is stored
 * per packet id, so order 4 can cancel it; otherwise the handler marks the packet failed, updates
 * the database and broadcasts it. The flag set by shutdownServiceFromRemote stops later login
 * orders from connecting until removeShutdownFlagServiceFromRemote clears it.
 */
package com.jd.mobiledd.sdk.core;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.jd.mobiledd.sdk.ThreadPool.OtherTaskExecutor;
import com.jd.mobiledd.sdk.UserInfo;
import com.jd.mobiledd.sdk.config.Constant;
import com.jd.mobiledd.sdk.core.action.Auth;
import com.jd.mobiledd.sdk.core.action.Tracker;
import com.jd.mobiledd.sdk.db.DBHelper;
import com.jd.mobiledd.sdk.db.ProtocolConvertBeanUtils;
import com.jd.mobiledd.sdk.db.bean.ChatMessage;
import com.jd.mobiledd.sdk.db.dao.ChatMessageDao;
import com.jd.mobiledd.sdk.db.dao.LastMessageDao;
import com.jd.mobiledd.sdk.db.dao.UserDao;
import com.jd.mobiledd.sdk.http.protocol.TBoUpLoadExce;
import com.jd.mobiledd.sdk.message.BaseMessage;
import com.jd.mobiledd.sdk.message.BaseUpMessage;
import com.jd.mobiledd.sdk.message.EnumMessageSendStatus;
import com.jd.mobiledd.sdk.message.MessageFactory;
import com.jd.mobiledd.sdk.message.request.TcpUpAsk;
import com.jd.mobiledd.sdk.ui.AppSetting;
import com.jd.mobiledd.sdk.utils.EventBusUtils;
import com.jd.mobiledd.sdk.utils.Log;
import com.jd.mobiledd.sdk.utils.SharePreferenceUtil;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 通知中心
 * <li>初始化核心管理器</li>
 * <li>命令处理</li>
 * <li>断开连接</li>
 */
public class NotificationService extends Service {
    private static final String TAG = NotificationService.class.getSimpleName();

    /**
     * 网络核心管理器
     */
    private NetCoreManager mNetCoreMgr;
    /**
     * wlan track
     */
    private Tracker mTracker;
    /**
     * 鉴权
     */
    private Auth mAuth;
    /**
     * 用户pin
     */
    private String mPin;

    /**
     * On success the observer unregisters itself and connects with mPin. Unregistering first stops
     * a later tracking cycle from calling startWithPin a second time through this same observer.
     */
    private Tracker.TrackerObserver mTrackerObserver = new Tracker.TrackerObserver() {

        public void trackSuccess() {
            Log.d(TAG, "trackSuccess() >>> track successful, time to make the connection with brand new host and port");
            mTracker.unregisterTrackerObserver(mTrackerObserver);
            startWithPin(mPin);
        }

        public void trackFail(boolean retried) {
            // A first failure (retried == false) is ignored and the observer stays registered to
            // hear the retry's outcome; only a failure after a retry unregisters it and connects
            // with mPin anyway.
            if (retried) {
                Log.d(TAG, "trackFail(boolean retried) >>> retried, but still failed! So, make the connection with previous host and port");
                Log.d(TAG, "trackFail(boolean retried) >>> if make connection with previous host and port failed, customer will not connect anymore. maybe next time");
                mTracker.unregisterTrackerObserver(mTrackerObserver);
                startWithPin(mPin);
            }
        }
    };

    /**
     * "key-对应值"内存缓存集
     */
    private int mTimeOutMessageWhat = Integer.MIN_VALUE; //timeout-message-what
    /**
     * Maps a packet id to the what value of its pending timeout Message. Reads and writes come
     * from the main thread (sendTimeoutHandleMessage, order 4) and from the executor thread
     * (processTimeoutMsg), so the map is synchronized. The counter above starts at
     * Integer.MIN_VALUE and is kept negative, which is how the handler tells timeout messages
     * apart.
     */
    private Map<String, Integer> mTimeOutMessageWhatMap = Collections.synchronizedMap(new HashMap<String, Integer>()); //packet-id <--> timeout handler-What

    /**
     * 启动服务
     */
    @Override
    public void onCreate() {
        Log.d(TAG, "onCreate() >>>");
        // Every other method dereferences these three objects, so they must exist before any
        // command is handled; Android calls onCreate before onStartCommand.
        mNetCoreMgr = new NetCoreManager(this);
        mTracker = new Tracker(this);
        mAuth = new Auth(this);
        // mControlReceiver is declared below, but instance field initializers run in the
        // constructor, before onCreate, so it is non-null here. It is unregistered in onDestroy.
        registerReceiver(mControlReceiver, new android.content.IntentFilter(JDPopImControlBroadcast.ACTION_JD_POP_IM_CONTROL));
    }

    /** 远程控制指令（注销、关闭、撤销关闭标记） */
    private final JDPopImControlBroadcast mControlReceiver = new JDPopImControlBroadcast(this);

    /**
     * 使用pin建立连接
     * @param pin
     */
    public void startWithPin(String pin) {
        Log.d(TAG, "startWithPin(String pin) >>> pin : " + pin);
        // make the connection to destination host and port with pin together
        if (!TextUtils.isEmpty(pin)) {
            // A different user is disconnected first only when a pin is already set and the
            // connection is up. Example: connected as "a", startWithPin("b") disconnects, stores
            // "b" and calls start(). With the same pin, or with no live connection, it goes
            // straight to start().
            if ((!TextUtils.isEmpty(mNetCoreMgr.mgUser.userPin) && mNetCoreMgr.isConnected() && !mNetCoreMgr.mgUser.userPin.equals(pin))) {
                Log.d(TAG, "startWithPin(String pin) >>> change login user: [" + mNetCoreMgr.mgUser.userPin + "] to [" + pin + "]");
                disconnect(this);
            }
            // The pin is stored on the manager's user before start(); logout later reads it to
            // build the offline packet and then clears it.
            mNetCoreMgr.mgUser.userPin = pin;
            start();
        } else {
            // A null or empty pin does nothing at all: there is no disconnect and no connect.
            Log.d(TAG,"startWithPin(String pin) >>> pin is null. Can`t make a connection");
        }
    }

    public void auth() {
        mAuth.auth();
    }

    public int getAuthStatus() {
        return Auth.getAuthStatus();
    }

    public void setAuthStatus(int flag) {
        Auth.setAuthStatus(flag);
    }

    /**
     * 连接TCP服务端
     */
    void start() {
        Log.d(TAG, "start() >>>");
        // The connect is queued on the manager's executor, so the isConnected() check just after
        // it usually sees the state from before this call. Auth is done here only when a
        // connection is already up and the auth status equals 113. A fresh connection is authed
        // from PersistentConnectionListener.connectionSuccessful.
        mNetCoreMgr.connectInRunOnExecutorService();
        if (mNetCoreMgr.isConnected() && Auth.getAuthStatus()==113) {
            // With no stored aid a full auth() runs; when an aid exists, mAuth.check() is called
            // instead.
            if (TextUtils.isEmpty(UserInfo.getInst(this).mAid)) {
                auth();
            } else {
                mAuth.check();
            }
        }
    }

    /**
     * 执行用户指令
     */
    private void processOrder(Bundle bundle, int order) {
        // Orders: 1 log in with "tos_pin", 2 log out, 3 auth, 4 cancel the timeout for "msg_id",
        // 257 post the auth status on the event bus. Any other value is ignored.
        Log.d(TAG, "processOrder() >>> order : " + order);
        if (1 == order) {
            // mPin is stored even when the shutdown flag then blocks the connect, because the
            // tracker observer's callbacks read mPin later.
            mPin = bundle.getString("tos_pin");
            if (mShutdownFromRemote) {
                Log.d(TAG, "processOrder() >>> shut down from remote, no connection");
                return;
            }
            // When tracking is needed the connect is deferred: the observer calls startWithPin
            // once the tracker reports back.
            if (mTracker.isNeedTrack()) {
                mTracker.registerTrackerObserver(mTrackerObserver);
                mTracker.fireTracer(true);
            } else {
                startWithPin(mPin);
            }
        } else if (2 == order) {
            logout();
        } else if (257 == order) {
            //回写鉴权状态到UI界面
            Intent intent = new Intent();
            Bundle bd = new Bundle();
            // The UI is sent an Intent tagged "auth_status_tag" whose "bundle" holds the manager's
            // isAuth() result.
            bd.putBoolean("auth_status_tag", getNetCoreMgrInstance().isAuth());
            intent.putExtra("bundle", bd);
            intent.putExtra("tag", "auth_status_tag");
            EventBusUtils.postEvent(intent);
        } else if (3 == order) {
            auth();
        } else if (order == 4) {     //清除缓存、取消超时处理
            String msgId = bundle.getString("msg_id");
            // Removes the pending timeout Message and the map entry for msg_id. An empty map, an
            // unknown id or a timeout that has already fired (processTimeoutMsg removed the entry)
            // makes this a no-op.
            if (null != mTimeOutMessageWhatMap && mTimeOutMessageWhatMap.size() > 0) {
                Integer mWhat = mTimeOutMessageWhatMap.get(msgId);
                if (null != mWhat) {
                    mHandler.removeMessages(mWhat);
                    mTimeOutMessageWhatMap.remove(msgId);
                }
            }
        }
    }

    /**
     * 解析指令和消息<b>
     * <li>指令清单详见processOrder</li>
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand(Intent intent, int flags, int startId) >>> intent is : " + intent);
        if (null != intent) {
            Bundle bundle = intent.getExtras();
            if (null != bundle) {
                // getInt returns 0 when "tos_order" is missing, so the order > 0 test skips
                // intents that only carry a packet. One intent can carry both; the order is
                // handled first, then the packet is sent.
                int order = bundle.getInt("tos_order");
                if (order > 0) {      //执行用户指令
                    Log.d(TAG, "onStartCommand(Intent intent, int flags, int startId) >>> received the order is : " + order);
                    processOrder(bundle, order);
                }
                Serializable object = bundle.getSerializable("jd_im_sdk_packet_key");
                if (null != object && object instanceof BaseMessage) {
                    mNetCoreMgr.sendMessage((BaseMessage) object);
                }
            }
        }
        // START_NOT_STICKY: if the process is killed, the system does not recreate the service
        // unless new start intents are pending.
        return Service.START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.d(TAG, "onBind(Intent intent) >>>");
        // Returning null means clients cannot bind. All control goes through start intents, the
        // control broadcast and the service's public methods.
        return null;
    }

    @Override
    public void onRebind(Intent intent) {
        Log.d(TAG, "onRebind(Intent intent) >>>");
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.d(TAG, "onUnbind(Intent intent) >>>");
        // Returning true asks the system to call onRebind for later binds instead of onBind.
        return true;
    }

    public boolean isConnected() {
        return mNetCoreMgr.isConnected() ? true : false;
    }

    /**
     * 获取网络核心管理器
     */
    public NetCoreManager getNetCoreMgrInstance() {
        return mNetCoreMgr;
    }

    /**
     * 断开客户端连接<br>
     * <li>已连接时清除鉴权</li>
     * <li>断开服务器连接</li>
     */
    private void disconnect() {
        Log.d(TAG, "disconnect() >>>");
        // Auth state is cleared only when the connection is up; the disconnect itself is always
        // queued on the manager's executor.
        if (mNetCoreMgr.isConnected()) {
            mAuth.clear();
        }
        mNetCoreMgr.disconnectRunOnExecutorService();
    }

    /**
     * Same as disconnect(), but passes this context to the manager's disconnect.
     */
    private void disconnect(Context context) {
        Log.d(TAG, "disconnect() >>>");
        if (mNetCoreMgr.isConnected()) {
            mAuth.clear();
        }
        mNetCoreMgr.disconnectRunOnExecutorService(context);
    }

    /**
     * 关闭服务
     */
    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy() >>>");
        // Pending timeout messages are dropped first, so none fires after the manager, the tracker
        // and the database below are shut down.
        mHandler.removeCallbacksAndMessages(null);
        unregisterReceiver(mControlReceiver);
        mNetCoreMgr.shutdown();
        disconnect(this);
        mTracker.cancel();
        DBHelper.getInst(this).closedb();
    }

    /**
     * 远程关闭后为 true：不再按登录指令建立连接，直到 removeShutdownFlagServiceFromRemote
     */
    private boolean mShutdownFromRemote = false;

    /** 远程要求注销当前用户（JDPopImControlBroadcast） */
    public void logoutServiceFromRemote() {
        Log.d(TAG, "logoutServiceFromRemote() >>>");
        logout();
    }

    /** 远程要求关闭：断开连接并停止服务 */
    public void shutdownServiceFromRemote() {
        Log.d(TAG, "shutdownServiceFromRemote() >>>");
        // The flag is set before disconnecting and stopping, so a login order that arrives
        // meanwhile does not reconnect.
        mShutdownFromRemote = true;
        disconnect(this);
        stopSelf();
    }

    /** 远程撤销关闭标记，之后的登录指令照常连接 */
    public void removeShutdownFlagServiceFromRemote() {
        Log.d(TAG, "removeShutdownFlagServiceFromRemote() >>>");
        mShutdownFromRemote = false;
    }

    /**
     * 用户注销
     */
    private void logout() {
        Log.d(TAG, "logout() >>>");
        // when logout, send offline packet
        BaseMessage offlineMsg = MessageFactory.createTcpUpOffLine(mNetCoreMgr.mgUser.userPin, mNetCoreMgr.mgUser.aid);
        mNetCoreMgr.sendMessage(offlineMsg);

        //释放用户会话资源
        UserDao.getInst(this).deleteUser();
        // Clearing userPin means a later startWithPin with any pin skips the "change user"
        // disconnect branch.
        mNetCoreMgr.mgUser.userPin = null;
        disconnect(this);
        // The stored "pin" preference is reset to an empty string.
        SharePreferenceUtil.setValue(getApplicationContext(), "pin", "");
    }

    /**
     * 设置消息出入超时发送队列
     */
    public void sendTimeoutHandleMessage(BaseMessage sendingPacket) {
        // Pre-increments, then wraps to Integer.MIN_VALUE once the value reaches 0, so every what
        // stays in [MIN_VALUE, -1]. Example: the first call goes from MIN_VALUE to MIN_VALUE + 1;
        // when the counter is at -1, ++ gives 0, which is replaced by MIN_VALUE.
        mTimeOutMessageWhat = ++mTimeOutMessageWhat >= 0 ? Integer.MIN_VALUE : mTimeOutMessageWhat;
        // If the same packet id is scheduled twice, the map keeps only the newer what. The older
        // Message stays queued and order 4 can no longer cancel it.
        mTimeOutMessageWhatMap.put(sendingPacket.id, mTimeOutMessageWhat);//记录缓存
        Log.d(TAG,"------ sendTimeoutHandleMessage->msgid=" + sendingPacket.id + " # what=" + mTimeOutMessageWhat + " # delayed time=" + Constant.SEND_PACKET_TIMEOUT_DEFAULT + " ------");
        Message msg = mHandler.obtainMessage(mTimeOutMessageWhat, sendingPacket);
        // The timeout fires after Constant.SEND_PACKET_TIMEOUT_DEFAULT milliseconds unless order 4
        // removes it first.
        mHandler.sendMessageDelayed(msg, Constant.SEND_PACKET_TIMEOUT_DEFAULT);
    }

    /**
     * 超时发送队列处理器<br>
     * 移除同what的消息后在线程池中处理超时消息
     */
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        // The no-argument Handler uses the looper of the thread that builds the service, which
        // Android does on the main thread. Timeout work is therefore taken off that thread, onto
        // the executor.
        @Override
        public void handleMessage(Message orgMsg) {
            super.handleMessage(orgMsg);
            Log.d(TAG, "------ NotificationService()-> handleMessage()->msg.what:" +  orgMsg.what + " ------");
            // The Message is copied because the looper recycles the original after handleMessage
            // returns, and the runnable reads it later on another thread.
            final Message msg = Message.obtain(orgMsg);
            // Drops any other queued message with the same what, so one what value yields a single
            // timeout run.
            mHandler.removeMessages(msg.what);
            OtherTaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // Only negative what values are treated as timeouts. sendTimeoutHandleMessage
                    // only ever produces negative values.
                    if (msg.what < 0) {
                        // time out Message
                        Log.d(TAG, "NotificationService->NOTIFY_SEND_MSG_TIMEOUT_BASEVALUE_" + msg.what);
                        BaseUpMessage timeoutMsg = (BaseUpMessage) msg.obj;
                        processTimeoutMsg(timeoutMsg);
                    }
                }
            });

        }
    };

    /**
     * 超时发送消息处理：
     * <li>变更消息缓存</li>
     * <li>变更消息状态</li>
     * <li>变更消息发送状态(会话列表更新结束标识)</li>
     * <li>通知UI更新消息</li>
     */
    public void processTimeoutMsg(BaseUpMessage timeoutMsg) {
        // Runs on the executor thread. Removing the entry makes a later order 4 for this id do
        // nothing.
        mTimeOutMessageWhatMap.remove(timeoutMsg.id);//清除缓存
        timeoutMsg.messageSendStatus = EnumMessageSendStatus.MSG_FAILED;
        Log.d(TAG, "------- processTimeoutMsg() ,packet: " + timeoutMsg + "------");

        // Every packet is marked MSG_FAILED, but only a TcpUpAsk gets the database updates, the
        // broadcast and the exception report.
        if (timeoutMsg instanceof TcpUpAsk) {

            ChatMessage chatMessage = ProtocolConvertBeanUtils.convertTcpUpAsk2ChatMessage((TcpUpAsk) timeoutMsg);
            chatMessage.messageSendStatus = EnumMessageSendStatus.MSG_FAILED;
            // The chat row is updated by packet id and mid; the conversation-list item for the
            // current user pin and vender id takes the same failed status value.
            ChatMessageDao.getInst().updateChatMsgSendState(timeoutMsg.id, chatMessage.mid, chatMessage.messageSendStatus.value());
            LastMessageDao.getInst().updateChatListItemMsgStatus(UserInfo.getInst(this).mPin, AppSetting.getInst().mVenderId, chatMessage.messageSendStatus.value());


            // Uses the same action and extra key as PacketSendProcessListener, so send listeners
            // receive the packet again, now with its failed status.
            Intent intent = new Intent("jd.im.sdk.packet.send.dajia");
            intent.putExtra("jd_im_sdk_packet_key", timeoutMsg);
            mNetCoreMgr.getNotificationService().sendBroadcast(intent);
            // Reports the failed send through TBoUpLoadExce with fixed labels.
            TBoUpLoadExce.getInstance().upLoadExce("SEND_MSG_FAILED", "2", "tcp", "TcpUpAsk", false, false);
        }
    }

}

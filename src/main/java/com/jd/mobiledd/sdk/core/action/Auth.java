/*
 * Authenticates the NotificationService socket connection and, on request, checks the aid with the
 * server. auth() and check() each cancel their previous worker thread and start a new one:
 * AuthTask sends TcpUpAuth and waits for an "auth_result" packet, while AuthCheckTask sends
 * TcpUpCheckAid and waits for a "check_aid" packet. A successful auth stores the returned aid in
 * the network user, UserInfo and the database, starts keep-alive, syncs server time and flushes
 * cached packets. The outcome is kept in the static sAuthStatus, shared by all instances; clear()
 * interrupts both workers.
 */
package com.jd.mobiledd.sdk.core.action;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.jd.mobiledd.sdk.UserInfo;
import com.jd.mobiledd.sdk.core.NotificationService;
import com.jd.mobiledd.sdk.core.net.IPacketFilter;
import com.jd.mobiledd.sdk.core.net.PacketCollector;
import com.jd.mobiledd.sdk.db.dao.UserDao;
import com.jd.mobiledd.sdk.http.protocol.TBoUpLoadExce;
import com.jd.mobiledd.sdk.message.BaseMessage;
import com.jd.mobiledd.sdk.message.MessageFactory;
import com.jd.mobiledd.sdk.message.receive.TcpDownAuth;
import com.jd.mobiledd.sdk.message.receive.TcpDownCheckAid;
import com.jd.mobiledd.sdk.message.request.TcpUpAuth;
import com.jd.mobiledd.sdk.message.request.TcpUpCheckAid;
import com.jd.mobiledd.sdk.utils.DateUtils;
import com.jd.mobiledd.sdk.utils.Log;

import java.util.ArrayList;

public class Auth {

    private static final String TAG = Auth.class.getSimpleName();
    /**
     * Reply code that makes AuthTask discard the result and authenticate again.
     */
    private static final int SERVICE_CODE_AUTH_FAILED = 6;
    private static final long REQUEST_TIMEOUT = 30 * 1000;
    private Thread mAuthThread;

    private NotificationService mNotificationService;
    /**
     * Created on the first addObserver call; removeObserver before that does nothing.
     */
    private ArrayList<AuthObserver> mObservers;
    private Thread mAuthCheckThread;

    public interface AuthObserver {
        void authSuccess();
        void authFail();
    }

    public Auth(NotificationService notificationService) {
        this.mNotificationService = notificationService;
    }

    public void addObserver(AuthObserver observer) {
        if (mObservers == null) {
            mObservers = new ArrayList<AuthObserver>();
        }

        mObservers.add(observer);
    }

    public void removeObserver(AuthObserver observer) {
        if (mObservers != null) {
            mObservers.remove(observer);
        }
    }

    public static final int AUTH_STATUS_EMPTY = -1;

    public static final int AUTH_STATUS_SUCCESS = 113;

    public static final int AUTH_STATUS_FAILED = 114;

    /**
     * Static, so it is shared by every Auth instance; auth() resets it to EMPTY and AuthTask sets
     * SUCCESS after a good reply.
     */
    private static int sAuthStatus = AUTH_STATUS_EMPTY;
    public static int getAuthStatus(){
        return sAuthStatus;
    }

    public static void setAuthStatus(int authStatus){
        sAuthStatus = authStatus;
    }

    private Handler mHandler = new Handler(Looper.myLooper()) {
        public void handleMessage(Message msg){
            super.handleMessage(msg);
            
            switch (msg.what) {
                case AUTH_STATUS_SUCCESS:
                    break;
                case AUTH_STATUS_FAILED:
                    break;

                default:
                    break;
            }
        };
    };

    public synchronized void auth() {
        Log.d(TAG, "Auth()");

        // Reset before the connection check, so calling auth() while disconnected still leaves the
        // status EMPTY and starts no thread.
        sAuthStatus = AUTH_STATUS_EMPTY;
        if (!this.mNotificationService.isConnected())
            return;

        // 取消上一次认证
        if (mAuthThread != null) {
            mAuthThread.interrupt();
            mAuthThread = null;
        }

        AuthTask r = new AuthTask();

        mAuthThread = new Thread(r);
        mAuthThread.setName("AuthTask");
        if (mAuthThread.getState() == Thread.State.NEW) {
            mAuthThread.start();
        }
    }

    /**
     * Stops both workers at once; it does not touch sAuthStatus.
     */
    public synchronized void clear() {
        // 取消上一次认证
        if (mAuthThread != null) {
            mAuthThread.interrupt();
            mAuthThread = null;
        }
        if (mAuthCheckThread != null) {
            mAuthCheckThread.interrupt();
            mAuthCheckThread = null;
        }
    }

    public synchronized void check() {
        if (!this.mNotificationService.isConnected())
            return;
        // 取消上一次检查
        if (mAuthCheckThread != null) {
            mAuthCheckThread.interrupt();
            mAuthCheckThread = null;
        }

        AuthCheckTask r = new AuthCheckTask();

        mAuthCheckThread = new Thread(r);
        mAuthCheckThread.setName("AuthCheckTask");
        if (mAuthCheckThread.getState() == Thread.State.NEW) {
            mAuthCheckThread.start();
        }
    }

    private class AuthCheckTask implements Runnable {
        @Override
        public synchronized void run() {
            Log.d(TAG, "Auth Check >>>");

            // The collector is registered before the request goes out, so a reply that arrives
            // right after sending is already captured; its filter accepts only packets parsed as
            // type "check_aid", and a parse error counts as no match.
            PacketCollector collector = mNotificationService.getNetCoreMgrInstance().getConnection().createPacketCollector(new IPacketFilter() {
                @Override
                public boolean accept(String json) {
                    BaseMessage packet = null;
                    try {
                        packet = MessageFactory.toSocketDownMessage(json);
                        if(packet != null && packet.type.equals("check_aid")) {
                            return true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return false;
                }
            });

            try {
                TcpUpCheckAid msg = (TcpUpCheckAid) MessageFactory.createTcpUpCheckAid(mNotificationService.getApplicationContext(), UserInfo.getInst().mPin);
                if (msg != null) {
                    mNotificationService.getNetCoreMgrInstance().sendMessage(msg, false);

                    // Waits up to REQUEST_TIMEOUT (30 * 1000) for the matching reply; the json
                    // null check and the instanceof guard skip anything that did not parse to
                    // TcpDownCheckAid.
                    String json = collector.nextResult(REQUEST_TIMEOUT);
                    BaseMessage packet = MessageFactory.toSocketDownMessage(json);
                    if (json != null && packet != null && packet instanceof TcpDownCheckAid) {
                        TcpDownCheckAid m = (TcpDownCheckAid) packet;
                        // code 0: the aid check passed, authenticate again
                        if (m.body != null && m.body.code == 0) {
                            // auth() locks the outer Auth and replaces any running AuthTask with a
                            // new one.
                            auth();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on every exit, including exceptions, so the collector stops gathering
                // packets once this check is done.
                collector.cancel();
            }

        }
    }

    private class AuthTask implements Runnable {

        public BaseMessage mResultPacket;
        /**
         * Same 30 * 1000 wait as REQUEST_TIMEOUT, held per task.
         */
        private long mTimeout = 30 * 1000l;

        public AuthTask() {
        }

        @Override
        public synchronized void run() {

            // Checked again because the connection may drop between auth() starting the thread and
            // the thread running; if it did, the task ends without sending.
            if (mNotificationService.isConnected()) {
                // Registered before the auth packet is sent so an immediate reply is captured; the
                // filter accepts only packets of type "auth_result", treating unparsable json as
                // no match.
                PacketCollector packetCollector = mNotificationService.getNetCoreMgrInstance().getConnection()
                        .createPacketCollector(new IPacketFilter() {
                            @Override
                            public boolean accept(String json) {
                                try {
                                    BaseMessage task = MessageFactory.toSocketDownMessage(json);
                                    if (json != null && task != null) {
                                        String type = task.type;
                                        if ("auth_result".equals(type)) {
                                            return true;
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return false;
                            }
                        });

                try {

                    // 创建认证包
                    TcpUpAuth loginPacket = (TcpUpAuth) MessageFactory.createTcpUpAuthMsg(mNotificationService.getApplicationContext(), mNotificationService.getNetCoreMgrInstance().mgUser.userPin);
                    Log.d(TAG, "MessageFactory.createTcpUpAuthMsg():" + loginPacket);
                    // The pin comes from the network manager's user, not UserInfo, and the same
                    // user object later receives the aid and is saved.
                    if (loginPacket != null) {
                        Log.d(TAG, "sendPacket(loginPacket):" + loginPacket.toString());
                        mNotificationService.getNetCoreMgrInstance().sendMessage(loginPacket, false);

                        String json = packetCollector.nextResult(mTimeout);
                        mResultPacket = MessageFactory.toSocketDownMessage(json);

                        // A reply that did not parse to TcpDownAuth only logs a failure and leaves
                        // sAuthStatus as auth() set it.
                        if (mResultPacket != null && mResultPacket instanceof TcpDownAuth) {
                            Log.d(TAG, "Auth success, auth info is->" + mResultPacket.toString());

                            // 重新认证
                            try{
                                // If body.code equals 6 (SERVICE_CODE_AUTH_FAILED) the aid is not
                                // stored; an exception while reading the code is printed and the
                                // reply is then handled as a success.
                                if (((TcpDownAuth) mResultPacket).body != null && ((TcpDownAuth) mResultPacket).body.code.equals(SERVICE_CODE_AUTH_FAILED)) {
                                    Log.d(TAG, "Auth failed, re-auth");
                                    sAuthStatus = AUTH_STATUS_EMPTY;
                                    // auth() interrupts this very thread, which is still
                                    // mAuthThread, and starts a fresh AuthTask, so this run must
                                    // return at once; the finally block still cancels the
                                    // collector.
                                    auth();
                                    return;
                                }
                            }catch (Exception ex){
                                ex.printStackTrace();
                            }

                            // Stored in both the network user and UserInfo, then the user with the
                            // new aid is saved through UserDao.
                            mNotificationService.getNetCoreMgrInstance().mgUser.aid = mResultPacket.aid;
                            UserInfo.getInst(mNotificationService.getApplicationContext()).mAid = mResultPacket.aid;

                            UserDao.getInst(mNotificationService.getApplicationContext()).saveUser(mNotificationService.getNetCoreMgrInstance().mgUser);

                            // Auth成功后才进行Connection的状态更改
                            mNotificationService.getNetCoreMgrInstance().getConnection().startKeepAlive();
                            // SUCCESS is set only after keep-alive has started, and cached packets
                            // are flushed last, once the status and server time are updated.
                            sAuthStatus = AUTH_STATUS_SUCCESS;

                            // 更新时间戳
                            DateUtils.synchrosizedServerTime(mResultPacket.datetime);

                            mNotificationService.getNetCoreMgrInstance().sendPendingCachePackets();

                        } else {
                            Log.d(TAG, "Auth Failed, TcpDownAuth is null");
                        }
                    }
                } catch (InterruptedException e) {
                    // An interrupt from auth() or clear() lands here and is only printed, not
                    // uploaded.
                    e.printStackTrace();
                } catch (Exception e) {
                    // Any other failure is reported through TBoUpLoadExce under "Auth" before
                    // printing.
                    TBoUpLoadExce.getInstance().upLoadExce("Auth", "2", "tcp", e.toString(), false, false);
                    e.printStackTrace();
                } finally {
                    // Runs on every path, including the early return for a re-auth, so each task
                    // removes its own collector.
                    packetCollector.cancel();
                }
            }
        }
    }
}

/*
 * Static entry point of the IM SDK that ties the application context, the current user's pin and
 * the background service together. init must run first to store the context. launcher then
 * registers the message broadcast receiver, records the pin in memory, shared preferences and the
 * user table, and starts the service. The per-user data helpers use the in-memory pin when it is
 * set and otherwise the pin saved in shared preferences. quit undoes launcher and clears user
 * data, while quitForKickOut only stops the notifications, service, database and receiver.
 */
package com.jd.mobiledd.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.jd.mobiledd.sdk.core.Notifier;
import com.jd.mobiledd.sdk.core.ServiceManager;
import com.jd.mobiledd.sdk.db.DBHelper;
import com.jd.mobiledd.sdk.db.bean.ChatMessage;
import com.jd.mobiledd.sdk.db.bean.LastMessage;
import com.jd.mobiledd.sdk.db.dao.ChatMessageDao;
import com.jd.mobiledd.sdk.db.dao.LastMessageDao;
import com.jd.mobiledd.sdk.db.dao.UserDao;
import com.jd.mobiledd.sdk.http.base.HttpTaskExecutor;
import com.jd.mobiledd.sdk.http.base.HttpTaskRunner;
import com.jd.mobiledd.sdk.http.protocol.TBoGetUnreadMsg;
import com.jd.mobiledd.sdk.message.iep.receive.IepUnreadMsg;
import com.jd.mobiledd.sdk.ui.AppSetting;
import com.jd.mobiledd.sdk.ui.entity.IpcTransferMessageEntity;
import com.jd.mobiledd.sdk.utils.DateUtils;
import com.jd.mobiledd.sdk.utils.FileUtils;
import com.jd.mobiledd.sdk.utils.ActivityManagerUtil;
import com.jd.mobiledd.sdk.utils.Log;
import com.jd.mobiledd.sdk.utils.SharePreferenceUtil;

import java.util.List;

/**
 * IM SDK 入口类
 */

@SuppressWarnings({"unused", "WeakerAccess"})
public class JdImSdkWrapper {

    private static final String TAG = JdImSdkWrapper.class.getSimpleName();
    // One receiver object is shared by register and unregister, so unregistering removes the same
    // receiver that launcher registered.
    private static MessageObserver sReceive = new MessageObserver();
    // Set by the first init call with a non-null context and never replaced by later calls; null
    // until then.
    private static Context sContext;
    /**
     * 当前用户pin
     */
    private static String sPin;


    /**
     * 注册消息监听
     */
    public static void registerReceive() {
        Log.d(TAG, " ------ registerReceive ------ ");
        // Before init this does nothing, so no broadcasts are received.
        if (sContext != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("jd.im.sdk.packet.send.dajia");
            filter.addAction("jd.im.sdk.packet.receive.daojia");
            sContext.registerReceiver(sReceive, filter);
        }
    }

    /**
     * 注销消息监听
     */
    public static void unregisterReceive() {
        Log.d(TAG, " ------ unregisterReceive ------ ");
        if (sContext != null) {
            // Android throws IllegalArgumentException when the receiver is not registered, for
            // example when this runs without a prior launcher.
            sContext.unregisterReceiver(sReceive);
        }
    }

    public static Context getContext() {
        return sContext;
    }

    /** 应用的上下文；init 之前为 null */
    public static Context appContext() {
        return sContext == null ? null : sContext.getApplicationContext();
    }

    private static JdImSdkWrapper sInst;

    /** 界面栈的入口（SDK 界面在 onCreate/onDestroy 时登记、注销） */
    public static synchronized JdImSdkWrapper getInst() {
        // Created on first use under the class lock. It holds no state, and its instance methods
        // only forward to ActivityManagerUtil.
        if (sInst == null) {
            sInst = new JdImSdkWrapper();
        }
        return sInst;
    }

    public void addActivity(Activity activity) {
        ActivityManagerUtil.getInstance().addActivity(activity);
    }

    public void removeActivity(Activity activity) {
        ActivityManagerUtil.getInstance().removeActivity(activity);
    }

    /** 登记的界面，最早的在前 */
    public List<Activity> getActivitys() {
        return ActivityManagerUtil.getInstance().getActivities();
    }

    public void finishActivitys() {
        ActivityManagerUtil.getInstance().finishAllActivity();
    }

    /** 当前是否有可用的网络连接 */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network both count as unavailable.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** 当前用户全部图片消息是否自动下载（"1" 是，"0" 否） */
    public static void updateImageAutoDownLoad(String autoDownLoad) {
        // The pin used is sPin after launcher, or otherwise the "pin" value in shared preferences,
        // so this works after a restart before launcher runs. The other per-user helpers below
        // resolve the pin the same way.
        DBHelper.getInst().updateImageAutoDownLoad((sPin == null) ? SharePreferenceUtil.getInstance().getString("pin") : sPin, autoDownLoad);
    }

    /** 这张图片是否自动下载（"1" 是，"0" 否） */
    public static void updateImageAutoDownLoadByContent(String autoDownLoad, String content) {
        DBHelper.getInst().updateImageAutoDownLoadYesByContent(content, autoDownLoad);
    }

    /**
     * 初始化im sdk，获取全局上下文环境
     */
    public static void init(Context application) {
        //log 开关
        String sdCardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        // Logging to file is switched off before the null check, so it happens even when init then
        // throws.
        Log.setNeedPrintToFile(false, sdCardPath, false);
        if (application == null) {
            Log.d(TAG, "init() >>> application context is null");
            throw new NullPointerException("init() >>> context is null.");
        }
        // The first non-null context is kept. Later calls with another context only redo the
        // logging and AppSetting steps.
        if (sContext == null) {
            sContext = application;
        }
        try {
            Log.d(TAG, "init() >>><<< start init");
            Log.d(TAG, "init() >>><<< end init");
            // Exceptions from AppSetting are printed and swallowed, so init still returns
            // normally.
            AppSetting.getInst();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 启动im sdk
     */
    public static void launcher() throws Exception {
        // Uses the pin already stored in UserInfo, and throws before touching any state when that
        // pin is null.
        if (UserInfo.getInst().mPin == null) {
            Log.d(TAG, "launcher() >>> UserInfo.mPin is null");
            throw new NullPointerException("pin is null");
        }
        launcher(UserInfo.getInst().mPin);
    }

    /**
     * @param pin 启动sdk
     *            <p/>
     *            如果将user2 登陆，则以user2为消息的发送者和消息的接受者
     *            user1不在收发消息，user2的登陆以此入口为准
     */
    public static void launcher(String pin) throws Exception {
        if (pin == null) {
            Log.d(TAG, "launcher(String pin) >>> pin is null");
            throw new NullPointerException("pin is null.");
        }
        // Both checks throw before any state changes, so a failed call leaves the previous user in
        // place.
        if (sContext == null) {
            Log.d(TAG, "launcher(String pin) >>> context is null");
            throw new NullPointerException("context is null.");
        }

        Log.d(TAG, "launcher(String pin) >>> pin is : " + pin);
        // The receiver is registered before the pin is stored. The service is started last, after
        // sPin, UserInfo, shared preferences and the user table all hold the new pin.
        registerReceive();
        sPin = pin;
        //将当前用户的pin更新sp 和 内存
        UserInfo.getInst().mPin = pin;
        SharePreferenceUtil.getInstance().commitString("pin", pin);
        //将当前用户保存进数据库
        UserDao.getInst().updateUserPin(pin);
        ServiceManager.getInst().startServiceWithPin(sPin);
    }

    /**
     * 清除图片和语音缓存
     */
    public static void clearCache() {
        Log.d(TAG, "clearCache() >>>");
        FileUtils.removeAllImageCache();
        FileUtils.removeAllAudioFile();
    }

    /**
     * 清空当前用户聊天消息
     */
    public static int clearChatMsg() {
        Log.d(TAG, "clearChatMsg() >>>");
        return ChatMessageDao.getInst().deleteChatMsgCurrentUser((sPin == null) ? SharePreferenceUtil.getInstance().getString("pin") : sPin);
    }

    /**
     * 清空当前用户最近聊天列表
     */
    public static int clearRecentChat() {
        Log.d(TAG, "clearRecentChat() >>>");
        return LastMessageDao.getInst().deleteChatList((sPin == null) ? SharePreferenceUtil.getInstance().getString("pin") : sPin);
    }

    /**
     * 获取未读消息个数
     */
    public static int getUnreadMsgNumb() {
        Log.d(TAG, "getUnreadMsgNumb() >>>");
        return ChatMessageDao.getInst().getUnreadChatMsgNumber((sPin == null) ? SharePreferenceUtil.getInstance().getString("pin") : sPin);
    }

    /**
     * 在当前用户的会话列表中查找指定会话
     */
    public static Object findChatListItem(String opId) {
        Log.d(TAG, "findChatListItem() >>>");
        return LastMessageDao.getInst().findChatListItem((sPin == null) ? SharePreferenceUtil.getInstance().getString("pin") : sPin, opId);
    }

    /**
     * 获取最后一条消息
     */
    public static IpcTransferMessageEntity getLastMsg() {
        Log.d(TAG, " getLastMsg() >>>");
        IpcTransferMessageEntity entity = null;
        try {
            // Null when the user has no such message. Any exception, including a failed cast or a
            // null body or chatinfo, is logged, and the method then returns null or a partly
            // filled entity.
            ChatMessage msg = (ChatMessage) ChatMessageDao.getInst().getLastChatDownMsg((sPin == null) ? SharePreferenceUtil.getInstance().getString("pin") : sPin);
            if (msg != null) {
                entity = new IpcTransferMessageEntity();
                //消息内容
                entity.setContent(msg.body.content);
                //消息时间
                entity.setDate(msg.datetime);
                entity.setCustomertype(msg.type);
                entity.setCustomerName(msg.body.chatinfo.venderId);
                // The avatar comes from the recent-chat entry keyed by the message's venderId.
                // When no LastMessage is found, the icon URL is set to an empty string.
                Object obj = LastMessageDao.getInst().findChatListItem((sPin == null) ? SharePreferenceUtil.getInstance().getString("pin") : sPin, msg.body.chatinfo.venderId);
                if (obj instanceof LastMessage) {
                    LastMessage lastMessage = (LastMessage) obj;
                    entity.setCustomerHeadIconUrl(lastMessage.avatar);
                } else {
                    entity.setCustomerHeadIconUrl("");
                }
                Log.d(TAG, " getLastMsg(): " + entity.toString());
            }
        } catch (Exception e) {
            Log.e(TAG, "获取最新一条消息异常:" + e);
        }
        return entity;
    }


    /**
     * 未登录状态下获取未读消息的条数
     */
    public static void getUnreadMsgByLoginFree(String userPIn) {
        Log.d(TAG, " getUnreadMsgByLoginFree() >>>");
        // Works without launcher: the pin is passed in, and the reply is delivered asynchronously
        // to the listener below instead of being returned.
        TBoGetUnreadMsg tBoGetUnreadMsg = new TBoGetUnreadMsg(IepUnreadMsg.class);
        tBoGetUnreadMsg.mAppId = "YOUR_APP_ID";
        tBoGetUnreadMsg.mPin = userPIn;
        tBoGetUnreadMsg.setOnEventListener(new HttpTaskRunner.OnEventListener() {
            @Override
            public void onSuccess(Object responseContent) {
                Log.d(TAG, " onSuccess()  : " + responseContent);
                if (responseContent != null && (responseContent instanceof IepUnreadMsg)) {
                    IepUnreadMsg unreadMsg = (IepUnreadMsg) responseContent;
                    // A notification entity is filled only for a positive count c. For example, c
                    // = 3 gives the message text 收到3条新消息.
                    if (unreadMsg.c > 0) {
                        Notifier.EntityNotification notificationEntity = new Notifier.EntityNotification();
                        notificationEntity.title = "示例商城";
                        notificationEntity.message = "收到" + unreadMsg.c + "条新消息";
                        notificationEntity.url = "";
                        notificationEntity.count = 0;
                        notificationEntity.time = DateUtils.getServerTime();
                    }
                }
            }

            @Override
            public void onSuccess(Object responseContent, int responseCode, String originalResponseContent, String url) {
                Log.d(TAG, " onSuccess : " + responseContent);
            }

            @Override
            public void onException(Exception e) {
                Log.d(TAG, " onException : " + e.toString());
            }

            @Override
            public void onResult(int responseCode, String responseContent, String description) {
                Log.d(TAG, " onResult : " + responseCode);
            }
        });
        try {
            HttpTaskExecutor.getInstance().execute(tBoGetUnreadMsg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(TAG, " <<< getUnreadMsgByLoginFree() ");
    }

    /**
     * 退出im sdk
     */
    public static void quit(boolean needSendLogout) {
        Log.d(TAG, "quit() >>>");
        // Each of the three teardown stages has its own try, so a failure in one stage does not
        // stop the next. Within the middle stage, however, a failure skips the remaining steps of
        // that stage.
        try {
            //清空通知栏
            Notifier mNotifier = new Notifier(sContext);
            mNotifier.cancel();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        try {

            //删除用户信息
            UserDao.getInst().deleteUser();
            // The order is sent only when requested, and always before stopService.
            if (needSendLogout) {
            //断开长连接
                ServiceManager.getInst().sendOrder(2);
            }
            //停止服务
            ServiceManager.getInst().stopService();
            //清空配置
            AppSetting.getInst().clear();

            UserInfo.getInst().mPin = null;
            UserInfo.getInst().mAid = null;
            //关闭数据库
            DBHelper.getInst().closedb();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        try {
            //注销消息监听
            unregisterReceive();
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "------ 注销广播异常 ------ ", e);
        } catch (Exception e) {
            Log.e(TAG, "------ 注销广播异常 ------ ", e);
        }
        // Cleared after all three stages, so later per-user helpers fall back to the pin in shared
        // preferences.
        sPin = null;
    }

    /**
     * 被同设备号踢。退出im sdk
     * 只需要停止轮询服务，清空内存，注销广播，不需要删除数据库以及用户
     */
    public static void quitForKickOut() {
        // Unlike quit, it keeps the user row, the database contents, the UserInfo pin and sPin, so
        // the per-user helpers still resolve the same user.
        Log.d(TAG, "quitForKickOut() >>>");
        // Runs outside any try, so if the receiver is not registered the exception reaches the
        // caller and the notification, service and database steps are skipped.
        unregisterReceive();//关闭广播接收者
        try {
            Notifier mNotifier = new Notifier(sContext);
            mNotifier.cancel();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        try {
            ServiceManager.getInst().stopService();
            //关闭数据库
            DBHelper.getInst().closedb();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }
}

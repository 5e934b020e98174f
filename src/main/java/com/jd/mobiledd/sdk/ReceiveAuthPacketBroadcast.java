/*
 * Handles SDK packet broadcasts that carry a serialized BaseMessage and reacts according to the
 * message type. On an m_auth login reply it refreshes the HTTP domain and login flag, and stores
 * the storage config, the aid and the pin. It then builds a JCSRestService from the received keys,
 * syncs server time, requests user info at most once per calendar day, starts chat-list polling
 * and fetches the user's avatar. On an m_chat_error with code 5 it either shows a blocking dialog
 * or finishes the SDK activities, and then quits for kick-out. Failed avatar requests are retried
 * through mHandler, five seconds apart.
 */
package com.jd.mobiledd.sdk;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

import com.jd.jss.sdk.security.JCSCredentials;
import com.jd.jss.sdk.service.JCSService;
import com.jd.jss.sdk.service.config.ConfigManager;
import com.jd.jss.sdk.service.impl.rest.httpclient.JCSRestService;
import com.jd.mobiledd.sdk.asyncloadbitmap.ImageLoader;
import com.jd.mobiledd.sdk.config.DongdongConstant;
import com.jd.mobiledd.sdk.foreground.ChatListTimerTask;
import com.jd.mobiledd.sdk.foreground.ForegroundAppSetting;
import com.jd.mobiledd.sdk.http.HttpTaskRunner;
import com.jd.mobiledd.sdk.http.protocol.TBoUserInfo;
import com.jd.mobiledd.sdk.message.BaseMessage;
import com.jd.mobiledd.sdk.message.JSSConfigMessage;
import com.jd.mobiledd.sdk.message.MessageFactory;
import com.jd.mobiledd.sdk.message.receive.TcpDownAuth;
import com.jd.mobiledd.sdk.message.receive.TcpDownChatError;
import com.jd.mobiledd.sdk.utils.DateUtils;
import com.jd.mobiledd.sdk.utils.FileUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

//auth验证及聊天错误消息的广播接收处理
public class ReceiveAuthPacketBroadcast extends BroadcastReceiver {

    private static final String TAG = "ReceiveAuthPacketBroadcast";

    /**
     * Formats today as yyyy-MM-dd, so any two times on the same calendar day give equal strings
     * for the daily user-info check.
     */
    private static SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    private Context mContext;

    /**
     * One request object is reused for every attempt; requestUserInfo overwrites its uid, aid and
     * listener before each execute.
     */
    TBoUserInfo mTBoUserInfo = new TBoUserInfo();

    /**
     * Retry budget for the avatar request: the failure branch posts a retry while the
     * post-decremented counter is positive, so a start of 12 allows at most twelve retries per
     * receiver instance.
     */
    private int mRetryTimeMax = 12;

    private int mRetryTime = mRetryTimeMax;

    public static final int Request_UserInfo_Key = 1;

    /**
     * Created without a Looper argument, so it binds to the thread that constructs the receiver;
     * delayed Request_UserInfo_Key messages land here and rerun requestUserInfo.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == Request_UserInfo_Key) {
                requestUserInfo();
                // Drops any other pending retry so that overlapping failures do not turn into
                // extra back-to-back requests.
                mHandler.removeMessages(Request_UserInfo_Key);
            }
        }
    };

    @Override
    public void onReceive(Context context, Intent intent) {

        // Kept in a field because requestUserInfo and its listener still use it after onReceive
        // has returned.
        mContext = context;

        final String action = intent.getAction();
        Log.d(TAG, "ReceiveAuthPacketBroadcast.onReceive()...action is=" + action);

        // Only the packet-receive action is handled; any other action is ignored.
        if ("jd.im.sdk.packet.receive".equals(action) && intent != null) {
            Bundle bundle;
            Object object = null;
            BaseMessage message;
            try {
                bundle = intent.getExtras();
                object = bundle.getSerializable("jd_im_sdk_packet_key");
                // Anything that is not a BaseMessage is logged and dropped. When the extra is
                // absent, object stays null, so the toString call throws and the catch below drops
                // the broadcast instead.
                if (object instanceof BaseMessage) {

                    Log.d(TAG,
                            "ReceiveAuthPacketBroadcast.onReceive mesage is ===="
                                    + ((BaseMessage) object).toString());
                } else {
                    Log.e(TAG, "ReceiveAuthPacketBroadcast.onReceive mesage is error : "
                            + object.toString());
                    return;
                }
                message = (BaseMessage) object;
            } catch (Exception exception) {
                Log.e(TAG, "ReceiveAuthPacketBroadcast.onReceive mesage is error : "
                        + Object.class.toString());
                Log.e(TAG, "ReceiveAuthPacketBroadcast.onReceive mesage is error : "
                        + exception.toString());
                return;
            }
            JSSConfigMessage jssConfigMsg;

            try {
            	//登录验证
                if (message.type.equals("m_auth")) {
                    SharedPreferences spConfiguration = context.getSharedPreferences(
                            "jd_im_sdk_client_preferences",
                            Context.MODE_PRIVATE);
                    // Rebuilt on every login from the host saved in the client preferences; the
                    // current value is used as the fallback when no host is stored.
                    DongdongConstant.REQUEST_HTTP_DOMAIN = "http://"
                            + spConfiguration.getString("host", DongdongConstant.REQUEST_HTTP_DOMAIN);
                    DongdongConstant.isLoginSuccess = true;
                    TcpDownAuth msg = (TcpDownAuth) message;
                    //这里登录验证以后，存储JSS配置信息
                    jssConfigMsg = new JSSConfigMessage();
                    jssConfigMsg.dateTime = msg.timestamp;
                    jssConfigMsg.jssAccessKey = msg.body.jssAccessKey;

                    // The bucket and host names are fixed strings; only the keys, the timeout and
                    // the timestamp come from the auth reply.
                    jssConfigMsg.jssFileBucketName = "storage.example";
                    jssConfigMsg.jssImgBucketName = "storage.example";
                    jssConfigMsg.jssHostName = "storage.example";

                    jssConfigMsg.jssSercretkey = msg.body.jssSercretkey;
                    jssConfigMsg.jssTimeout = msg.body.jssTimeout;
                    // Persisted first and then published on ForegroundAppSetting, so later readers
                    // see the same config as the saved copy.
                    jssConfigMsg.saveJSSConfig(context);
                    ForegroundAppSetting.getInst().jssConfig = jssConfigMsg;

                    AppPreference
                            .setSleepTime(context, ForegroundAppSetting.getInst().mgPin,
                                    jssConfigMsg.dateTime);

                    Log.e(TAG, "ReceiveAuthPacketBroadcast.onReceive() -> mgAID: " + msg.aid);

                    ForegroundAppSetting.getInst().mgAId = msg.aid;
                    // Writes the new aid to the database row for this pin, so a later auto-login
                    // uses the aid from the latest auth.
                    ForegroundAppSetting.getInst().db(context)
                            .updateAidForAutoLogin(ForegroundAppSetting.getInst().mgPin, msg.aid);

                    // Same preferences file that the host was read from above.
                    SharedPreferences sp_pin = context
                            .getSharedPreferences("jd_im_sdk_client_preferences",
                                    Context.MODE_PRIVATE);
                    Editor editor_pin = sp_pin.edit();
                    editor_pin.putString("pin", msg.to.pin);//当前登录用户，保存到SharedPreference
                    editor_pin.commit();

                    //JSS初始化
                    ConfigManager jss_mgr = ConfigManager.getInstance();
                    // Initializes the storage client with the configured host and timeout, then
                    // wraps the access and secret keys in a REST service that other code reaches
                    // through ForegroundAppSetting.
                    jss_mgr.init(context, 2, jssConfigMsg.jssHostName,
                            jssConfigMsg.jssTimeout);
                    JCSCredentials credentials = new JCSCredentials(jssConfigMsg.jssAccessKey,
                            jssConfigMsg.jssSercretkey);
                    JCSService JCSService = new JCSRestService(credentials);
                    ForegroundAppSetting.getInst().service = JCSService;//初始化服务类
                    //同步服务器时间
                    DateUtils.synchrosizedServerTime(jssConfigMsg.dateTime);
                    //每天同步一次用户信息
                    if (!AppPreference.getUserInfoTime(context,
                            ForegroundAppSetting.getAppSetting().mgPin).equals(
                            mDateFormat.format(new Date(System.currentTimeMillis())))) {
                        // Reached only when the stored date string differs from today's
                        // yyyy-MM-dd, so the TCP user-info request goes out at most once a day,
                        // provided getDateDay stores the same format.
                        ForegroundAppSetting
                                .getInst()
                                .getServiceMgr()
                                .sendMessage(
                                        MessageFactory
                                                .createTcpUpGetUserInfo(ForegroundAppSetting.getInst().mgPin));
                        AppPreference.setUserInfoTime(context,
                                ForegroundAppSetting.getInst().mgPin, DateUtils.getDateDay());
                    }
                    //获取聊天列表
                    ChatListTimerTask.getInst().starGetChatList(context);

                    // A separate HTTP request for the avatar, made on every login whatever the
                    // result of the daily check.
                    requestUserInfo();
                    Log.w(TAG, "ReceiveAuthPacketBroadcast.onReceive(), m_auth:" + message);
                } else if (message.type.equals("m_auth")) {
                    Log.i(TAG, "ReceiveAuthPacketBroadcast, 登录失败: ");
                } else if (message.type.equals("m_chat_error")) {
                    // The last activity in the SDK's list serves as the dialog host; curAct is
                    // null when the list is empty.
                    int actSize = JdImSdkWrapper.getInst().getActivitys().size();
                    Activity curAct = actSize > 0 ? JdImSdkWrapper.getInst().getActivitys().get(actSize - 1) : null;
                    // The cast relies on the type string; a mismatch throws ClassCastException,
                    // which the outer catch only logs.
                    TcpDownChatError msg_kickten = (TcpDownChatError) message;
                    if (msg_kickten != null) {
                        Log.i(TAG, "ReceiveAuthPacketBroadcast.onReceive(),服务返回ChatError失败的消息: "
                                + msg_kickten);
                        // 5: 账号在异地登录，被踢下线
                        if (msg_kickten.body.code == 5) {
                            if (ForegroundAppSetting.getAppSetting() != null) {

                            }
                            //创建提示信息
                            if (curAct != null && isForeground(context)) {
                                // A dialog needs a live window, so it is shown only when a host
                                // activity exists and this package owns the top task; otherwise
                                // the activities are closed directly.
                                creatOffLineDialog(curAct, "您的账号已在异地登录");
                            } else {
                                JdImSdkWrapper.getInst().finishActivitys();
                            }
                            // Runs right after the dialog is shown, without waiting for the user's
                            // tap.
                            JdImSdkWrapper.quitForKickOut();
                        }
                    }
                }

            } catch (Exception e) {
                // Any failure while handling a message is logged only; the broadcast is not
                // retried.
                Log.e(TAG, "ReceiveAuthPacketBroadcast.onReceive异常: " + e.getMessage());
            }
        }
    }

    /**
     * Builds an alert whose title is content in large, centered white text. Its single button
     * dismisses the dialog and finishes all SDK activities, and any exception thrown there is only
     * printed.
     */
    private void creatOffLineDialog(Activity act, String content) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(act);
        TextView text = new TextView(act);
        text.setText(content);
        text.setPadding(10, 10, 10, 10);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(Color.WHITE);
        text.setTextSize(20);
        builder.setCustomTitle(text);

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                try {
                    JdImSdkWrapper.getInst().finishActivitys();
                }catch (Exception e){
                    e.printStackTrace();
                }


            }
        });

        AlertDialog dialog = builder.create();
        // Not cancelable, so the back key cannot close the dialog; the button is the only way out.
        dialog.setCancelable(false);
        dialog.show();

    }

    /**
     * True when the top activity of the first running task belongs to this package.
     * getRunningTasks(1) returns at most one entry, and on newer Android versions it may list only
     * the caller's own tasks.
     */
    public boolean isForeground(Context context) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningTaskInfo> taskList = am.getRunningTasks(1);

        return taskList.size() > 0 && context.getPackageName().equals(
                taskList.get(0).topActivity.getPackageName());
    }

    void requestUserInfo() {
        try {
            // Recreates the settings singleton from the stored context when it is missing, before
            // its pin and aid are read.
            if (ForegroundAppSetting.getInst() == null) {
                ForegroundAppSetting.createAppSettingInstance(mContext);
            }
            //获取用户自身头像
            mTBoUserInfo.uid = ForegroundAppSetting.getInst().mgPin;
            mTBoUserInfo.aid = ForegroundAppSetting.getInst().mgAId;
            mTBoUserInfo.setOnEventListener(new HttpTaskRunner.IEventListener() {

                @Override
                public void onFinished(Message msg) {

                    // Only a what of 1 carrying a TBoUserInfo counts as a reply; any other message
                    // is ignored and starts no retry.
                    if (1 == msg.what && msg.obj != null
                            && msg.obj instanceof TBoUserInfo) {
                        if (mTBoUserInfo.responseSuccess()) {
                            if (!TextUtils.isEmpty(mTBoUserInfo.mIepUserInfo.body.avatar)) {
                                // This is the same path that ImageLoader.start derives from the
                                // URL, so the saved preference points at the file the download
                                // below writes.
                                String avatarLocal = FileUtils.getImageCacheFilePath(mTBoUserInfo.mIepUserInfo.body.avatar);
                                AppPreference.setUserAvatar(mContext, ForegroundAppSetting.getInst().mgPin,
                                        avatarLocal);

                                // A null handler means the loader reports nothing back; the
                                // download's only effect is the saved file and the cache entry.
                                ImageLoader mImageLoader = new ImageLoader(mContext, null);
                                mImageLoader.start(mTBoUserInfo.mIepUserInfo.body.avatar);

                            }

                        } else {
                            // Post-decrement: when mRetryTime is 1 the test passes and leaves 0,
                            // and the next failure sees 0 and schedules nothing.
                            if (mRetryTime-- > 0) {
                                mHandler.sendEmptyMessageDelayed(Request_UserInfo_Key, 5000);//如果失败，则5秒后重新请求
                            }

                        }

                    }
                }
            });
            // Sends the request asynchronously; the result reaches onFinished above.
            mTBoUserInfo.execute();

        } catch (Exception e) {

        }

    }

}

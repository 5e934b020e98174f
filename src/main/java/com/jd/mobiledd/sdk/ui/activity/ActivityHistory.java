/*
 * Shows a paged chat history with one vendor. The first page is requested when the screen opens,
 * and each pull-to-refresh asks for the next page through one reused TBoGetHistory request.
 * Responses come back through the listener set in initView. That listener posts MSG_STOP_LOADING
 * to mHandler and hands good pages to envelopeData, which turns each entry into a ChatMessage,
 * sorts the page oldest first and inserts it at the top of the adapter's list on the UI thread.
 * mIsLoading, mRetryTime and a 10-second MSG_LOADING_TIMEOUT together decide when another pull may
 * start. Failures, timeouts and redirects are reported through TBoUpLoadExce.
 */
package com.jd.mobiledd.sdk.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.mobiledd.sdk.R;
import com.jd.mobiledd.sdk.UserInfo;
import com.jd.mobiledd.sdk.core.Notifier;
import com.jd.mobiledd.sdk.core.ServiceManager;
import com.jd.mobiledd.sdk.db.ProtocolConvertBeanUtils;
import com.jd.mobiledd.sdk.db.bean.ChatMessage;
import com.jd.mobiledd.sdk.db.dao.ChatMessageDao;
import com.jd.mobiledd.sdk.http.base.HttpTaskExecutor;
import com.jd.mobiledd.sdk.http.base.HttpTaskRunner;
import com.jd.mobiledd.sdk.http.protocol.TBoGetHistory;
import com.jd.mobiledd.sdk.http.protocol.TBoUpLoadExce;
import com.jd.mobiledd.sdk.message.BaseMessage;
import com.jd.mobiledd.sdk.message.EnumMessageReadStatus;
import com.jd.mobiledd.sdk.message.EnumMessageSendStatus;
import com.jd.mobiledd.sdk.message.MessageFactory;
import com.jd.mobiledd.sdk.message.TcpChatMessageBody;
import com.jd.mobiledd.sdk.message.iep.receive.IepGetHistory;
import com.jd.mobiledd.sdk.message.receive.TcpDownAnswer;
import com.jd.mobiledd.sdk.message.request.TcpUpAsk;
import com.jd.mobiledd.sdk.ui.AppSetting;
import com.jd.mobiledd.sdk.ui.adapter.HistoryMsgViewAdapter;
import com.jd.mobiledd.sdk.ui.widget.ViewByWatchConnectivity;
import com.jd.mobiledd.sdk.utils.DateUtils;
import com.jd.mobiledd.sdk.utils.DialogFactory;
import com.jd.mobiledd.sdk.utils.Log;
import com.jd.mobiledd.sdk.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 聊天记录
 */
public class ActivityHistory extends BaseActivity implements View.OnClickListener {
    private static String TAG = ActivityHistory.class.getName();
    /**
     * The four codes are distinct so that handleMessage can branch on msg.what.
     */
    private static int MSG_STOP_AUTH_PROGRESSBAR = 16;
    private static int MSG_LOADING_TIMEOUT = 17;
    private static int MSG_REQUEST_AUTH_STATUS = 18;
    private static int MSG_STOP_LOADING = 19;

    private Dialog mDialog;
    private LinearLayout mSpeekModeLayoutl;
    private ImageView speekModeCloseImage;
    private TextView mSpeekModeText;

    /**
     * Set from the moment a request goes out until MSG_STOP_LOADING, MSG_LOADING_TIMEOUT or the
     * retry shortcut in handleMessage clears it; onRefresh ignores pulls while it is set.
     */
    private boolean mIsLoading;
    /**
     * The 1-based page number of the newest request. onRefresh advances it before asking, so the
     * first pull asks for page 2. It is never moved back, so after a failed or empty page the next
     * pull asks for the page after that one.
     */
    private int mPage = 1;
    private int mPageSize = 10;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private String mAppId;
    private ArrayList<Object> mChatDataArrays;
    private RecyclerView mChatListView;
    private LinearLayoutManager mLayoutManager;
    private HistoryMsgViewAdapter mChatAdapter;
    private ViewByWatchConnectivity mViewByWatchConnectivity;
    private String mAvatar;
    /**
     * mRetryTime starts at this value and drops by one on each failed response. The first failure
     * takes it to 0 without a toast, and the second takes it to -1 and shows load_history_failure.
     */
    private final int mRetryTimeMax = 1;
    private int mRetryTime = mRetryTimeMax;
    private final int REQUEST_HISTORY_MSG_KEY = 11;
    /**
     * One request object serves every page: loadHistory overwrites its fields before each execute,
     * and the listeners set in initView stay attached until the dialog is cancelled or onDestroy
     * runs.
     */
    private TBoGetHistory mTBoGetHistory = new TBoGetHistory(IepGetHistory.class, true);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContainer(R.layout.jd_dongdong_sdk_history_msg_layout);

        initView();
    }

    public void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            // The caller passes the vendor values inside a nested Bundle under "bundle"; when it
            // is missing, mAppId and mAvatar stay null and the request goes out with a null appId.
            Bundle bundle = intent.getBundleExtra("bundle");
            if (bundle != null) {
                mAppId = bundle.getString("appId");
                mAvatar = bundle.getString("vendor_avatar");
            }
        }

        TextView title = (TextView) findViewById(R.id.centerText);
        title.setText(R.string.history_message_title);
        title.setVisibility(TextView.VISIBLE);

        ImageView back = (ImageView) findViewById(R.id.leftImage);
        back.setVisibility(ImageView.VISIBLE);
        back.setImageResource(R.drawable.jd_dongdong_sdk_titlebar_btn_back_seletor);
        back.setOnClickListener(this);

        mViewByWatchConnectivity = (ViewByWatchConnectivity) findViewById(R.id.jd_dongdong_sdk_net_view);
        // The offline banner's visibility is set once here, from the network state at creation
        // time.
        if (isNetworkAvailable(this)) {
            mViewByWatchConnectivity.setVisibility(View.GONE);
        } else {
            mViewByWatchConnectivity.setVisibility(View.VISIBLE);
        }

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.jd_dongdong_sdk_lv_list_srl);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull while a request is still in flight only logs, so the same pages are not
                // requested twice at once.
                if (mIsLoading) {
                    Log.d(TAG, "onRefresh() >>> status is loading");
                } else {
                    mIsLoading = true;
                    mPage++;
                    loadHistory(mPage, mPageSize);
                    // Removing any earlier timeout first keeps one 10-second timer per request;
                    // when it fires it clears mIsLoading, so a lost response cannot block later
                    // pulls.
                    mHandler.removeMessages(MSG_LOADING_TIMEOUT);
                    mHandler.sendEmptyMessageDelayed(MSG_LOADING_TIMEOUT, 10 * 1000);
                }
            }
        });
        mSwipeRefreshLayout.setColorSchemeResources(R.color.dodgerblue,
                R.color.goldenrod, R.color.chartreuse, R.color.tomato);

        mChatListView = (RecyclerView) findViewById(R.id.jd_dongdong_sdk_lv_chat_his);
        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mChatListView.setLayoutManager(mLayoutManager);
        mChatListView.setItemAnimator(new DefaultItemAnimator());
        if (mChatDataArrays == null) {
            mChatDataArrays = new ArrayList<Object>();
        }
        // The adapter is given this same list, so entries added through it are what the
        // RecyclerView shows; mAvatar must already have been read from the intent at this point.
        mChatAdapter = new HistoryMsgViewAdapter(this, mChatDataArrays, mSpeekModeLayoutl, mSpeekModeText, mAvatar);
        mChatListView.setAdapter(mChatAdapter);

        // The dialog only covers the first page. dismissRequestDialog sets mDialog to null, so
        // later pulls show no dialog and their dismiss calls do nothing.
        mDialog = DialogFactory.creatRequestDialog(this, R.layout.jd_dongdong_sdk_customprogressdialog);
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {
                // Cancelling detaches the listener before clearing the executor, so a response
                // that still arrives is not handled.
                mTBoGetHistory.setOnEventListener(null);
                HttpTaskExecutor.getInstance().clearInstance();
                mHandler.removeMessages(REQUEST_HISTORY_MSG_KEY);
                ToastUtil.showShortToast(R.string.request_cancel);
            }
        });
        mTBoGetHistory.setOnTimeOutOrRedirectListener(mOnTimeOutOrRedirectListener);
        mTBoGetHistory.setOnEventListener(new HttpTaskRunner.OnEventListener<IepGetHistory>() {
            @Override
            public void onSuccess(IepGetHistory responseContent) {
            }

            @Override
            public void onSuccess(IepGetHistory responseContent, int responseCode, String originalResponseContent, String url) {
                // MSG_STOP_LOADING is posted before the body is looked at, so the refresh spinner
                // stops even when the page is empty.
                mHandler.sendEmptyMessage(MSG_STOP_LOADING);
                // An absent or empty body only shows no_history; the page counter stays advanced.
                if (responseContent == null || responseContent.body == null || responseContent.body.size() <= 0) {
                    ToastUtil.showShortToast(R.string.no_history);
                } else {
                    envelopeData(responseContent, responseCode, originalResponseContent, url);
                }
                dismissRequestDialog();
            }

            @Override
            public void onException(Exception e) {
                mHandler.sendEmptyMessage(MSG_STOP_LOADING);
                dismissRequestDialog();
                // This is a post-decrement, so the check sees the old value. With mRetryTime at 1,
                // the first failure shows no toast (1 > 0, then 0), and the second does (0 <= 0,
                // then -1).
                if (mRetryTime-- <= 0){
                    ToastUtil.showShortToast(R.string.load_history_failure);
                }
                // Exceptions are reported with code "2", as are failed results below and skipped
                // entries in envelopeData; timeouts use "1" and redirects use "3".
                TBoUpLoadExce.getInstance().upLoadExce("chatlogs", "2", "http", e.toString(), true, true);
            }

            @Override
            public void onResult(int responseCode, String responseContent, String description) {
                mHandler.sendEmptyMessage(MSG_STOP_LOADING);
                dismissRequestDialog();
                if (mRetryTime-- <= 0){
                    ToastUtil.showShortToast(R.string.load_history_failure);
                }
                StringBuffer message = new StringBuffer();
                message.append("Response Code: ").append(responseCode).append(" Response Content: ").append(responseContent).append(" description: ").append(description);
                TBoUpLoadExce.getInstance().upLoadExce("chatlogs", "2", "http", message.toString(), true, true);
            }
        });

        // The first page is requested only when a pin is set, since loadHistory sends mPin as both
        // customer and pin. It goes out after the listeners are set, so a quick answer is not lost.
        if (UserInfo.getInst().mPin != null) {
            loadHistory(mPage, mPageSize);
            mHandler.sendEmptyMessageDelayed(MSG_LOADING_TIMEOUT, 10 * 1000);
            mDialog.show();
        }
    }

    /**
     * This listener only reports; clearing the loading state after a timeout is left to
     * MSG_LOADING_TIMEOUT.
     */
    private HttpTaskRunner.OnTimeOutOrRedirectListener mOnTimeOutOrRedirectListener = new HttpTaskRunner.OnTimeOutOrRedirectListener() {
        @Override
        public void onTimeout(int responseCode, String responseContent, String description) {
            StringBuffer message = new StringBuffer();
            message.append("Response Code: ").append(responseCode).append(" Response Content: ").append(responseContent).append(" description: ").append(description);
            TBoUpLoadExce.getInstance().upLoadExce("chatlogs", "1", "http", message.toString(), true, true);
        }

        @Override
        public void onRedirect(int responseCode, String responseContent, String description) {
            StringBuffer message = new StringBuffer();
            message.append("Response Code: ").append(responseCode).append(" Response Content: ").append(responseContent).append(" description: ").append(description);
            TBoUpLoadExce.getInstance().upLoadExce("chatlogs", "3", "http", message.toString(), true, true);
        }
    };

    /**
     * Fills every request field from the current user, the app settings and this screen's appId,
     * then queues the request. An exception while doing so is only printed, so mIsLoading then
     * stays set until the timeout clears it.
     */
    private void loadHistory(int page, int pageSize) {
        Log.d(TAG, "loadHistory(int page, int pageSize >>> page is " + page + ", pageSize is " + pageSize);
        try {
            mTBoGetHistory.customer = UserInfo.getInst().mPin;
            mTBoGetHistory.venderId = AppSetting.getInst().mVenderId;
            mTBoGetHistory.page = page;
            mTBoGetHistory.type = 2;
            mTBoGetHistory.pageSize = pageSize;
            mTBoGetHistory.appId = mAppId;
            mTBoGetHistory.pin = UserInfo.getInst().mPin;
            mTBoGetHistory.aid = UserInfo.getInst().mAid;
            mTBoGetHistory.clientType = "android";

            HttpTaskExecutor.getInstance().execute(mTBoGetHistory);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.leftImage) {
            ActivityHistory.this.finish();
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, the main
     * thread. So every branch here, including the view calls, runs on the UI thread.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Example: after the first failure mRetryTime is 0, so the MSG_STOP_LOADING posted by
            // that callback lands here. Loading and the spinner are reset, and the message goes no
            // further. Once a second failure makes the count -1, messages go through the branches
            // below again.
            if (mRetryTime == 0){
                mHandler.removeMessages(REQUEST_HISTORY_MSG_KEY);
                mIsLoading = false;
                mSwipeRefreshLayout.setRefreshing(false);
                return;
            }

            if (msg.what == MSG_STOP_AUTH_PROGRESSBAR) {
                Log.d(TAG, "handleMessage(Message msg) >>> MSG_STOP_AUTH_PROGRESSBAR");
            } else if (msg.what == MSG_LOADING_TIMEOUT) {
                Log.d(TAG, "handleMessage(Message msg) >>> MSG_LOADING_TIMEOUT");
                mIsLoading = false;
                mSwipeRefreshLayout.setRefreshing(false);
                // Unlike MSG_STOP_LOADING, the timeout also dismisses the first-page dialog, since
                // no response may ever have arrived.
                dismissRequestDialog();
            } else if (msg.what == MSG_REQUEST_AUTH_STATUS) {
                Log.d(TAG, "handleMessage(Message msg) >>> MSG_REQUEST_AUTH_STATUS");
                try {
                    ServiceManager.getInst().sendOrder(257);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (msg.what == MSG_STOP_LOADING) {
                Log.d(TAG, "handleMessage(Message msg) >>> MSG_STOP_LOADING");
                mIsLoading = false;
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }
    };

    /**
     * 数据处理模块
     *
     * @param msg
     */
    private void envelopeData(IepGetHistory msg, int responseCode, String originalResponseContent, String url) {
        // The same text, holding the response code, the raw body and the URL, is attached to every
        // report about a skipped entry on this page.
        StringBuffer uploadMessage = new StringBuffer();
        uploadMessage.append("Response Code: ").append(responseCode).append(" Response Content: ").append(originalResponseContent).append(" Request Url: ").append(url);
        final ArrayList<ChatMessage> newList = new ArrayList<ChatMessage>();
        for (IepGetHistory.Body body : msg.body) {
            // Entries without a sender or receiver are reported and skipped. Text entries also
            // need content, and every other type needs a url; entries that lack them are dropped
            // the same way.
            if (body == null || body.from == null || body.to == null) {
                TBoUpLoadExce.getInstance().upLoadExce("chatlogs", "2", "http", uploadMessage.toString(), true, true);
                continue;
            }

            if (body.type.equals("text")) {
                if (body.content == null) {
                    TBoUpLoadExce.getInstance().upLoadExce("chatlogs", "2", "http", getString(R.string.history_content_is_null) + uploadMessage.toString(), true, true);
                    continue;
                }
            } else {
                if (body.url == null) {
                    TBoUpLoadExce.getInstance().upLoadExce("chatlogs", "2", "http", getString(R.string.history_content_is_null) + uploadMessage.toString(), true, true);
                    continue;
                }
            }

            // Entries sent by the signed-in user are rebuilt as sent messages that keep the server
            // mid as their id, and only these are also saved through ChatMessageDao. All other
            // entries become received messages with a fresh local id, with the server mid passed
            // alongside.
            if (UserInfo.getInst().mPin.equals(body.from.pin)) {
                //消息由自己发送,视为TcpUpAsk
                TcpChatMessageBody.ChatInfo chatInfo = new TcpChatMessageBody.ChatInfo();
                TcpChatMessageBody upBody = new TcpChatMessageBody(body.type, body.content, body.url, body.thumbnail, body.duration, chatInfo, body.title, body.image,
                        body.desc, body.name, body.size);
                TcpUpAsk tcpUpAsk = new TcpUpAsk(String.valueOf(body.mid), UserInfo.getInst().mAid, UserInfo.getInst().mPin, body.to.pin, upBody, body.to.app);
                ChatMessage message = ProtocolConvertBeanUtils.convertTcpUpAsk2ChatMessage(tcpUpAsk);
                // The server time replaces whatever time the conversion produced, so
                // TimeComparator orders messages by when they were actually sent.
                message.datetime = body.datetime;
                message.messageReadStatus = EnumMessageReadStatus.READ;
                message.messageSendStatus = EnumMessageSendStatus.MSG_SUCCESS;
                newList.add(message);
                ChatMessageDao.getInst().saveChatMsg(UserInfo.getInst().mPin, message);
            } else {
                //消息由对方发送,视为TcpDownAnswer
                TcpChatMessageBody.ChatInfo chatInfo = new TcpChatMessageBody.ChatInfo();
                TcpChatMessageBody upBody = new TcpChatMessageBody(body.type, body.content, body.url, body.thumbnail, body.duration, chatInfo, body.title, body.image,
                        body.desc, body.name, body.size);
                TcpDownAnswer tcpDownAnswer = new TcpDownAnswer(MessageFactory.creatMsgId(), UserInfo.getInst().mAid, body.from.pin, UserInfo.getInst().mPin, body.mid, upBody);
                // For received messages the server time is set on the protocol object before
                // conversion, so it carries into the ChatMessage.
                tcpDownAnswer.datetime = body.datetime;
                ChatMessage message = ProtocolConvertBeanUtils.convertTcpDownAnswer2ChatMessage(tcpDownAnswer);
                message.messageReadStatus = EnumMessageReadStatus.READ;
                message.messageSendStatus = EnumMessageSendStatus.MSG_SUCCESS;
                newList.add(message);
            }
        }

        // Sorting oldest first and then inserting at index 0 places this older page above what is
        // already shown, still in time order.
        Collections.sort(newList, new TimeComparator());
        // Adapter and RecyclerView changes must happen on the UI thread; runOnUiThread posts the
        // block there when this code runs on another thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mChatAdapter.addEntityBatch(0, newList);
                // With 10 new entries, position 10 is the first entry that was shown before the
                // insert, so the view stays near where the user was reading.
                mChatListView.smoothScrollToPosition(newList.size());
            }
        });
    }

    /**
     * Setting mDialog to null after dismissing makes every later call do nothing.
     */
    private void dismissRequestDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    @Override
    protected void onResume() {
        // A Notifier is created for this activity and cancelled each time the screen comes to the
        // front, before super.onResume.
        final Notifier notifier = new Notifier(this);
        notifier.cancel();
        super.onResume();
    }

    /**
     * Orders BaseMessage objects by their datetime converted to milliseconds, earliest first. If
     * the converted string is not a number, Long.valueOf throws NumberFormatException and the sort
     * fails.
     */
    private class TimeComparator implements Comparator<Object> {
        public int compare(Object arg0, Object arg1) {
            BaseMessage msg1 = (BaseMessage) arg0;
            BaseMessage msg2 = (BaseMessage) arg1;

            String time1 = DateUtils.convertDateTime2Msec(msg1.datetime);
            String time2 = DateUtils.convertDateTime2Msec(msg2.datetime);

            long ts1 = Long.valueOf(time1);
            long ts2 = Long.valueOf(time2);

            // Returns 1, 0 or -1 directly rather than a cast difference, which could overflow an
            // int for times far apart.
            return ts1 > ts2 ? 1 : ts1 == ts2 ? 0 : -1;
        }
    }

    @Override
    protected void onDestroy() {
        // Detaching the listener, clearing the executor and removing all handler messages,
        // including a pending 10-second timeout, keep late callbacks from touching the views of a
        // destroyed activity.
        mTBoGetHistory.setOnEventListener(null);
        HttpTaskExecutor.getInstance().clearInstance();
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}

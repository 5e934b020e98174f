/*
 * Runs the customer side of a chat session with one service account, whose id lives in the shared
 * AppSetting singleton as mVenderId. On start it reads the entry arguments, builds the views and a
 * RecyclerView adapter over mChatDataArrays, then handleAction either loads history at once or
 * asks the server for account info and loads history when the chat_vender_info reply comes in.
 * Outgoing text, file and product messages are built on DBTaskExecutor, stored through
 * ChatMessageDao, sent through ServiceManager and then posted to mHandler so the adapter only
 * changes on the main thread. Incoming packets arrive in onServiceReceivedPacket, are matched on
 * their type string, and update the list, the title bar, timers and stored state. mSystemMsgNum
 * counts rows that were built locally and not read from the database, so the page-by-page history
 * loading can tell them apart from stored rows.
 */
package com.jd.mobiledd.sdk.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.RectF;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.mobiledd.sdk.JdImSdkWrapper;
import com.jd.mobiledd.sdk.R;
import com.jd.mobiledd.sdk.ThreadPool.ActivityTaskExecutor;
import com.jd.mobiledd.sdk.ThreadPool.DBTaskExecutor;
import com.jd.mobiledd.sdk.ThreadPool.ImageTaskExecutor;
import com.jd.mobiledd.sdk.UserInfo;
import com.jd.mobiledd.sdk.core.Notifier;
import com.jd.mobiledd.sdk.core.ServiceManager;
import com.jd.mobiledd.sdk.db.ProtocolConvertBeanUtils;
import com.jd.mobiledd.sdk.db.bean.ChatMessage;
import com.jd.mobiledd.sdk.db.bean.LastMessage;
import com.jd.mobiledd.sdk.db.dao.ChatMessageDao;
import com.jd.mobiledd.sdk.db.dao.EvaluateQuestionDao;
import com.jd.mobiledd.sdk.db.dao.LastMessageDao;
import com.jd.mobiledd.sdk.http.base.HttpTaskExecutor;
import com.jd.mobiledd.sdk.http.protocol.TBoUpLoadExce;
import com.jd.mobiledd.sdk.listener.EndlessRecyclerOnScrollListener2;
import com.jd.mobiledd.sdk.message.BaseMessage;
import com.jd.mobiledd.sdk.message.BaseUpMessage;
import com.jd.mobiledd.sdk.message.EnumMessageReadStatus;
import com.jd.mobiledd.sdk.message.EnumMessageSendStatus;
import com.jd.mobiledd.sdk.message.MessageFactory;
import com.jd.mobiledd.sdk.message.iep.receive.IepGetProduct;
import com.jd.mobiledd.sdk.message.iep.receive.IepOrderList;
import com.jd.mobiledd.sdk.message.receive.TcpDownAnswer;
import com.jd.mobiledd.sdk.message.receive.TcpDownChatEvaluate;
import com.jd.mobiledd.sdk.message.receive.TcpDownChatEvaluateQuestion;
import com.jd.mobiledd.sdk.message.receive.TcpDownChatGuide;
import com.jd.mobiledd.sdk.message.receive.TcpDownChatMessageResult;
import com.jd.mobiledd.sdk.message.receive.TcpDownChatVenderInfo;
import com.jd.mobiledd.sdk.message.receive.TcpDownFailure;
import com.jd.mobiledd.sdk.message.receive.TcpDownSystemInfo;
import com.jd.mobiledd.sdk.message.receive.TcpDownWaiterStatus;
import com.jd.mobiledd.sdk.message.receive.TcpDownWaiterSwitch;
import com.jd.mobiledd.sdk.message.request.TcpUpAsk;
import com.jd.mobiledd.sdk.message.request.TcpUpChatVenderInfo;
import com.jd.mobiledd.sdk.message.request.TcpUpWaiterStatus;
import com.jd.mobiledd.sdk.ui.AppSetting;
import com.jd.mobiledd.sdk.ui.Fragment.FragmentChatBottom;
import com.jd.mobiledd.sdk.ui.Fragment.FragmentEvaluate;
import com.jd.mobiledd.sdk.ui.UIHelper;
import com.jd.mobiledd.sdk.ui.adapter.ChatMsgViewAdapter;
import com.jd.mobiledd.sdk.ui.audio.AudioRecordController;
import com.jd.mobiledd.sdk.ui.audio.AudioTrackController;
import com.jd.mobiledd.sdk.ui.entity.IpcTransferObject;
import com.jd.mobiledd.sdk.utils.DateUtils;
import com.jd.mobiledd.sdk.utils.FileType;
import com.jd.mobiledd.sdk.utils.FileUtils;
import com.jd.mobiledd.sdk.utils.GsonFactory;
import com.jd.mobiledd.sdk.utils.InputMethodUtils;
import com.jd.mobiledd.sdk.utils.Log;
import com.jd.mobiledd.sdk.utils.NetUtil;
import com.jd.mobiledd.sdk.utils.SharePreferenceUtil;
import com.jd.mobiledd.sdk.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own click listener for the title bar, the new-message badge and the comment
 * button, and as the FragmentEvaluate callback, which passes a rating on to sendChatEvalute. The
 * two onService*Packet overrides are where sent and received protocol packets reach this screen.
 */
public class ActivityChatting extends BaseActivity implements View.OnClickListener,
        FragmentEvaluate.OnFragmentEvaluateListener {

    private static final String TAG = ActivityChatting.class.getSimpleName();
    /**
     * SharedPreferences key that holds the path of a camera photo waiting to be sent. onCreate and
     * onNewIntent send the file if it still exists and delete the key in both cases.
     */
    public static final String CAMERAPHOTOKEY = "photo";
    /**
     * Page size for history. initData and initChatEditData load the newest 10 stored rows, and
     * each load-more prepends at most 10 older rows.
     */
    private static final int INCREMENTAL = 10;
    /**
     * Recording limit in seconds. onShowCountDown switches to a "seconds left" tip once the count
     * reaches this value minus 10, which is 50.
     */
    private static final int MAX_TIME_INTERVAL = 60; //最大录音时长[s]
    public static final int GO_EDIT_CHAT = 7;
    /**
     * Static so another screen can set it before this one comes back. onResume reloads the list
     * through initChatEditData while it is true, and onPause sets it back to false.
     */
    public static boolean mFromEditChat = false;
    // title bar
    private View mViewTitleBar;
    private ImageView mLeftTitlebarButton;
    public ImageView mToChatList;
    public ImageView mToShop;

    private TextView mCenterTitlebarTextView;
    private TextView mTypeName;
    private ImageView mIsOnline; // is_online

    // network break setting tips
    private View mNetWorkBreakPromptView;
    private TextView mNetworkStatuTextView;

    // chat list
    private RecyclerView mChatListView;
    private ChatMsgViewAdapter mChatAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Last offset reported by the scroll listener. removeLoadMoreProgressBar passes it to
     * scrollToPositionWithOffset so the visible row stays in place after older rows are inserted
     * above it.
     */
    private int mLastOffset;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Both MSG_LOADING_TIMEOUT and MSG_STOP_LOADING set this back to false.
     */
    private boolean isLoading;
    private static final int DELAY = 1000;

    // chat bottom ui
    public FragmentChatBottom fragmentChatBottom;
    private RelativeLayout mRecordIndicatorRl;
    private TextView mRecordTv;
    private ImageView mRecordMiddleIv;
    private TextView mRecordTimeTv;

    /**
     * mFromWhere, mTmpView and mTmpMsgId are stored by sendChatEvalute. The later chat_evaluate
     * reply uses them to decide whether the result becomes a chat row or is written into that
     * TextView and saved against that message id.
     */
    private String mFromWhere;
    private TextView mTmpView;
    private String mTmpMsgId;
    private View mAuthProgressView;
    private View dd_activity_chat_jump_chat_list_rl;
    private TextView dd_activity_chat_new_msg_tv;

    /**
     * Handler "what" codes. MSG_SEND_TIMEOUT_WHAT is armed on every text or product send and
     * removed by a chat_guide or chat_message_result receipt, so it only fires when no receipt
     * arrives.
     */
    private static final int MSG_SEND_TIMEOUT_WHAT = 1;// 发送消息计时
    private static final int MSG_NORESPONSE = 2; //服务无响应
    private static final int WAITER_STAUS_MESSAGE_WHAT = 3;// 发送获取店小二状态消息计时
    /**
     * Sent once the database has counted unread messages, so the badge is updated on the main
     * thread. It is public static and not final, so other code can read or change it.
     */
    public static int MSG_COUNT_GET_UNREDAD = 22;// 消息未读取
    /**
     * Delays in milliseconds: 30 s before the login is restarted after a send, and 60 s for the
     * no-response timer and for the waiter-status polling loop.
     */
    private static final int MSG_SEND_TIMEOUT_INTERVAL = 30000;// 发送消息计时, 30秒
    private static final int MSG_NORESPONSE_INTERVAL = 60000; //服务无响应，60秒
    private static final int WAITER_STAUS_MESSAGE_INTERVAL = 60000;// 发送获取店小二状态消息计时, 60秒

    /**
     * Handler codes that are public static, so code outside this class can post them to mHandler
     * as well.
     */
    public static int MSG_STOP_AUTH_PROGRESSBAR = 16;
    public static int MSG_LOADING_TIMEOUT = 17;
    public static int MSG_REQUEST_AUTH_STATUS = 18;
    public static int MSG_STOP_LOADING = 19;
    public static int MSG_AUTO_SCROLL_SCREEN = 20;
    public static int MSG_AUTO_DATA_CHANGE_SCROLL_SCREEN = 21;

    /**
     * Set to false after each send and to true when an answer, a guide or a send result arrives.
     */
    private boolean mIsReceiveMsg = false;
    /**
     * Number of rows in the adapter that were added locally, such as info, transfer, system and
     * skill-group rows. Paging subtracts it from the adapter count so that only stored rows are
     * counted against the database total.
     */
    private int mSystemMsgNum = 0;
    /**
     * Number of stored rows currently shown. removeLoadMoreProgressBar recomputes it before each
     * page is fetched.
     */
    private int mRefreshMsgNum = 0;
    /**
     * Unread count for other service accounts that drives the badge. It is loaded from the
     * database in initFrist and incremented for each incoming answer from a different account.
     */
    private int unReadMsgNum = 0;
    /**
     * Starts as true and onPause sets it to false. While it is true, incoming answers from the
     * current account are marked read at once and acknowledged.
     */
    private boolean mIsUnRead = true;

    /**
     * Backing list handed to the adapter. initData and initChatEditData replace it with a new
     * list, so the adapter has to be given the new reference through notifyDataSetChanged(list).
     * While a load-more is in progress, index 0 holds a null placeholder.
     */
    private List<Object> mChatDataArrays = new ArrayList<Object>();
    /**
     * True only while the null placeholder sits at index 0. removeLoadMoreProgressBar checks it
     * before removing index 0.
     */
    private boolean isLoadMore = false;
    /**
     * Last authentication state received through onEventMainThread. onResume shows the spinner
     * unless this is true.
     */
    private boolean isAuth = false;
    /**
     * Set when a code 183 result moves the chat to another account. The next chat_vender_info
     * reply clears it while reloading the list.
     */
    private boolean mIsShunt = false;

    private EndlessRecyclerOnScrollListener2 mEndlessRecyclerOnScrollListener2;

    // intent param
    private String mPin;
    public String waiterAppId;
    /**
     * Account id of the most recent transfer. onDestroy writes it back into AppSetting.mVenderId,
     * so the value is null unless a transfer happened.
     */
    private String mPendingWaiterPin;
    public String venderName;
    public String mShopId;
    public String mP400;
    public String mAvatar;

    /**
     * Entry status from the bundle. 0 selects the offline icon in initFrist and any other value
     * selects the online icon.
     */
    public int mPopWaiterStatus;
    /**
     * Account type that picks the title label: 2 is brand, 1 and 7 are shop, 3 is official, and
     * any other value hides the label. The chat_vender_info reply overwrites it.
     */
    public int waiterType;
    public boolean mShop;

    /**
     * Order and product context from the entry. initaTmpData shows it as a local info row at the
     * end of the list.
     */
    public IepOrderList.Body mAskOrderInfo;
    public IepGetProduct.Body mProductBody;
    /**
     * Holds the product after its row has been built once, so later initData runs do not add the
     * product row a second time.
     */
    private IepGetProduct.Body mTempProductBody;

    /**
     * Notice row appended by initaTmpData. It comes from the bundle or from handleVenderSwitch,
     * which sets it before asking for account info so the notice appears after the reload.
     */
    public ChatMessage mTransferMessage;

    /**
     * Request codes for startActivityForResult. onActivityResult handles 3, 4, 5, 8 and 9 itself
     * and passes every result on to each FragmentChatBottom, which covers gallery, camera and
     * audio.
     */
    public static final int OPEN_GALLERY_REQUEST_CODE = 1;
    public static final int OPEN_CAMERA_REQUEST_CODE = 2;
    public static final int OPEN_POP_INFO_CODE = 3;
    public static final int OPEN_MY_ORDER_CODE = 4;
    public static final int OPEN_RECENT_VIEW_CODE = 5;
    public static final int OPEN_RECENT_BUY_CODE = 9;
    public static final int OPEN_CAMERA_VIEW_CODE = 6;
    public static final int OPEN_AUDIO_REQUEST_CODE = 10;

    /**
     * 处理点击消息事件
     */
    public static final int CLICK_MSG_GET_WRITE_EXTERNAL_STORAGE = 0;
    /**
     * Order-list result handled the same way as OPEN_MY_ORDER_CODE: the "order" extra is sent as
     * text.
     */
    public static final int OPEN_ORDER_LIST_CODE = 8;

    /**
     * Built the first time the title-bar menu button is tapped and reused after that.
     */
    private PopupWindow popupwindow;
    /**
     * Created in a field initializer while the activity is being constructed, so it runs handlers
     * on the main thread. Worker tasks post here to touch views and the adapter, and onDestroy
     * removes everything still queued.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            //authResult
            if (msg.what == MSG_STOP_AUTH_PROGRESSBAR) {
                Log.d(TAG, "------ msg.what == MSG_STOP_AUTH_PROGRESSBAR ------" );
                mAuthProgressView.setVisibility(View.GONE);
            } else if (msg.what == MSG_LOADING_TIMEOUT) {
                Log.d(TAG, "------ msg.what == MSG_LOADING_TIMEOUT ------" );
                isLoading = false;
            } else if (msg.what == MSG_REQUEST_AUTH_STATUS) {
                Log.d(TAG, "------ msg.what == MSG_REQUEST_AUTH_STATUS ------" );
                if (!mAuthProgressView.isShown()) {
                    mAuthProgressView.setVisibility(View.VISIBLE);
                }
                // Drops any other queued retries so a burst of negative events leads to a single
                // request.
                removeMessages(MSG_REQUEST_AUTH_STATUS);
                try {
                    ServiceManager.getInst().sendOrder(257);
                } catch (Exception e) {
                    Log.e(TAG, "------ exception: ", e);
                }
            } else if (msg.what == MSG_STOP_LOADING) {
                Log.d(TAG, "------ msg.what == MSG_STOP_LOADING ------" );
                isLoading = false;
                removeLoadMoreProgressBar();
            } else if (WAITER_STAUS_MESSAGE_WHAT == msg.what) {
                Log.d(TAG, "------ msg.what == WAITER_STAUS_MESSAGE_WHAT ------" );
                mHandler.removeMessages(WAITER_STAUS_MESSAGE_WHAT);
                sendWaiterStatusMsg(waiterAppId);
                mHandler.sendEmptyMessageDelayed(WAITER_STAUS_MESSAGE_WHAT, WAITER_STAUS_MESSAGE_INTERVAL);
            } else if (msg.what == MSG_SEND_TIMEOUT_WHAT) {
                Log.d(TAG, "------ msg.what == MSG_SEND_TIMEOUT_WHAT ------" );
                try {
                    ServiceManager.getInst().startServiceWithPin(mPin);
                } catch (Exception e) {
                    Log.e(TAG, "------ Exception:ChatFragment msg time out and restart login->", e);
                }
            } else if (MSG_AUTO_SCROLL_SCREEN == msg.what) {
                Log.d(TAG, "------ msg.what == MSG_AUTO_SCROLL_SCREEN ------" );
                removeMessages(MSG_AUTO_SCROLL_SCREEN);
                scrollToEnd();
            } else if (MSG_AUTO_DATA_CHANGE_SCROLL_SCREEN == msg.what) {
                Log.d(TAG, "------ MSG_AUTO_DATA_CHANGE_SCROLL_SCREEN  ,notifyDataSetChanged() ------" );
                mChatAdapter.notifyDataSetChanged(mChatDataArrays);
                scrollToEnd();
            } else if (msg.what == MSG_NORESPONSE) {
                Log.d(TAG, "------ msg.what == MSG_NORESPONSE ------" );
            } else if (msg.what == MSG_COUNT_GET_UNREDAD) {
                if (unReadMsgNum > 0) {
                    dd_activity_chat_new_msg_tv.setVisibility(View.VISIBLE);
                    if (unReadMsgNum > 0 && unReadMsgNum <= 9) {
                        dd_activity_chat_new_msg_tv.setBackgroundResource(R.drawable.jd_dongdong_sdk_chatlist_recent_newmessage_small);
                        dd_activity_chat_new_msg_tv.setText("" + unReadMsgNum);
                    } else if (unReadMsgNum > 9) {
                        dd_activity_chat_new_msg_tv.setBackgroundResource(R.drawable.jd_dongdong_sdk_chatlist_recent_newmessage_big);
                        dd_activity_chat_new_msg_tv.setText("9+");
                    }
                }

            }
        }
    };

    /**
     * The intent is read first because initFrist and handleAction use waiterType, venderName and
     * mPopWaiterStatus. After that, views are built before initFrist wires the adapter and
     * listeners to them. Any camera photo left from an earlier session is sent, or its key is
     * dropped if the file is gone.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContainer(R.layout.jd_dongdong_sdk_chat_layout);
        //必须先获取参数
        Intent intent = getIntent();
        // The try block keeps a bad extra, such as a serializable of the wrong class, from
        // stopping creation. Fields that were not read keep their defaults.
        if (null != intent) {
            try {
                Bundle bundle = intent.getBundleExtra("bundle");
                if (null != bundle) {
                    mPin = bundle.getString("vendor_id");
                    venderName = bundle.getString("vendor_name");
                    mPopWaiterStatus = bundle.getInt("vendor_status");
                    waiterType = bundle.getInt("vendor_type");
                    waiterAppId = bundle.getString("vendor_app");
                    mAvatar = bundle.getString("vendor_avatar");
                    mAskOrderInfo = (IepOrderList.Body) bundle.getSerializable("mAskOrderInfo");
                    mProductBody = (IepGetProduct.Body) bundle.getSerializable("mProductBody");
                    mTransferMessage = (ChatMessage)bundle.getSerializable("chatMessage");
                }
            } catch (Exception e) {
                Log.e(TAG, "onCreate(): ", e);
            }
        }

        // Whatever the bundle held, mPin ends up as the signed-in user's pin from UserInfo. Every
        // DAO call here uses it as the owner key.
        mPin = UserInfo.getInst().mPin;
        initView();
        initFrist();

        // When the file exists, hasCameraPhotoCacheAndFileExists has already sent it and removed
        // the key. Otherwise a key that points to a missing file is removed without sending
        // anything.
        if (hasCameraPhotoCacheAndFileExists()) {
            dismissLoading();
        } else {
            Log.d(TAG, "------ ChatFragment.requestService() ------" );
            if(hasCameraPhotoCache()){
                removeCameraPhoto();
                dismissLoading();
            }
        }
    }

    /**
     * Called when the running instance receives a new intent. It reads fewer extras than onCreate,
     * so the order, product and transfer context from the previous intent stays in place. It then
     * rebuilds the views and runs initFrist again, which creates a new adapter over the same list.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        Log.d(TAG, "------ onNewIntent() ------> " );

        super.onNewIntent(intent);
        // Stores the new intent so that getIntent below returns it and not the one the activity
        // was started with.
        setIntent(intent);

        Intent i = getIntent();
        if (null != i) {
            Bundle bundle = i.getBundleExtra("bundle");
            if (null != bundle) {
                mPin = bundle.getString("vendor_id");
                venderName = bundle.getString("vendor_name");
                mPopWaiterStatus = bundle.getInt("vendor_status");
                waiterType = bundle.getInt("vendor_type");
                waiterAppId = bundle.getString("vendor_app");
            }
        }
        mPin = UserInfo.getInst().mPin;
        initView();
        initFrist();

        if (hasCameraPhotoCacheAndFileExists()) {
            dismissLoading();
        } else {
            Log.d(TAG, "------ ChatFragment.requestService() ------" );
            if(hasCameraPhotoCache()){
                removeCameraPhoto();
                dismissLoading();
            }
        }

        Log.d(TAG, "<------ onNewIntent() ------ " );
    }



    /**
     * True when the photo key holds any non-empty path, whether or not the file still exists.
     */
    private boolean hasCameraPhotoCache() {

        String strPhoto = SharePreferenceUtil.getInstance().getString(CAMERAPHOTOKEY, null);
        boolean hasCache = !TextUtils.isEmpty(strPhoto);

        return hasCache;
    }

    /**
     * Has side effects as well as returning a value. When the stored path points to an existing
     * file, the image is queued for sending, the key is removed, and true is returned. An empty
     * key, a missing file, or an exception while checking all lead to false.
     */
    private boolean hasCameraPhotoCacheAndFileExists() {

        boolean isExists = false;
        Log.d(TAG, "------  hasCameraPhotoCacheAndFileExists() ------>" );
        String strPhoto = SharePreferenceUtil.getInstance().getString(CAMERAPHOTOKEY, null);
        Log.d(TAG, "------  hasCameraPhotoCacheAndFileExists(), strPhoto:" + strPhoto+ " ------" );
        if (!TextUtils.isEmpty(strPhoto)) {
            try {
                File file = new File(strPhoto);
                if (file.exists()) {
                    Log.d(TAG, "------ hasCameraPhotoCacheAndFileExists --->strPhoto is exists ------" );
                    // Passes false so the path is stored as the full file path and not as a
                    // thumbnail.
                    sendImage(strPhoto, false);
                    removeCameraPhoto();
                    return true;
                }
            } catch (Exception e) {
            }
        }
        Log.d(TAG, "<------ hasCameraPhotoCacheAndFileExists() ------" );
        return isExists;
    }

    /**
     * Binds the views in a fixed order: title bar, jump-to-list area with its badge, network bar,
     * chat list and recording overlay. onNewIntent calls it again to bind them afresh.
     */
    @SuppressLint("InflateParams")
    public void initView() {
        Log.d(TAG, "------ initView() ------>" );
        initTitleBar();
        dd_activity_chat_jump_chat_list_rl = findViewById(R.id.dd_activity_chat_jump_chat_list_rl);
        dd_activity_chat_jump_chat_list_rl.setOnClickListener(this);
        dd_activity_chat_new_msg_tv = (TextView) findViewById(R.id.dd_activity_chat_new_msg_tv);
        initNetworkBreakView();
        initChatListView();
        initBottomUi();
        Log.d(TAG, "<------ initView() ------" );
    }

    /**
     * Builds the title bar with three parts. Back and the title text use this activity's onClick.
     * The first right button toggles the popup menu. The shop button also uses onClick and stays
     * hidden until a vender-info reply reports a shop.
     */
    private void initTitleBar() {
        Log.d(TAG, "------ initTitleBar() ------>" );
        mViewTitleBar = findViewById(R.id.centerChat);
        mViewTitleBar.setVisibility(View.VISIBLE);

        // 1，左
        mLeftTitlebarButton = (ImageView) findViewById(R.id.leftImage);
        mLeftTitlebarButton.setVisibility(View.VISIBLE);
        mLeftTitlebarButton.setImageResource(R.drawable.jd_dongdong_sdk_titlebar_btn_back_seletor);
        mLeftTitlebarButton.setOnClickListener(this);
        // 2，中
        mCenterTitlebarTextView = (TextView) findViewById(R.id.jd_dongdong_sdk_title_text);
        mCenterTitlebarTextView.setOnClickListener(this);

        mTypeName = (TextView) findViewById(R.id.jd_dongdong_sdk_title_typename);
        mIsOnline = (ImageView) findViewById(R.id.jd_dongdong_sdk_title_online_status);

        // 3，右
        mToChatList = (ImageView) findViewById(R.id.firstRightImage);
        mToChatList.setImageResource(R.drawable.jd_dongdong_sdk_titlebar_right_btn_seletor);
        // Builds the popup the first time it is needed. After that each tap shows it 5 px below
        // the button, or dismisses it if it is already showing.
        mToChatList.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (popupwindow == null) {
                    initPopupWindowView();
                }
                if (popupwindow != null) {
                    if (popupwindow.isShowing()) {
                        popupwindow.dismiss();
                    } else {
                        popupwindow.showAsDropDown(v, 0, 5);
                    }
                }
            }
        });



        mToShop = (ImageView) findViewById(R.id.shopRightImage);
        mToShop.setOnClickListener(this);

        Log.d(TAG, "<------ initTitleBar() ------" );
    }

    // set "setting&break network" tips UI
    private void initNetworkBreakView() {
        // 4,Network break bar
        mNetWorkBreakPromptView = findViewById(R.id.jd_dongdong_sdk_tab_network_break_setting);
        mNetworkStatuTextView = (TextView) findViewById(R.id.tv_network_statu);
    }

    /**
     * Binds the authentication spinner and the list. The adapter and layout manager are attached
     * later, in initFrist.
     */
    @SuppressLint("InflateParams")
    private void initChatListView() {
        Log.d(TAG, "------ initChatListView() ------>" );
        mAuthProgressView = findViewById(R.id.jd_dongdong_sdk_loading_pb);
        mChatListView = (RecyclerView) findViewById(R.id.jd_dongdong_sdk_lv_chat);
        // Tells RecyclerView that changes to the adapter's content do not change the list's own
        // size, so it does not lay itself out again on every insert.
        mChatListView.setHasFixedSize(true);
        mChatListView.setItemAnimator(new DefaultItemAnimator());
        Log.d(TAG, "<------ initChatListView() ------" );
    }

    /**
     * chat bottom's view
     */
    private void initBottomUi() {
        // These views make up the recording overlay that the audio listener registered in onResume
        // shows and hides.
        Log.d(TAG, "------ initBottomUi() ------>" );
        mRecordIndicatorRl = (RelativeLayout) findViewById(R.id.jd_dongdong_sdk_audio_record_rl);
        mRecordTv = (TextView) findViewById(R.id.jd_dongdong_sdk_audio_record_tv);
        mRecordMiddleIv = (ImageView) findViewById(R.id.jd_dongdong_sdk_audio_record_middle_iv);
        mRecordTimeTv = (TextView) findViewById(R.id.jd_dongdong_sdk_audio_record_time_tv);
        Log.d(TAG, "<------ initBottomUi() ------" );
    }

    /**
     * Sets up the chat area. saveData runs first so that mVenderId is available to handleAction
     * and to the DB task. The adapter is attached before handleAction, because the globalask path
     * calls initData at once and notifies the adapter.
     */
    @SuppressLint("NewApi")
    private void initFrist() {
        Log.d(TAG, "------ initFrist() ------>" );
        saveData();

        // A status of 0 selects the offline icon, and any other value selects the online icon.
        mIsOnline.setImageResource(mPopWaiterStatus == 0 ? R.drawable.jd_dongdong_sdk_offline
                : R.drawable.jd_dongdong_sdk_online);
        // The window resizes when the keyboard opens, so the bottom bar stays visible, and the
        // keyboard is hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);// 压缩展示屏幕
        // The adapter is given the list and the RecyclerView. initData and initChatEditData later
        // pass it replacement lists.
        mChatAdapter = new ChatMsgViewAdapter(ActivityChatting.this, mChatListView, mChatDataArrays);
        mChatAdapter.enableFooter(true);
        mChatListView.setAdapter(mChatAdapter);
        mChatAdapter.setOnItemClickListener(new ChatMsgViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.d(TAG, "------ onItemClick() ------>");
                Log.d(TAG, "<------ onItemClick() ------");
            }

            @Override
            public void onItemLongClick(View view, int position) {
                Log.d(TAG, "------ onItemLongClick() ------>");
                Log.d(TAG, "<------ onItemLongClick() ------");
            }
        });
        // Decides by entry source whether history is loaded now or only after the account-info
        // reply.
        handleAction();

        // Database task. Image messages still marked as in progress are set to failed, unread rows
        // for the current account are acknowledged and marked read, and only then are unread rows
        // counted by user pin, so the count covers the other accounts. The badge is refreshed
        // through the handler.
        final DBTaskExecutor executor = DBTaskExecutor.getInstance();
        executor.execute(new Runnable() {
            public void run() {

                ChatMessageDao.getInst().updateProgressToSendFailChatMsg(mPin, AppSetting.getInst().mVenderId,
                        "image");
                handleUnReadMsg();
                unReadMsgNum = ChatMessageDao.getInst().getUnreadChatMsgNumber(mPin);
                mHandler.sendEmptyMessage(MSG_COUNT_GET_UNREDAD);
            }
        });
        // Hidden until MSG_COUNT_GET_UNREDAD finds a positive count.
        dd_activity_chat_new_msg_tv.setVisibility(View.GONE);

        mLayoutManager = new LinearLayoutManager(this);
        // Asks for the last row to be in view as the first position. The list is normally still
        // empty at this point, because history arrives later through initData.
        mLayoutManager.scrollToPosition(mChatAdapter.getCount() - 1);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mChatListView.setLayoutManager(mLayoutManager);

        // Pulling up at the top shows the placeholder row and, 500 ms later, MSG_STOP_LOADING
        // removes it and prepends the next older page.
        mEndlessRecyclerOnScrollListener2 = new EndlessRecyclerOnScrollListener2(mLayoutManager) {
            @Override
            public void onLoadMore() {
                Log.d(TAG, "------ onLoadMore() ------>");
                addLoadMoreProgressBar();
                mHandler.sendEmptyMessageDelayed(MSG_STOP_LOADING, 500);
                Log.d(TAG, "<------ onLoadMore() ------");
            }

            @Override
            public void onLastOffset(int lastOffset) {
                // Kept so the offset can be restored after the page has been inserted.
                mLastOffset = lastOffset;
            }
        };
        mChatListView.addOnScrollListener(mEndlessRecyclerOnScrollListener2);

        Log.d(TAG, "<------ initFrist() ------" );
    }

    /**
     * Shows the top loading row only when the list already holds at least one full page of 10
     * rows. Shorter lists have no older page to load, so nothing is inserted.
     */
    private void addLoadMoreProgressBar() {
        Log.d(TAG, "------ addLoadMoreProgressBar() ------>" );
        if (null != mChatDataArrays && mChatDataArrays.size() >= 10) {
            isLoadMore = true;
            // The null entry at index 0 is the placeholder. isLoadMore records that it is there,
            // so it is removed only once.
            mChatDataArrays.add(0, null);
            Log.d(TAG, "------ addLoadMoreProgressBar()  ,notifyItemInserted() ------" );
            mChatAdapter.notifyItemInserted(0);
        }
        Log.d(TAG, "<------ addLoadMoreProgressBar() ------" );
    }

    /**
     * Removes the placeholder, then prepends the next older page of stored rows and keeps the
     * previous first row on screen. Runs on the main thread through MSG_STOP_LOADING.
     */
    @SuppressWarnings("unchecked")
    private void removeLoadMoreProgressBar() {
        Log.d(TAG, "------ removeLoadMoreProgressBar() ------>" );
        if (isLoadMore) {
            mChatDataArrays.remove(0);
            Log.d(TAG, "------ removeLoadMoreProgressBar()  ,notifyItemRemoved() ------" );
            mChatAdapter.notifyItemRemoved(0);
            isLoadMore = false;
        }
        // Total number of stored rows for this user and account, used as the upper bound for
        // paging.
        int dbMsgCount = ChatMessageDao.getInst().getChatMsgNumber(UserInfo.getInst().mPin, AppSetting.getInst().mVenderId);
        Log.d("mSystemMsgNum ", String.valueOf(mSystemMsgNum));
        Log.d("mChatAdapter.getCount() ", String.valueOf(mChatAdapter.getCount()));
        Log.d("mRefreshMsgNum ", String.valueOf(mRefreshMsgNum));
        Log.d("mSystemMsgNum ", String.valueOf(mSystemMsgNum));
        // Stored rows currently shown: the adapter count minus the locally added rows.
        mRefreshMsgNum = mChatAdapter.getCount() - mSystemMsgNum;
        // At least one full page remains. The second and third arguments act as offset and count,
        // as in initData. Example: 35 stored and 10 shown gives offset 15 and count 10, so rows 15
        // to 24 are prepended. With 20 shown the offset becomes 5.
        if (mRefreshMsgNum + INCREMENTAL <= dbMsgCount) {
            List<Object> addDataList = ChatMessageDao.getInst().getChatMsgLimit(mPin, AppSetting.getInst().mVenderId,
                    dbMsgCount - mRefreshMsgNum - INCREMENTAL, INCREMENTAL, false);
            if (addDataList != null) {
                mChatDataArrays.addAll(0, addDataList);
            }
        } else if (mRefreshMsgNum < dbMsgCount) {
            // Same offset-and-count call, asking for the remaining rows from offset 0.
            List<Object> addDataList = ChatMessageDao.getInst().getChatMsgLimit(mPin, AppSetting.getInst().mVenderId,
                    0, dbMsgCount - mRefreshMsgNum, false);
            if (addDataList != null) {
                mChatDataArrays.addAll(0, addDataList);
            }
        }
        Log.d(TAG, "------ removeLoadMoreProgressBar()  ,notifyDataSetChanged() ------" );
        // A full refresh, because the rows were inserted at the front without notifying the
        // adapter row by row.
        mChatAdapter.notifyDataSetChanged();
        Log.d(TAG, "------ removeLoadMoreProgressBar()  ,scrollToPositionWithOffset() ------" );
        // Since mRefreshMsgNum was computed before the insert, this index equals the number of
        // rows just added, which is where the old first row now sits. Example: 20 rows after
        // adding 10 to 10 shown, with no local rows, gives 20 minus 10 minus 0, which is index 10.
        mLayoutManager.scrollToPositionWithOffset(mChatAdapter.getCount() - mRefreshMsgNum - mSystemMsgNum,
                mLastOffset);
        Log.d(TAG, "<------ removeLoadMoreProgressBar() ------" );
    }

    /**
     * 从数据库加载最近的聊天记录并初始化数据
     */
    public void initData() {
        // Replaces the list with the newest page of stored rows, keeps one order or product info
        // row from before the reload, scrolls to the end and then appends the locally built rows.
        // It does nothing unless the list exists and both the user pin and the account id are set.
        // The chat_vender_info reply and the globalask entry call it.
        Log.d(TAG, "------ initData() ------>" );

        if (null != mChatDataArrays && !TextUtils.isEmpty(mPin) && !TextUtils.isEmpty(AppSetting.getInst().mVenderId)) {
            TcpDownAnswer obj = null;
            if (mChatDataArrays.size() > 0) {
                // Looks for a row whose content is one of the two labels initaTmpData uses for its
                // info rows, so that it can be kept across the reload.
                for (Object object : mChatDataArrays) {
                    if (object instanceof TcpDownAnswer) {
                        TcpDownAnswer down = ((TcpDownAnswer) object);
                        if (down.body.content.equals("订单信息") || down.body.content.equals("商品信息")) {
                            obj = down;
                            break;
                        }
                    }
                }
            }

            // The old rows are cleared before the field is replaced with the list returned by the
            // DAO.
            mChatDataArrays.clear();
            int dbMsgCount = ChatMessageDao.getInst().getChatMsgNumber(UserInfo.getInst().mPin, AppSetting.getInst().mVenderId);

            Log.d(TAG, "ChatFragment: initData() dbMsgCount: " + dbMsgCount);
            // Start of the last page, never below 0. Example: 25 stored rows give start 15 and
            // count 10, and 4 stored rows give start 0 and count 4.
            int start = dbMsgCount - INCREMENTAL;
            if (start < 0) {
                start = 0;
            }
            mChatDataArrays = ChatMessageDao.getInst().getChatMsgLimit(mPin, AppSetting.getInst().mVenderId,
                    start, dbMsgCount - start, false);

            // Puts the kept info row back at the end and lowers the local-row count. initaTmpData
            // raises the count again if it adds a row of the same kind.
            if (null != obj) {
                mChatDataArrays.add(obj);
                mSystemMsgNum--;
            }

            // The adapter must receive the new list reference, because the field now points to a
            // different list object.
            if (null != mChatDataArrays && null != mChatAdapter) {
                Log.d(TAG, "------ initData()  ,notifyDataSetChanged() ------" );
                mChatAdapter.notifyDataSetChanged(mChatDataArrays);
            }
            if (mChatAdapter.getCount() > 0) {
                mChatListView.smoothScrollToPosition(mChatAdapter.getCount() - 1);
            }
        }

        // Runs after every history reload, so the entry info row and the transfer notice end up
        // after the stored history.
        initaTmpData();
        Log.d(TAG, "<------ initData() ------" );
    }

    /**
     * Appends the rows built from the entry context and counts each one in mSystemMsgNum, so
     * paging skips them. An order row is added straight away. A product row is built on
     * ActivityTaskExecutor, only once, and added through the handler. A pending transfer notice is
     * appended last.
     */
    public void initaTmpData() {
        // An order context takes precedence, so when both are present the product row is not built
        // in this call.
        if (mAskOrderInfo != null) {
            TcpDownAnswer tcpDownAnswer = (TcpDownAnswer)MessageFactory.createTcpDownAnswer(0,"common",
                    "订单信息", null, null, AppSetting.getInst().mVenderId, null, null, null);

            ChatMessage chatMessage = ProtocolConvertBeanUtils.convertTcpDownAnswer2ChatMessage(tcpDownAnswer);
            chatMessage.mIepOrderListBody = mAskOrderInfo;
            chatMessage.messageReadStatus = EnumMessageReadStatus.READ;
            mChatAdapter.addEntity(chatMessage);
            mSystemMsgNum++;
            mHandler.sendEmptyMessage(MSG_AUTO_SCROLL_SCREEN);
        } else if (null != mProductBody && null == mTempProductBody) {
            // Built off the main thread because FileUtils has to work out the local image cache
            // path. Only the final adapter change is posted back to mHandler.
            ActivityTaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    mTempProductBody = mProductBody;
                    TcpDownAnswer tcpDownAnswer = (TcpDownAnswer)MessageFactory.createTcpDownAnswer(0,"common",
                            "商品信息", null, null, AppSetting.getInst().mVenderId, null, null, null);

                    ChatMessage chatMessage = ProtocolConvertBeanUtils.convertTcpDownAnswer2ChatMessage(tcpDownAnswer);
                    chatMessage.mgProductBody = mProductBody;

                    // The image path is set only when the product has an image URL.
                    if(!TextUtils.isEmpty(chatMessage.mgProductBody.imgurl)){
                        chatMessage.mgProductBody.imgLocalPath = FileUtils.getImageCacheFilePath(chatMessage.mgProductBody.imgurl);
                    }

                    chatMessage.messageReadStatus = EnumMessageReadStatus.READ;
                    final ChatMessage row = chatMessage;
                    // The adapter is only changed on the main thread. The count is raised there
                    // too, next to the row it counts.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mChatAdapter.addEntity(row);
                            mHandler.sendEmptyMessage(MSG_AUTO_SCROLL_SCREEN);
                            mSystemMsgNum++;
                        }
                    });
                }
            });
        }

        // 添加转接消息并滚到最后
        if (null != mTransferMessage) {

            // Shown after the reloaded history so the transfer notice is the last row.
            mChatAdapter.addEntity(mTransferMessage);
            mHandler.sendEmptyMessage(MSG_AUTO_SCROLL_SCREEN);
            mSystemMsgNum++;
        }
    }

    @SuppressWarnings("unchecked")
    public void initChatEditData() {
        Log.d(TAG, "------ initChatEditData() ------>" );
        final DBTaskExecutor executor = DBTaskExecutor.getInstance();
        executor.execute(new Runnable() {
            public void run() {
                if (null != mChatDataArrays && !TextUtils.isEmpty(mPin)
                        && !TextUtils.isEmpty(AppSetting.getInst().mVenderId)) {
                    // The query runs on the DB thread. The list is replaced and the adapter told
                    // on the main thread.
                    int dbMsgCount = ChatMessageDao.getInst().getChatMsgNumber(UserInfo.getInst().mPin, AppSetting.getInst().mVenderId);
                    Log.d(TAG, "ChatFragment: initChatData() dbMsgCount: " + dbMsgCount);
                    // Same window as in initData. Example: 7 stored rows give start 0 and count 7.
                    int start = dbMsgCount - INCREMENTAL;
                    if (start < 0) {
                        start = 0;
                    }
                    final List<Object> list = ChatMessageDao.getInst().getChatMsgLimit(mPin, AppSetting.getInst().mVenderId,
                            start, dbMsgCount - start, false);

                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The old list is emptied before the field points to the new one, so
                            // the old object holds no stale rows.
                            mChatDataArrays.clear();
                            mChatDataArrays = list;
                            if (null != mChatAdapter && null != mChatDataArrays) {
                                mChatAdapter.notifyDataSetChanged(mChatDataArrays);
                                mHandler.sendEmptyMessage(MSG_AUTO_DATA_CHANGE_SCROLL_SCREEN);
                            }
                        }
                    });
                }
            }
        });
        Log.d(TAG, "<------ initChatEditData() ------" );
    }

    /**
     * @Title: saveData
     * @Description: 保存当前venderid到本地，为空时从本地读取
     */
    private void saveData() {
        // The "save_oppin" key lets the account id survive until onDestroy removes it. onPause
        // falls back to it whenever the shared setting is empty.
        try {
            if (TextUtils.isEmpty(AppSetting.getInst().mVenderId)) {
                AppSetting.getInst().mVenderId = SharePreferenceUtil.getInstance().getString("save_oppin");
            } else {
                SharePreferenceUtil.getInstance().commitString("save_oppin", AppSetting.getInst().mVenderId);
            }
        } catch (Exception e) {
            Log.e(TAG, "------ saveData() ------", e);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        Log.d(TAG, "------ onRestoreInstanceState() ------>" );
        super.onRestoreInstanceState(savedInstanceState);

        if (AppSetting.getInst().ipcTransferObject == null) {
            AppSetting.getInst().ipcTransferObject = (IpcTransferObject) savedInstanceState.getParcelable("data");
            Log.d(TAG, "------ onRestoreInstanceState(), get Parcelable: " + AppSetting.getInst().ipcTransferObject
                    + "------" );
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Log.d(TAG, "------ onSaveInstanceState() ------>" );
        super.onSaveInstanceState(outState);

        if (AppSetting.getInst().ipcTransferObject != null) {
            Log.d(TAG, "------ onSaveInstanceState(), set Parcelable: " + AppSetting.getInst().ipcTransferObject
                    + "------" );
            outState.putParcelable("data", AppSetting.getInst().ipcTransferObject);
        }
    }

    /**
     * Picks the start-up path from the entry object's from value. Without an entry object it only
     * logs, so no history is loaded and no account info is requested.
     */
    private void handleAction() {
        Log.d(TAG, "------ handleAction() ------>" );
        // 根据进入来源分别处理
        if (AppSetting.getInst().ipcTransferObject != null) {
            // The loading view is shown for every source except globalask. It is dismissed when
            // the chat_vender_info reply or its failure arrives.
            if(!"com.jd.start.dd.globalask".equals(AppSetting.getInst().ipcTransferObject.from)){
                showLoading();
            }

            // Global entry: history is shown at once and the title comes from the intent
            // arguments, then account info is requested with the current account id.
            if ("com.jd.start.dd.globalask"
                    .equals(AppSetting.getInst().ipcTransferObject.from)) {
                initData();

                String typeName = "";
                // Same type-to-label mapping as in the chat_vender_info handler. The default case
                // hides the label and leaves its text empty.
                switch (waiterType) {
                    case 2:
                    typeName = JdImSdkWrapper.getContext().getApplicationContext().getResources()
                            .getString(R.string.brand);
                    mTypeName.setBackgroundResource(R.drawable.jd_dongdong_sdk_brand_background_selector);
                    break;
                case 1:
                case 7:
                    typeName = JdImSdkWrapper.getContext().getApplicationContext().getResources()
                            .getString(R.string.shop);
                    mTypeName.setBackgroundResource(R.drawable.jd_dongdong_sdk_shop_background_selector);
                    break;
                case 3:
                    typeName = JdImSdkWrapper.getContext().getApplicationContext().getResources()
                            .getString(R.string.official);
                    mTypeName.setBackgroundResource(R.drawable.jd_dongdong_sdk_jd_background_selector);
                    break;
                default:
                    mTypeName.setVisibility(View.GONE);
                }
                mTypeName.setText(typeName);
                // Uses the account name, or the account id when no name was given.
                mCenterTitlebarTextView.setText(
                        TextUtils.isEmpty(venderName) ? AppSetting.getInst().mVenderId : venderName);
                // The reply still updates the name, type and other details, and calls initData
                // again.
                requestWaiterInfo();
            } else if ("com.jd.start.dd.entryask".equals(AppSetting.getInst().ipcTransferObject.from)) {
                // Unified entry: asks for account info with the entry's account id, entry, group,
                // product and order. History is loaded when the reply arrives.
                requestWaiterInfo(AppSetting.getInst().ipcTransferObject.unifiedEntry.venderId,
                        AppSetting.getInst().ipcTransferObject.unifiedEntry.entry,
                        AppSetting.getInst().ipcTransferObject.unifiedEntry.groupId,
                        AppSetting.getInst().ipcTransferObject.unifiedEntry.pid, null,
                        AppSetting.getInst().ipcTransferObject.unifiedEntry.orderId);
            }
        } else {
            Log.e("-------handleAction------", "AppSetting.getInst().ipcTransferObject is null");
        }
    }

    @Override
    public void onStart() {
        Log.d(TAG, "------ onStart() ------>" );
        super.onStart();
        Log.d(TAG, "<------ onStart() ------" );
    }

    /**
     * Clears notifications, asks the service for authentication state with order 257, shows the
     * spinner unless auth is known, and reloads the list after an edit. After super.onResume the
     * bottom fragment is looked up and the recording overlay is connected to it.
     */
    @Override
    public void onResume() {
        Log.d(TAG, "------ onResume() ------>" );

        try{
            // The try block means a failing notification cancel does not stop the resume.
            Notifier notifier = new Notifier(this);
            notifier.cancel();
        }catch (Exception e){
        }

        try {
            ServiceManager.getInst().sendOrder(257);
        } catch (Exception e) {
            Log.e(TAG, "------ exception: ", e);
        }
        // Only a positive auth event received earlier hides the spinner here. Otherwise it stays
        // visible until MSG_STOP_AUTH_PROGRESSBAR or a positive event arrives.
        if (isAuth) {
            mAuthProgressView.setVisibility(View.GONE);
        } else {
            mAuthProgressView.setVisibility(View.VISIBLE);
        }
        // The scroll listener's running total is reset to 0 before the list is replaced, so
        // load-more is not blocked by a count from the previous list.
        if (mFromEditChat) {
            mEndlessRecyclerOnScrollListener2.initPreviousTotal(0);
            initChatEditData();
        }
        super.onResume();
        // The reference is kept for onBackPressed. When the fragment is missing only a log is
        // written, and back presses fall through to the default behaviour.
        fragmentChatBottom = (FragmentChatBottom) getSupportFragmentManager().findFragmentById(
                R.id.jd_dongdong_sdk_bottom_bar);
        if (fragmentChatBottom == null) {
            Log.d(TAG, "------ fragmentChatBottom == null ------" );
        } else {
            // Drives the recording overlay. Start shows it with the animated microphone, moving
            // the finger switches between the cancel tip and the recording tip, and the end hides
            // it and either sends or deletes the file.
            fragmentChatBottom.setOnAudioRecordUIListener(new FragmentChatBottom.OnAudioRecordUIListener() {
                @Override
                public void onStarted() {
                    // The timer text starts at "0:00" for every new recording.
                    mRecordIndicatorRl.setVisibility(View.VISIBLE);
                    mRecordMiddleIv.setImageResource(R.drawable.jd_dongdong_sdk_chat_record_mic_1);
                    mRecordTv.setBackgroundDrawable(null);
                    mRecordTv.setText("手指上滑，取消发送");
                    startFrameAnim(mRecordMiddleIv);
                    mRecordTimeTv.setText("0:00");
                }

                @Override
                public void onChangeUi() {
                    mRecordIndicatorRl.setVisibility(View.GONE);
                    stopFrameAnim(mRecordMiddleIv);
                }

                @Override
                public void onTouchChange(boolean isShowCancelTip) {
                    // When the cancel tip is shown, a still stop image replaces the animation.
                    // Otherwise the animation starts again.
                    if (isShowCancelTip) {
                        stopFrameAnim(mRecordMiddleIv);
                        mRecordMiddleIv.setImageResource(R.drawable.jd_dongdong_sdk_record_middle_stop);
                        mRecordTv.setBackgroundDrawable(null);
                        mRecordTv.setText("松开手指，取消发送");
                    } else {
                        mRecordMiddleIv.setImageResource(R.drawable.jd_dongdong_sdk_chat_record_mic_1);
                        mRecordTv.setBackgroundDrawable(null);
                        startFrameAnim(mRecordMiddleIv);
                        mRecordTv.setText("手指上滑，取消发送");
                    }
                }

                @Override
                public void onEnded(int duration, String outputPath, boolean isCancel) {
                    // The overlay is always hidden, whether the recording was cancelled or not.
                    mRecordIndicatorRl.setVisibility(View.GONE);
                    stopFrameAnim(mRecordMiddleIv);

                    // A missing output file is ignored. A cancelled file is deleted, and any other
                    // file is queued as a voice message with its duration.
                    File file = new File(outputPath);
                    if (file.exists()) {
                        if (isCancel) {
                            file.delete();
                        } else {
                            sendFile(duration, "voice", outputPath, false);
                        }
                    }
                }

                @Override
                public void onShowCountDown(int countdown) {
                    // Zero-pads single-digit seconds. Example: 7 becomes "0:07" and 42 becomes
                    // "0:42".
                    String s = countdown < 10 ? "0:0" : "0:";
                    // Values outside 0 to 59 leave the time text unchanged.
                    if (countdown >= 0 && countdown < 60) {
                        mRecordTimeTv.setText(s + countdown);
                    }

                    // From 50 seconds on, shows how many seconds are left. Example: 55 gives 5.
                    if (countdown >= (MAX_TIME_INTERVAL - 10)) {
                        mRecordTv.setBackgroundDrawable(null);
                        mRecordTv.setText("你还可以说" + (MAX_TIME_INTERVAL - countdown) + "秒");
                    }
                }
            });
        }

        Log.d(TAG, "<------ onResume() ------" );
    }

    @Override
    public void onPause() {
        Log.d(TAG, "------ onPause() ------>" );
        // Clears the edit flag so the next resume does not reload the list unless the flag is set
        // again.
        mFromEditChat = false;
        mIsUnRead = false;

        final String tmpVenderId;
        // Uses the saved id when the shared setting is empty, so the cleanup still targets an
        // account.
        if (TextUtils.isEmpty(AppSetting.getInst().mVenderId)) {
            tmpVenderId = SharePreferenceUtil.getInstance().getString("save_oppin");
        } else {
            tmpVenderId = AppSetting.getInst().mVenderId;
        }

        final String s = tmpVenderId;
        // Runs on DBTaskExecutor. handleUnReadMsg reads mVenderId itself, while the draft and
        // evaluation calls use the id captured above.
        DBTaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                handleUnReadMsg();

                // Rows with the draft send status are deleted for this user and account.
                ChatMessageDao.getInst().deleteDraftChatMsg(UserInfo.getInst().mPin, s,
                        EnumMessageSendStatus.MSG__DRAFT.value());
                // 更新评价状态
                ChatMessageDao.getInst().updateChatMsgEva(UserInfo.getInst().mPin, s, "evaed",
                        "eva", "");
            }
        });

        super.onPause();
        Log.d(TAG, "<------ onPause() ------" );
    }

    @Override
    public void onStop() {
        Log.d(TAG, "------ onStop() ------>" );
        // 停止录音和语音播放
        AudioRecordController.stop();
        AudioTrackController.stop();
        super.onStop();
        Log.d(TAG, "<------ onStop() ------" );
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "------ onDestroy() ------>" );
        // Dismisses loadingFragment
        try {
            dismissLoading();
            // Deletes the stored offline-hint rows of kind "jimi" that handleVenderStatus inserts,
            // and the next line clears their timestamp key so the hint can appear again in a later
            // session.
            ChatMessageDao.getInst().deleteChatMsgByKind("jimi");
            SharePreferenceUtil.getInstance().commitString("noticeToJimi"+AppSetting.getInst().mVenderId,"");
            mAskOrderInfo = null;
            // Leaves the shared account id at the account of the last transfer, or null if no
            // transfer happened.
            AppSetting.getInst().mVenderId = mPendingWaiterPin;
            AppSetting.getInst().mPopWaiterNickname = null;
            TBoUpLoadExce.getInstance().setOnEventListener(null);
            SharePreferenceUtil.getInstance().remove("save_oppin");

            // Clears the four task executors and then every queued message and callback on
            // mHandler, so no timer or posted update runs after destroy.
            HttpTaskExecutor.getInstance().clearInstance();
            DBTaskExecutor.getInstance().clearInstance();
            ImageTaskExecutor.getInstance().clearInstance();
            ActivityTaskExecutor.getInstance().clearInstance();
            mHandler.removeCallbacksAndMessages(null);

            // The product, order and group of the entry apply to this session only, so they are
            // set to null.
            if (AppSetting.getInst().ipcTransferObject != null) {
                if (AppSetting.getInst().ipcTransferObject.unifiedEntry != null) {
                    AppSetting.getInst().ipcTransferObject.unifiedEntry.pid = null;
                    AppSetting.getInst().ipcTransferObject.unifiedEntry.orderId = null;
                    AppSetting.getInst().ipcTransferObject.unifiedEntry.groupId = null;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "------ : onDestroy ------", e);
        }

        super.onDestroy();
        Log.d(TAG, "<------ onDestroy() ------" );
    }

    /**
     * @Title: sendText
     * @Description: 发送消息
     * @param msgType 消息类型
     * @param content 消息内容
     * @param title 标题
     * @param image 图片
     * @param desc 简述
     */
    public void sendText(final String msgType, final String content, final String title, final String image,
                         final String desc) {
        // On DBTaskExecutor: checks that an account and an entry exist, builds the upstream ask
        // from the entry fields, removes drafts, sends it or marks it failed when offline, stores
        // it, updates the chat-list summary and shows it through addEntityOnUi. Empty content does
        // nothing.
        Log.d(TAG, "------ sendText() ------>" );
        final DBTaskExecutor executor = DBTaskExecutor.getInstance();
        executor.execute(new Runnable() {
            public void run() {
                // venderId或入口信息为空时无法发送消息
                if (TextUtils.isEmpty(AppSetting.getInst().mVenderId)||
                        null == AppSetting.getInst().ipcTransferObject || null == AppSetting.getInst().ipcTransferObject.unifiedEntry) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showShortToast(getString(R.string.no_service_tips));
                        }
                    });
                } else {
                // content is used three times as the message's content values. title, image and
                // desc are passed through for card-style messages.
                if (content.length() > 0) {
                    TcpUpAsk tcpUpAsk = (TcpUpAsk) MessageFactory.createTcpUpAsk(null, 0, msgType, content,
                            content, content,
                            AppSetting.getInst().ipcTransferObject.unifiedEntry.groupId, AppSetting.getInst().mVenderId,
                            AppSetting.getInst().ipcTransferObject.unifiedEntry.pid,
                            AppSetting.getInst().ipcTransferObject.unifiedEntry.orderId,
                                    AppSetting.getInst().ipcTransferObject.unifiedEntry.entry, waiterAppId, title, image, desc);

                        ChatMessage chatMessage = ProtocolConvertBeanUtils.convertTcpUpAsk2ChatMessage(tcpUpAsk);
                        chatMessage.messageReadStatus = EnumMessageReadStatus.READ;
                    ChatMessageDao.getInst().deleteDraftChatMsg(mPin, AppSetting.getInst().mVenderId,
                            EnumMessageSendStatus.MSG__DRAFT.value());

                    // When the network is unavailable, the message is stored as failed and is not
                    // sent, and no timers are armed.
                    if (!NetUtil.isNetworkAvailable()) {
                        chatMessage.messageSendStatus = EnumMessageSendStatus.MSG_FAILED;
                    } else {
                        chatMessage.messageSendStatus = EnumMessageSendStatus.MSG_SENDING;

                        // Handler calls are allowed from this worker thread. The 30 s timer starts
                        // the login again if no receipt comes, and the 60 s timer replaces any
                        // earlier one.
                        ServiceManager.getInst().sendMessage(tcpUpAsk);
                        mHandler.removeMessages(MSG_SEND_TIMEOUT_WHAT);
                        mHandler.sendEmptyMessageDelayed(MSG_SEND_TIMEOUT_WHAT, MSG_SEND_TIMEOUT_INTERVAL);// 30秒内未收到回执则重新登录
                        mHandler.removeMessages(MSG_NORESPONSE);
                        mHandler.sendEmptyMessageDelayed(MSG_NORESPONSE, MSG_NORESPONSE_INTERVAL); //设置一个1分钟提醒定时器
                            mIsReceiveMsg = false;
                    }

                    // The message is stored before it is shown. The chat-list entry records it as
                    // text, with the time from DateUtils.getServerTime and the current send
                    // status.
                    ChatMessageDao.getInst().saveChatMsg(UserInfo.getInst().mPin, chatMessage);
                    LastMessageDao.getInst().updateChatListItemMsg(UserInfo.getInst().mPin, AppSetting.getInst().mVenderId,
                            DateUtils.dateToLong(DateUtils.getServerTime()),
                            content, "text", chatMessage.messageSendStatus.value());

                    // The row is added on the main thread. The posted scroll message refreshes
                    // the adapter there.
                    addEntityOnUi(chatMessage, false);
                }
                }
            }
        });


        Log.d(TAG, "<------ sendText() ------" );
    }

    /**
     * @Title: sendFile
     * @Description: 发送文件（语音，图片）
     * @param duration 时长
     * @param msgType 消息类型
     * @param path 文件路径
     */
    public void sendFile(final int duration, final String msgType, final String path, final boolean isThumbnail) {
        // Same checks and storage as sendText, but the file path is used as content and as the
        // local path, and duration is passed through, so voice messages carry their length. Only
        // the 60 s timer is armed here, and drafts are not touched.
        Log.d(TAG, "------ sendFile() ------>" );
        Log.d(TAG, "------ sendFile + path is:" + path + " ------" );

        final DBTaskExecutor executor = DBTaskExecutor.getInstance();
        executor.execute(new Runnable() {
            public void run() {
                // venderId或入口信息为空时无法发送消息
                if (TextUtils.isEmpty(AppSetting.getInst().mVenderId)||
                        null == AppSetting.getInst().ipcTransferObject || null == AppSetting.getInst().ipcTransferObject.unifiedEntry) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showShortToast(getString(R.string.no_service_tips));
                        }
                    });
                } else {
                    // The path is used three times as the content values, and the card fields are
                    // null.
                    TcpUpAsk tcpUpAsk = (TcpUpAsk) MessageFactory.createTcpUpAsk(null, duration, msgType, path,
                                path, path,
                                AppSetting.getInst().ipcTransferObject.unifiedEntry.groupId, AppSetting.getInst().mVenderId,
                                AppSetting.getInst().ipcTransferObject.unifiedEntry.pid,
                                AppSetting.getInst().ipcTransferObject.unifiedEntry.orderId,
                                AppSetting.getInst().ipcTransferObject.unifiedEntry.entry, waiterAppId, null, null, null);

                ChatMessage chatMessage = ProtocolConvertBeanUtils.convertTcpUpAsk2ChatMessage(tcpUpAsk);
                    chatMessage.messageReadStatus = EnumMessageReadStatus.READ;

                // A thumbnail path is stored as thumbnailPath and any other path as file_path, so
                // the adapter knows which local file to show.
                if(isThumbnail){
                    chatMessage.thumbnailPath = path;
                } else{
                    chatMessage.file_path = path;
                }

                // The status depends only on whether the network is available: failed when
                // offline, sending otherwise. The row is stored in both cases.
                if (!NetUtil.isNetworkAvailable()) {
                    chatMessage.messageSendStatus = EnumMessageSendStatus.MSG_FAILED;
                    ChatMessageDao.getInst().saveChatMsg(UserInfo.getInst().mPin, chatMessage);
                } else {
                    chatMessage.messageSendStatus = EnumMessageSendStatus.MSG_SENDING;
                    ChatMessageDao.getInst().saveChatMsg(UserInfo.getInst().mPin, chatMessage);

                    mHandler.removeMessages(MSG_NORESPONSE);
                    mHandler.sendEmptyMessageDelayed(MSG_NORESPONSE, MSG_NORESPONSE_INTERVAL); //设置一个1分钟提醒定时器
                        mIsReceiveMsg = false;
                }
                // The UI update is posted before the chat-list summary is written, with msgType as
                // the summary type and the path as its text.
                addEntityOnUi(chatMessage, false);
                    LastMessageDao.getInst().updateChatListItemMsg(UserInfo.getInst().mPin, AppSetting.getInst().mVenderId,
                            DateUtils.dateToLong(DateUtils.getServerTime()),
                            path, msgType, chatMessage.messageSendStatus.value());
                }
            }
        });

        Log.d(TAG, "<------ sendFile() ------" );
    }

    /**
     * @param path
     * @param isThumbnail 是否为缩略图
     * @Title: sendImage
     * @Description: 发送图片
     */
    public void sendImage(String path, boolean isThumbnail) {
        // Checks before queuing an image: the path is not empty, FileType reports an image type,
        // the file name is at most 100 characters, and the file exists. Each failed check shows
        // its own toast and nothing is sent. Example: a 101-character file name gives
        // image_file_beyond.
        Log.d(TAG, "------ sendImage() ------>" );
        Log.d(TAG, "------ sendImage + path is:" + path + " ------" );
        if (!TextUtils.isEmpty(path)) {
            if (FileType.isImage(FileType.getTypeInt(path))) {
                File file = new File(path);
                // The length check looks at the file name only, not the whole path.
                if(file.getName().length() > 100){
                    ToastUtil.showShortToast(R.string.image_file_beyond);
                    return;
                }
                if (file.exists()) {
                    sendFile(0, "image", path, isThumbnail);
                } else {
                    ToastUtil.showShortToast(R.string.image_file_notfound);
                }
            } else {
                ToastUtil.showShortToast(R.string.not_image_file);
            }
        } else {
            ToastUtil.showShortToast(R.string.image_file_location_notfound);
        }
        Log.d(TAG, "<------ sendImage() ------" );
    }

    /**
     * @Title: senSysMsg
     * @Description: 发送系统消息
     * @param content 系统消息内容
     */
    public void senSysMsg(final String content) {
        // Shows text as a local incoming-style row for the current account. It is not stored or
        // sent, and is counted as a local row so paging ignores it.
        Log.d(TAG, "------ senSysMsg() ------>" );
        ActivityTaskExecutor.getInstance().execute(new Runnable() {
            public void run() {
                TcpDownAnswer tcpDownAnswer = (TcpDownAnswer)MessageFactory.createTcpDownAnswer(0,"common",
                       content, null, null, AppSetting.getInst().mVenderId, null, null, null);

                ChatMessage chatMessage = ProtocolConvertBeanUtils.convertTcpDownAnswer2ChatMessage(tcpDownAnswer);
                chatMessage.messageReadStatus = EnumMessageReadStatus.READ;

                addEntityOnUi(chatMessage, true);
            }
        });

        Log.d(TAG, "<------ senSysMsg() ------" );
    }

    /**
     * @Title: sendProductMsg
     * @Description: 发送商品跳转消息
     * @param msgType 消息类型
     * @param content 消息内容
     */
    public void sendProductMsg(final String msgType, final String content, final IepGetProduct.Body mProductBody) {
        // Like sendText, but the product body is attached to the stored row so the adapter can
        // show a product card. The content, usually the product URL from onActivityResult, is sent
        // as the message text and summary, with msgType as the summary type.
        Log.d(TAG, "------ sendProductMsg() ------>" );
        final DBTaskExecutor executor = DBTaskExecutor.getInstance();
        executor.execute(new Runnable() {
            @Override
            public void run() {


                if (TextUtils.isEmpty(AppSetting.getInst().mVenderId)||
                        null == AppSetting.getInst().ipcTransferObject || null == AppSetting.getInst().ipcTransferObject.unifiedEntry) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showShortToast(getString(R.string.no_service_tips));
                        }
                    });
                } else {
                    // Empty content sends nothing.
                    if (content.length() > 0) {
                        TcpUpAsk tcpUpAsk = (TcpUpAsk) MessageFactory.createTcpUpAsk(null, 0, msgType,
                                content, content, content,
                                AppSetting.getInst().ipcTransferObject.unifiedEntry.groupId, AppSetting.getInst().mVenderId,
                                AppSetting.getInst().ipcTransferObject.unifiedEntry.pid,
                                AppSetting.getInst().ipcTransferObject.unifiedEntry.orderId,
                                AppSetting.getInst().ipcTransferObject.unifiedEntry.entry, waiterAppId, null, null, null);

                ChatMessage chatMessage = ProtocolConvertBeanUtils.convertTcpUpAsk2ChatMessage(tcpUpAsk);
                chatMessage.messageReadStatus = EnumMessageReadStatus.READ;
                        // The parameter shadows the field of the same name, so the row gets the
                        // product passed in, not the entry product.
                        chatMessage.mgProductBody = mProductBody;


                ChatMessageDao.getInst().deleteDraftChatMsg(mPin, AppSetting.getInst().mVenderId,
                        EnumMessageSendStatus.MSG__DRAFT.value());

                if (!NetUtil.isNetworkAvailable()) {
                    chatMessage.messageSendStatus = EnumMessageSendStatus.MSG_FAILED;
                } else {
                    chatMessage.messageSendStatus = EnumMessageSendStatus.MSG_SENDING;

                    ServiceManager.getInst().sendMessage(tcpUpAsk);
                    mHandler.removeMessages(MSG_SEND_TIMEOUT_WHAT);
                    mHandler.sendEmptyMessageDelayed(MSG_SEND_TIMEOUT_WHAT, MSG_SEND_TIMEOUT_INTERVAL);// 30秒内未收到回执则重新登录
                    mHandler.removeMessages(MSG_NORESPONSE);
                    mHandler.sendEmptyMessageDelayed(MSG_NORESPONSE, MSG_NORESPONSE_INTERVAL); //设置一个1分钟提醒定时器
                    mIsReceiveMsg = false;
                }

                ChatMessageDao.getInst().saveChatMsg(UserInfo.getInst().mPin, chatMessage);
                LastMessageDao.getInst().updateChatListItemMsg(UserInfo.getInst().mPin, AppSetting.getInst().mVenderId,
                        DateUtils.dateToLong(DateUtils.getServerTime()),
                        content, msgType, chatMessage.messageSendStatus.value());

                addEntityOnUi(chatMessage, false);
                }
            }
            }
        });

        Log.d(TAG, "<------ sendText() ------" );
    }

    /**
     * @Title: sendWaiterStatusMsg
     * @Description: 发送获取服务人员状态
     * @param appId 小二app
     */
    private void sendWaiterStatusMsg(String appId) {
        // Sends one status request for the current account through the given app id. Nothing is
        // sent when there is no account id or the network is down. A NullPointerException while
        // building the message also cancels the polling timer.
        Log.d(TAG, "------ sendWaiterStatusMsg() ------>" );
        String waiterName = AppSetting.getInst().mVenderId;

        if (!TextUtils.isEmpty(waiterName)) {
            try {
                TcpUpWaiterStatus msg = (TcpUpWaiterStatus) MessageFactory.creatWaiterStatus(waiterName, appId);
                if (NetUtil.isNetworkAvailable()) {
                    ServiceManager.getInst().sendMessage(msg);
                }
            } catch (NullPointerException e) {
                mHandler.removeMessages(WAITER_STAUS_MESSAGE_WHAT);
            }

            Log.d(TAG, "<------ sendWaiterStatusMsg() ------" );
        }
    }

    /**
     * @Title: requestWaiterInfo
     * @Description: 获取服务人员信息
     * @param venderId 店小二pin
     * @param entry 入口
     */
    private void requestWaiterInfo(String venderId, String entry, String group_id, String sku, String shopId, String orderId) {
        // Asks the server for account details through the entry fields. The reply is handled in
        // the chat_vender_info branch of onServiceReceivedPacket. When offline, nothing is sent
        // and nothing is retried here.
        Log.d(TAG, "------ requestWaiterInfo() ------>" );
        TcpUpChatVenderInfo msg = (TcpUpChatVenderInfo) MessageFactory.createTcpUpChatVenderInfo(UserInfo.getInst().mPin,
                entry, venderId, group_id, sku, shopId, orderId);
        if (NetUtil.isNetworkAvailable()) {
            ServiceManager.getInst().sendMessage(msg);
        }
        Log.d(TAG, "<------ requestWaiterInfo() ------" );
    }

    /**
     * @Title: requestWaiterInfo
     * @Description: 获取服务人员信息
     */
    private void requestWaiterInfo() {
        // Same request with only the current account id, used after a global entry, a code 183
        // redirect or a transfer.
        Log.d(TAG, "------ requestWaiterInfo() ------>" );
        TcpUpChatVenderInfo msg = (TcpUpChatVenderInfo) MessageFactory.createTcpUpChatVenderInfo(UserInfo.getInst().mPin,
                null, AppSetting.getInst().mVenderId, null, null, null, null);
        if (NetUtil.isNetworkAvailable()) {
            ServiceManager.getInst().sendMessage(msg);
        }
        Log.d(TAG, "<------ requestWaiterInfo() ------" );
    }

    /**
     * @Title: sendChatEvalute
     * @Description: 发送评价
     * @param score 评价分数
     * @param comment 评语
     * @param view textView
     * @param msgId 信息id
     * @param evaId 评语id
     * @param from 评价来源
     */
    public void sendChatEvalute(String score, String comment, TextView view, String msgId, String evaId, String from) {
        // Remembers where the rating came from and, for the reply, the view and message id, then
        // sends the score, comment and evaluation id with the entry's group and product. Nothing
        // happens without an entry or an account id, and nothing is sent when offline.
        Log.d(TAG, "------ sendChatEvalute() ------>" );
        if (null != AppSetting.getInst().ipcTransferObject
                && null != AppSetting.getInst().ipcTransferObject.unifiedEntry &&
                !TextUtils.isEmpty(AppSetting.getInst().mVenderId)) {
            mFromWhere = from;
            mTmpView = view;
            mTmpMsgId = msgId;
            BaseMessage msg = MessageFactory.createTcpUpChatEvaluate(UserInfo.getInst().mPin, waiterAppId,
                    AppSetting.getInst().ipcTransferObject.unifiedEntry.groupId, AppSetting.getInst().mVenderId, score, comment,
                    evaId, AppSetting.getInst().ipcTransferObject.unifiedEntry.pid);
            if (NetUtil.isNetworkAvailable()) {
                ServiceManager.getInst().sendMessage(msg);
            }
            Log.d(TAG, "<------ sendChatEvalute() ------" );
        }
    }

    /**
     * Back finishes the screen and hides the keyboard. The title opens the account information
     * screen for result code 3. The comment button opens the rating dialog. The badge area opens
     * the chat list and closes this screen. The shop button has no action here.
     */
    @Override
    public void onClick(View v) {
        Log.d(TAG, "------ onClick() ------>" );
        if (this == null) {
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.leftImage) {
            finish();
            // Hides the keyboard for the tapped view after finish is called, so it does not stay
            // open over the previous screen.
            InputMethodUtils.hideImm(this, v);
        } else if (viewId == R.id.jd_dongdong_sdk_title_text) {
            Intent intent = new Intent(this, ActivityServiceInformation.class);
            intent.putExtra("venderName", venderName);
            intent.putExtra("p400", mP400);
            intent.putExtra("avatar", mAvatar);
            intent.putExtra("mShop", mShop);
            intent.putExtra("shopId", mShopId);


            startActivityForResult(intent,
                    OPEN_POP_INFO_CODE);
        } else if (viewId == R.id.jd_dongdong_sdk_tool_comment_btn) {
            FragmentEvaluate mCommentDialog = FragmentEvaluate.newInstance();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            mCommentDialog.show(ft, FragmentEvaluate.class.getName());

        } else if (viewId == R.id.dd_activity_chat_jump_chat_list_rl) {
            UIHelper.showChatList(this, null);
            finish();
        } else if (viewId == R.id.shopRightImage) {
        }
        Log.d(TAG, "<------ onClick() ------" );
    }

    /**
     * gallery , camera, pop onActivityResult
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles successful results for the info screen, the order and recent-product pickers and
        // the order list, then passes the result to each bottom fragment. A null data on those
        // codes returns early, so neither the fragment nor super sees the result.
        Log.d(TAG, "------ onActivityResult() ------>" );
        Log.d(TAG, "------ onActivityResult(), resultCode=" + resultCode + " ------" );

        if (this == null) {
            Log.d(TAG, "<------ onActivityResult() == null ------" );
            return;
        }

        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                // An OK result from the info screen clears both the backing list and the adapter.
                case OPEN_POP_INFO_CODE:
                    mChatDataArrays.clear();
                    mChatAdapter.clear();
                    break;
                case OPEN_MY_ORDER_CODE:
                    if (data != null) {
                        sendText("text", data.getStringExtra("order"), null, null, null);
                    } else {
                        return;
                    }
                    break;
                // The picked product arrives in a bundle under "mProduct". Its name, price and
                // image URL are copied into a new product body, and the "url" value becomes the
                // message content.
                case OPEN_RECENT_BUY_CODE:
                    if (data != null) {
                        Bundle bd = data.getBundleExtra("mProduct");
                        IepGetProduct.Body body = new IepGetProduct.Body();
                        body.name = bd.getString("mProductName");
                        body.price2 = bd.getString("mProductPrice");
                        body.imgurl = bd.getString("mProductUrl");
                        sendProductMsg("text", bd.getString("url"), body);
                    } else {
                        return;
                    }
                    break;
                case OPEN_RECENT_VIEW_CODE:
                    if (data != null) {
                        Bundle bundle = data.getBundleExtra("mProduct");
                        IepGetProduct.Body mProductBody = new IepGetProduct.Body();
                        mProductBody.name = bundle.getString("mProductName");
                        mProductBody.price2 = bundle.getString("mProductPrice");
                        mProductBody.imgurl = bundle.getString("mProductUrl");
                        sendProductMsg("text", bundle.getString("url"), mProductBody);
                    } else {
                        return;
                    }
                    break;
                case OPEN_ORDER_LIST_CODE:
                    if (data != null) {
                        sendText("text", data.getStringExtra("order"), null, null, null);
                    } else {
                        return;
                    }
                    break;
                default:
                    break;
            }
        }

        // Every FragmentChatBottom receives the result whatever its code or status, so the
        // gallery, camera and audio codes are handled there.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (null != fragments) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof FragmentChatBottom) {
                    FragmentChatBottom fragmentChatBottom = (FragmentChatBottom)fragment;
                    if(null != fragmentChatBottom){
                        fragmentChatBottom.onActivityResult(requestCode, resultCode, data);
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "<------ onActivityResult() ------" );
    }

    @Override
    public void onServiceSendPacket(BaseUpMessage packet) {
        Log.d(TAG, "------ onServiceSendPacket() ------>" );

        if (packet == null || this == null) {
            Log.d(TAG, "<------ onServiceSendPacket() ,packet is null ------" );
            return;
        }

        // Return early for every status except MSG_FAILED.
        if (packet.messageSendStatus != EnumMessageSendStatus.MSG_FAILED) {
            Log.d(TAG, "<------ onServiceSendPacket() ,messageSendStatus is MSG_FAILED ------" );
            return;
        }

        if (packet instanceof TcpUpAsk) {
            final List<Object> arrayList = mChatAdapter.getItems();// 获得adapter中的list集合
            if (arrayList != null && arrayList.size() > 0) {
                for (Object obj : arrayList) {
                    if (obj instanceof ChatMessage) {
                        ChatMessage chatMessage = (ChatMessage)obj;
                        // Every matching row is updated, and each match causes a full redraw.
                        if (chatMessage.id.equals(((TcpUpAsk)packet).id)) {
                            Log.d(TAG, "------ onServiceSendPacket() ,更新状态成功 ------" );
                            chatMessage.messageSendStatus = packet.messageSendStatus;

                            Log.d(TAG, "------ onServiceSendPacket() ,notifyDataSetChanged() ------" );
                            mChatAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }

        Log.d(TAG, "<------ onServiceSendPacket() ------" );
    }

    @Override
    public void onServiceReceivedPacket(final BaseMessage packet) {
        Log.d(TAG, "------ onServiceReceivedPacket() ------>" );
        Log.d(TAG, "------ onServiceReceivedPacket(), data: " + packet);

        if (packet == null || this == null) {
            return;
        }

        try {
            // Authentication finished, so the spinner is hidden through the handler.
            if (packet.type.equals("auth_result")) {
                Log.d(TAG, "------ onServiceReceivedPacket(),MESSAGE_DOWN_AUTH ------ " );
                mHandler.sendEmptyMessage(MSG_STOP_AUTH_PROGRESSBAR);
            } else if (packet.type.equals("chat_message")) {
                // An incoming answer. Empty ones are dropped, a chat-list entry missing its avatar
                // triggers an account info request, answers from other accounts only raise the
                // badge, and answers from the current account are shown and acknowledged.
                if (packet instanceof TcpDownAnswer) {
                    Log.d(TAG, "------ onServiceReceivedPacket(),MESSAGE_DOWN_ANSWER ------ " );

                    // Set before the empty-message check, so even a dropped empty answer counts as
                    // a response.
                    mIsReceiveMsg = true;

                    final TcpDownAnswer tcpDownAnswer = (TcpDownAnswer)packet;

                    // 过滤内容和链接都为空的消息
                    if (TextUtils.isEmpty(tcpDownAnswer.body.content) && TextUtils.isEmpty(tcpDownAnswer.body.url)) {
                        // An answer with neither content nor URL is never shown or counted.
                        return;
                    }

                        // Looks up the sender's chat-list entry. When its avatar is empty, account
                        // info is requested for that sender so the entry can be filled in.
                        Object obj = LastMessageDao.getInst().findChatListItem(UserInfo.getInst().mPin,
                                ((TcpDownAnswer)packet).body.chatinfo.venderId);

                        if (obj != null && obj instanceof LastMessage) {
                            LastMessage bodyRes = (LastMessage)obj;

                        if (TextUtils.isEmpty(bodyRes.avatar)) {
                            requestWaiterInfo(((TcpDownAnswer)packet).body.chatinfo.venderId, null, null, null, null, null);
                        }
                    }

                    // While the screen is active, an answer from the current account sets the icon
                    // to online and marks that account's stored rows read on the DB thread.
                    if (tcpDownAnswer.body.chatinfo.venderId.equals(AppSetting.getInst().mVenderId) && mIsUnRead) {
                        mIsOnline.setImageResource(R.drawable.jd_dongdong_sdk_online);
                        DBTaskExecutor.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                ChatMessageDao.getInst().updateChatMsgUnreadStatetoReadState(mPin,
                                        tcpDownAnswer.body.chatinfo.venderId);
                            }
                        });
                    }

                    // An answer from another account only raises the badge, using the same 1 to 9
                    // and "9+" rule as the handler. Example: going from 9 to 10 switches to "9+".
                    // The row is not added here.
                    if (!tcpDownAnswer.body.chatinfo.venderId.equals(AppSetting.getInst().mVenderId)) {
                        unReadMsgNum = unReadMsgNum + 1;
                        dd_activity_chat_new_msg_tv.setVisibility(View.VISIBLE);
                        if (unReadMsgNum > 0 && unReadMsgNum <= 9) {
                            dd_activity_chat_new_msg_tv.setBackgroundResource(R.drawable.jd_dongdong_sdk_chatlist_recent_newmessage_small);
                            dd_activity_chat_new_msg_tv.setText("" + unReadMsgNum);
                        } else if (unReadMsgNum > 9) {
                            dd_activity_chat_new_msg_tv.setBackgroundResource(R.drawable.jd_dongdong_sdk_chatlist_recent_newmessage_big);
                            dd_activity_chat_new_msg_tv.setText("9+");
                        }
                        return;
                    }

                    // The row is converted off the main thread and marked delivered. It is marked
                    // read only while the screen is active, and added through addEntityOnUi.
                    ActivityTaskExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            ChatMessage chatMessage = ProtocolConvertBeanUtils.convertTcpDownAnswer2ChatMessage(tcpDownAnswer);
                        if (mIsUnRead) {
                            chatMessage.messageReadStatus = EnumMessageReadStatus.READ;
                        }
                            chatMessage.messageSendStatus = EnumMessageSendStatus.MSG_SUCCESS;
                        addEntityOnUi(chatMessage, false);
                        }
                    });

                    // Sends a read acknowledgement and marks the rows read in the database on the
                    // calling thread, while the screen is active.
                    if (mIsUnRead) {
                        handleUnReadMsg();
                    }

                }
            } else if (packet.type.equals("chat_guide")) {
                // A chat_guide counts as a receipt for the sent message with the same id. The
                // relogin timer is cancelled and the message is marked successful in the adapter,
                // in the database and in the chat-list status.
                Log.d(TAG, "------ onServiceReceivedPacket(),MESSAGE_DOWN_CHAT_GUIDE ------ " );
                mIsReceiveMsg = true;
                mHandler.removeMessages(MSG_SEND_TIMEOUT_WHAT);
                mChatAdapter.setMsgState(packet.id, EnumMessageSendStatus.MSG_SUCCESS.value());
                DBTaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        ChatMessageDao.getInst().updateChatMsgSendState(packet.id, packet.mid,
                                EnumMessageSendStatus.MSG_SUCCESS.value());
                        LastMessageDao.getInst().updateChatListItemMsgStatus(UserInfo.getInst().mPin,
                                AppSetting.getInst().mVenderId, EnumMessageSendStatus.MSG_SUCCESS.value());
                    }
                });
                // Also shows a local row that lists the skill groups from the guide. It counts as
                // a local row.
                ActivityTaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (packet instanceof TcpDownChatGuide) {
                            TcpDownChatGuide result = (TcpDownChatGuide)packet;
                            ArrayList<TcpDownChatGuide.Body.Data> dataList = result.body.data;
                            TcpDownAnswer tcpDownAnswer = (TcpDownAnswer)MessageFactory.createTcpDownAnswer(0,"common",
                                    "技能组消息", null, null, AppSetting.getInst().mVenderId, null, null, null);

                        ChatMessage chatMessage = ProtocolConvertBeanUtils.convertTcpDownAnswer2ChatMessage(tcpDownAnswer);
                        if (null != dataList) {
                            // The group list is copied into a new ArrayList for the row. When the
                            // packet has no list, the field is left as the converter set it.
                            chatMessage.skillList = new ArrayList<>(dataList);
                        }
                        chatMessage.messageReadStatus = EnumMessageReadStatus.READ;

                        addEntityOnUi(chatMessage, true);
                        }
                    }
                });
            } else if (packet.type.equals("chat_message_result")) {
                // Send result: the same receipt handling as chat_guide, then the result code
                // decides what follows.
                Log.d(TAG, "------ onServiceReceivedPacket(),MESSAGE_DOWN_CHAT_MESSAGE_RESULT ------ " );
                mIsReceiveMsg = true;
                mHandler.removeMessages(MSG_SEND_TIMEOUT_WHAT);
                mChatAdapter.setMsgState(packet.id, EnumMessageSendStatus.MSG_SUCCESS.value());
                DBTaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        ChatMessageDao.getInst().updateChatMsgSendState(packet.id, packet.mid,
                                EnumMessageSendStatus.MSG_SUCCESS.value());
                        LastMessageDao.getInst().updateChatListItemMsgStatus(UserInfo.getInst().mPin,
                                AppSetting.getInst().mVenderId, EnumMessageSendStatus.MSG_SUCCESS.value());
                    }
                });
                if (packet instanceof TcpDownChatMessageResult) {
                    final TcpDownChatMessageResult result = (TcpDownChatMessageResult)packet;
                    // Codes 179, 180, 182, 184, 189 and 191 show the server's text as a local row.
                    // Code 1 records the server mid. Code 183 moves the chat. Codes 185, 186 and
                    // 187 show a row built from data.url. Any other code only leaves the receipt
                    // handling above.
                    switch (result.body.code) {
                        case 1:
                            if (!TextUtils.isEmpty(result.body.mid)) {
                                try {
                                    DBTaskExecutor.getInstance().execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Parses the mid as a long and stores it against the
                                            // local message id. The parse runs later on the DB
                                            // thread, outside the surrounding try.
                                            ChatMessageDao.getInst().updateChatMsgMid(Long.parseLong(result.body.mid),
                                                    result.id);
                                        }
                                    });
                                } catch (Exception e) {
                                    Log.e("onHandlePacket--->", "同步消息mid异常---" + e.toString());
                                }
                            }
                            break;
                        case 182:
                            senSysMsg(result.body.msg);
                            break;
                        case 180:
                            senSysMsg(result.body.msg);
                            break;
                        // Redirect result. With a new account id, the chat switches to that
                        // account and requests its info. Without one but with a URL, another
                        // screen is opened through an intent action.
                        case 183:// 分流返回
                            if (packet instanceof TcpDownChatMessageResult && result.body != null &&
                                    result.body.data != null) {
                                if (!TextUtils.isEmpty(result.body.data.venderId)) {
                                    // Switches the shared account, takes the group and app id when
                                    // present, clears the product and order context, and sets
                                    // mIsShunt so the info reply reloads history for the new
                                    // account.
                                    AppSetting.getInst().mVenderId = result.body.data.venderId;

                                    if (!TextUtils.isEmpty(result.body.data.groupId)) {
                                        AppSetting.getInst().ipcTransferObject.unifiedEntry.groupId = result.body.data
                                                .groupId;
                                    }
                                    if (!TextUtils.isEmpty(result.body.data.appId)) {
                                        waiterAppId = result.body.data.appId;
                                    }
                                    AppSetting.getInst().ipcTransferObject.unifiedEntry.pid = null;
                                    AppSetting.getInst().ipcTransferObject.unifiedEntry.orderId = null;
                                    mIsShunt = true;
                                    requestWaiterInfo();
                                } else {
                                    // The intent carries the entry as JSON under "action", with
                                    // source "app_im", the user pin, the current account id and,
                                    // if known, the entry product id.
                                    if (!TextUtils.isEmpty(result.body.data.url)) {
                                        try {
                                            Intent intent = new Intent("android.intent.action.pdj.jimi");
                                            IpcTransferObject ipcTransferObject = new IpcTransferObject();
                                            ipcTransferObject.unifiedEntry = new IpcTransferObject.UnifiedEntry();
                                            ipcTransferObject.source = "app_im";
                                            ipcTransferObject.pin = UserInfo.getInst().mPin;
                                            if (null != mProductBody) {
                                                ipcTransferObject.unifiedEntry.pid = mProductBody.pid;
                                            }
                                            ipcTransferObject.unifiedEntry.venderId = AppSetting.getInst().mVenderId;

                                            String json = GsonFactory.getInstance().toJson(ipcTransferObject);
                                            intent.putExtra("action", json);
                                            startActivity(intent);
                                        } catch (Exception e) {
                                            Log.e(TAG, "------ Exception: ", e);
                                        }
                                    }
                                }
                            }
                            break;
                        case 184:
                            senSysMsg(result.body.msg);
                            break;
                        case 179:
                            senSysMsg(result.body.msg);
                            break;
                        // Codes 185, 186 and 187 build the same row: data.url is both the content
                        // and the link, and the whole data block is attached as identifyBody.
                        case 186:
                            ActivityTaskExecutor.getInstance().execute(new Runnable() {
                                @Override
                                public void run() {
                                    TcpDownAnswer downAnswer = (TcpDownAnswer)MessageFactory.createTcpDownAnswer(0,"common",
                                            result.body.data.url, result.body.data.url, null, AppSetting.getInst().mVenderId, null, null, null);

                                ChatMessage chatMessage = ProtocolConvertBeanUtils.convertTcpDownAnswer2ChatMessage(downAnswer);
                                chatMessage.identifyBody = result.body.data;
                                chatMessage.messageReadStatus = EnumMessageReadStatus.READ;

                                addEntityOnUi(chatMessage, true);
                                }
                            });
                            break;
                        case 187:
                            ActivityTaskExecutor.getInstance().execute(new Runnable() {
                                @Override
                                public void run() {
                                    TcpDownAnswer downAnswer = (TcpDownAnswer)MessageFactory.createTcpDownAnswer(0,"common",
                                            result.body.data.url, result.body.data.url, null, AppSetting.getInst().mVenderId, null, null, null);

                                ChatMessage chatMessage = ProtocolConvertBeanUtils.convertTcpDownAnswer2ChatMessage(downAnswer);
                                chatMessage.identifyBody = result.body.data;
                                chatMessage.messageReadStatus = EnumMessageReadStatus.READ;

                                addEntityOnUi(chatMessage, true);
                                }
                            });
                            break;
                        case 185:
                            ActivityTaskExecutor.getInstance().execute(new Runnable() {
                                @Override
                                public void run() {
                                    TcpDownAnswer downAnswer = (TcpDownAnswer)MessageFactory.createTcpDownAnswer(0,"common",
                                            result.body.data.url, result.body.data.url, null, AppSetting.getInst().mVenderId, null, null, null);

                                ChatMessage chatMessage = ProtocolConvertBeanUtils.convertTcpDownAnswer2ChatMessage(downAnswer);
                                chatMessage.identifyBody = result.body.data;
                                chatMessage.messageReadStatus = EnumMessageReadStatus.READ;

                                addEntityOnUi(chatMessage, true);
                                }
                            });
                            break;
                        case 189:
                            senSysMsg(result.body.msg);
                            break;
                        case 191:
                            senSysMsg(result.body.msg);
                            break;
                        default:
                            break;
                    }
                }
            } else if (packet.type.equals("chat_has_waiter_online")) {
                // Account status reply: updates the icon and maybe the offline hint through
                // handleVenderStatus, then re-arms the 60 s polling timer so only one tick is
                // pending.
                Log.d(TAG, "------ onServiceReceivedPacket(),MESSAGE_DOWN_WAITER_SATUS ------ " );
                if (packet instanceof TcpDownWaiterStatus) {
                    TcpDownWaiterStatus tcpDownWaiterStatus = (TcpDownWaiterStatus)packet;
                    handleVenderStatus(tcpDownWaiterStatus);
                    mHandler.removeMessages(WAITER_STAUS_MESSAGE_WHAT);

                    // 1分钟后发消息
                    mHandler.sendEmptyMessageDelayed(WAITER_STAUS_MESSAGE_WHAT, WAITER_STAUS_MESSAGE_INTERVAL);


                }
            } else if (packet.type.equals("chat_transfer_notice")) {
                // Transfer notice: switches the account and queues the notice row, as
                // handleVenderSwitch does.
                Log.d(TAG, "------ onServiceReceivedPacket(),MESSAGE_DOWN_WAITER_SWITCH ------ " );
                if (packet instanceof TcpDownWaiterSwitch) {
                    TcpDownWaiterSwitch tcpDownWaiterSwitch = (TcpDownWaiterSwitch)packet;
                    handleVenderSwitch(tcpDownWaiterSwitch);
                }
            } else if (packet.type.equals("chat_vender_info")) {
                // Account info reply. It ends the loading view, adopts the returned account and
                // app id, reloads history, fetches evaluation questions when needed, starts status
                // polling, sends any preset text, and updates the title, type label and shop
                // button. It then refreshes the chat-list entry on the DB thread.
                Log.d(TAG, "------ onServiceReceivedPacket(),MESSAGE_DOWN_CHAT_VENDER_INFO ------ " );
                if (packet instanceof TcpDownChatVenderInfo) {
                    dismissLoading();
                    final TcpDownChatVenderInfo result = (TcpDownChatVenderInfo)packet;

                    if (null != result.body) {


                        if (!TextUtils.isEmpty(result.body.appId)) {
                            waiterAppId = result.body.appId;
                        }
                        // With a returned account id, the adapter, the entry object and the shared
                        // setting all switch to it, and history is reloaded in every branch below.
                        if (!TextUtils.isEmpty(result.body.venderId)) {
                            mChatAdapter.setmTmpVenderId(result.body.venderId);
                            // A chained assignment, so the entry object and the shared setting
                            // hold the same id.
                            AppSetting.getInst().ipcTransferObject.unifiedEntry.venderId = AppSetting.getInst().mVenderId = result.body.venderId;
                            // For sources other than globalask, the id is also saved under the
                            // user pin plus "verderId".
                            if (!"com.jd.start.dd.globalask"
                                    .equals(AppSetting.getInst().ipcTransferObject.from)) {
                                //保存小二PIN
                                SharePreferenceUtil.getInstance().commitString(UserInfo.getInst().mPin + "verderId",
                                        result.body.venderId);
                                // For globalask, a reload after a code 183 redirect also clears
                                // mIsShunt. Every other case reloads as well.
                                initData();
                            } else if ("com.jd.start.dd.globalask"
                                    .equals(AppSetting.getInst().ipcTransferObject.from) && mIsShunt) {
                                //分流后重新加载数据
                                mIsShunt = false;
                                initData();
                            } else {
                                initData();
                            }
                            handleEvaQuestion(result.body.venderId);
                        } else {
                            // Without an account id, a toast is shown and the problem is reported.
                            // The screen closes when no account is known yet. Otherwise evaluation
                            // questions are fetched for the current account.
                            ToastUtil.showShortToast(R.string.no_service);
                            TBoUpLoadExce.getInstance().upLoadExce(packet.type, "2", "tcp", "venderId is null",
                                    true, true);

                            if (TextUtils.isEmpty(AppSetting.getInst().mVenderId)) { //venderId 为空
                                finish();
                                return;
                            } else {
                                handleEvaQuestion(AppSetting.getInst().mVenderId);
                            }

                        }

                        if (!TextUtils.isEmpty(result.body.appId)) {
                            waiterAppId = result.body.appId;
                        } else {
                            TBoUpLoadExce.getInstance().upLoadExce(packet.type, "2", "tcp", "appId is null",
                                    true, true);
                        }
                        // One status request is sent now. The periodic timer is only armed when
                        // its reply arrives.
                        if (!TextUtils.isEmpty(waiterAppId)) {
                            sendWaiterStatusMsg(waiterAppId);
                        }

                        // Preset text from the entry is sent once both ids are known.
                        // handleDefContent then clears it, so a later reply does not send it
                        // again.
                        if (!TextUtils.isEmpty(result.body.venderId) && !TextUtils.isEmpty(result.body.appId)) {
                            String defContent = AppSetting.getInst().ipcTransferObject.unifiedEntry.content;
                            if (!TextUtils.isEmpty(defContent)) {
                                handleDefContent(defContent);
                            }
                        }
                        //显示type
                        waiterType = result.body.type;
                        // Type 0 leaves the label as it was. Other values use the same mapping as
                        // handleAction.
                        if (0 != waiterType) {
                            String typeName = "";
                            switch (waiterType) {
                                case 2:
                                    typeName = JdImSdkWrapper.getContext().getApplicationContext().getResources()
                                            .getString(R.string.brand);
                                    mTypeName.setBackgroundResource(
                                            R.drawable.jd_dongdong_sdk_brand_background_selector);
                                    break;
                                case 1:
                                case 7:
                                    typeName = JdImSdkWrapper.getContext().getApplicationContext().getResources()
                                            .getString(R.string.shop);
                                    mTypeName.setBackgroundResource(
                                            R.drawable.jd_dongdong_sdk_shop_background_selector);
                                    break;
                                case 3:
                                    typeName = JdImSdkWrapper.getContext().getApplicationContext().getResources()
                                            .getString(R.string.official);
                                    mTypeName.setBackgroundResource(R.drawable.jd_dongdong_sdk_jd_background_selector);
                                    break;
                                default:
                                    mTypeName.setVisibility(View.GONE);
                            }
                            mTypeName.setText(typeName);
                        }

                        //设置venderName
                        if (!TextUtils.isEmpty(result.body.venderName)) {
                                // The title shows the name when there is one, otherwise the id. An
                                // empty id leaves the title unchanged.
                                venderName = result.body.venderName;
                            mCenterTitlebarTextView.setText(result.body.venderName);
                                AppSetting.getInst().mPopWaiterVendername = venderName;
                        } else {
                            if (!TextUtils.isEmpty(result.body.venderId)){
                                mCenterTitlebarTextView.setText(result.body.venderId);
                            }

                        }
                            // These fields are forwarded to the information screen opened from the
                            // title. The avatar is replaced only when the reply has one.
                            mP400 = result.body.p400;
                            if (!TextUtils.isEmpty(result.body.avatar)) {
                                mAvatar = result.body.avatar;
                            }
                            mShopId = result.body.shopId;

                            mShop = result.body.mshop;

                            // The shop button is only ever made visible here. A false value does
                            // not hide it again.
                            if (mShop) {
                                mToShop.setVisibility(View.VISIBLE);
                            }

                    }

                    // The chat-list entry is refreshed only when both the app id and the name are
                    // known. For globalask the replaceChatItemWithOutTime variant is used, and the
                    // other sources use replaceChatItem.
                    DBTaskExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            if (null == result.body) {
                                return;
                            }
                            LastMessage lastMessage = new LastMessage();
                            lastMessage.venderId = result.body.venderId;
                            if (!TextUtils.isEmpty(waiterAppId) && !TextUtils.isEmpty(result.body.venderName)) {
                                lastMessage.appId = waiterAppId;
                                lastMessage.type = result.body.type;
                                lastMessage.venderName = result.body.venderName;
                                lastMessage.avatar = result.body.avatar;
                                if (!"com.jd.start.dd.globalask"
                                        .equals(AppSetting.getInst().ipcTransferObject.from)) {
                                    LastMessageDao.getInst().replaceChatItem(UserInfo.getInst().mPin, lastMessage);
                                } else {
                                    LastMessageDao.getInst().replaceChatItemWithOutTime(UserInfo.getInst().mPin,
                                            lastMessage);
                                }
                            }
                        }
                    });
                }
            } else if (packet.type.equals("chat_evaluate_question")) {
                // Evaluation questions: the time they were fetched is saved under the account id
                // as the key, the same key handleEvaQuestion checks for its 24-hour refresh. The
                // stored questions are then replaced.
                if (packet instanceof TcpDownChatEvaluateQuestion) {
                    final TcpDownChatEvaluateQuestion tcpDownChatEvaluateQuestion = (TcpDownChatEvaluateQuestion)
                            packet;
                    if (tcpDownChatEvaluateQuestion.body != null) {
                        //记录获取评价问题的时间
                        SharePreferenceUtil.getInstance().putString(AppSetting.getInst().mVenderId,
                                DateUtils.getServerTime());
                        DBTaskExecutor.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                EvaluateQuestionDao.getInst().deleteEvaluateQuestion(AppSetting.getInst().mVenderId);
                                EvaluateQuestionDao.getInst().saveEvaluateQuestions(
                                        AppSetting.getInst().mVenderId, tcpDownChatEvaluateQuestion.body);
                            }
                        });

                    } else {
                        //添加三条缺省的评价问题
                        final ArrayList<TcpDownChatEvaluateQuestion.Body> bodies = new ArrayList<TcpDownChatEvaluateQuestion
                                .Body>();
                        // When the body is null, three default questions with ids 2, 3 and 5
                        // replace the stored set.
                        TcpDownChatEvaluateQuestion.Body body = new TcpDownChatEvaluateQuestion.Body(2, "客服不熟悉业务");
                        bodies.add(body);
                        TcpDownChatEvaluateQuestion.Body body1 = new TcpDownChatEvaluateQuestion.Body(3, "客服态度不好");
                        bodies.add(body1);
                        TcpDownChatEvaluateQuestion.Body body2 = new TcpDownChatEvaluateQuestion.Body(5, "客服不回消息");
                        bodies.add(body2);
                        DBTaskExecutor.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                EvaluateQuestionDao.getInst().deleteEvaluateQuestion(AppSetting.getInst().mVenderId);
                                EvaluateQuestionDao.getInst().saveEvaluateQuestions(
                                        AppSetting.getInst().mVenderId, bodies);
                            }
                        });
                    }
                }
            } else if (packet.type.equals("chat_evaluate")) {
                // Evaluation result. For a rating from FragmentEvaluate the server's text becomes
                // a local row. For a rating from the adapter the text is shown in the remembered
                // view and saved against the remembered message id.
                if (packet instanceof TcpDownChatEvaluate) {
                    TcpDownChatEvaluate result = (TcpDownChatEvaluate)packet;
                    if (result != null && result.body != null) {
                        final String content = result.body.msg;
                        if (FragmentEvaluate.TAG.equals(mFromWhere)) {
                            ActivityTaskExecutor.getInstance().execute(new Runnable() {
                                @Override
                                public void run() {
                                    TcpDownAnswer tcpDownAnswer = (TcpDownAnswer)MessageFactory.createTcpDownAnswer(0,"common",
                                            content, null, null, AppSetting.getInst().mVenderId, null, null, null);

                                ChatMessage chatMessage = ProtocolConvertBeanUtils.convertTcpDownAnswer2ChatMessage(tcpDownAnswer);
                                chatMessage.messageReadStatus = EnumMessageReadStatus.READ;

                                addEntityOnUi(chatMessage, true);
                                }
                            });
                        } else if (ChatMsgViewAdapter.TAG.equals(mFromWhere)) {
                            // The view may be null, for example when onSendEvaluate passed none.
                            // Then only the database is updated.
                            if (mTmpView != null) {
                                mTmpView.setVisibility(View.VISIBLE);
                                mTmpView.setText(content);
                            }
                            DBTaskExecutor.getInstance().execute(new Runnable() {
                                @Override
                                public void run() {
                                    ChatMessageDao.getInst().updateEvaResult(UserInfo.getInst().mPin,
                                            AppSetting.getInst().mVenderId, mTmpMsgId, content);
                                }
                            });
                        }
                    }
                }
            } else if ("failure".equals(packet.type)) {
                // Server failure for an earlier request. A failed info request ends loading and
                // keeps the current account. A failed question request stores the same three
                // default questions. Every failure body is reported.
                if (packet instanceof TcpDownFailure) {
                    TcpDownFailure failure = (TcpDownFailure)packet;
                    if (null != failure && null != failure.body) {
                        if ("chat_vender_info".equals(failure.body.type)) {
                            dismissLoading();
                            if (!TextUtils.isEmpty(AppSetting.getInst().mVenderId)) {
                                AppSetting.getInst().ipcTransferObject.unifiedEntry.venderId = AppSetting.getInst().mVenderId;
                                handleEvaQuestion(AppSetting.getInst().mVenderId);
                            }
                        } else if ("chat_evaluate_question".equals(failure.body.type)) {
                            // The same three defaults, with ids 2, 3 and 5, as in the null-body
                            // case above.
                            final ArrayList<TcpDownChatEvaluateQuestion.Body> bodies = new ArrayList<TcpDownChatEvaluateQuestion
                                    .Body>();
                            TcpDownChatEvaluateQuestion.Body body = new TcpDownChatEvaluateQuestion.Body(2, "客服不熟悉业务");
                            bodies.add(body);
                            TcpDownChatEvaluateQuestion.Body body1 = new TcpDownChatEvaluateQuestion.Body(3, "客服态度不好");
                            bodies.add(body1);
                            TcpDownChatEvaluateQuestion.Body body2 = new TcpDownChatEvaluateQuestion.Body(5, "客服不回消息");
                            bodies.add(body2);
                            DBTaskExecutor.getInstance().execute(new Runnable() {
                                @Override
                                public void run() {
                                    EvaluateQuestionDao.getInst().deleteEvaluateQuestion(AppSetting.getInst().mVenderId);
                                    EvaluateQuestionDao.getInst().saveEvaluateQuestions(
                                            AppSetting.getInst().mVenderId, bodies);
                                }
                            });
                        }

                        // 上报TCPDownFailure,
                        TBoUpLoadExce.getInstance().upLoadExce(failure.body.type, "2", "tcp", failure.body.msg,
                                true, true);
                    }
                }

            } else if ("sys_msg".equals(packet.type)) {
                // System notices: 100 is a successful assignment and 101 is a leave-message
                // notice. The server's content is shown if present, otherwise a string resource
                // filled with the account name or id. Other codes are ignored.
                if (packet instanceof TcpDownSystemInfo) {
                    TcpDownSystemInfo tcpDownSystemInfo = (TcpDownSystemInfo)packet;
                    if(null != tcpDownSystemInfo.body){

                        switch (tcpDownSystemInfo.body.code) {
                            case 100://assignSuccess
                                if (!TextUtils.isEmpty(tcpDownSystemInfo.body.content)) {
                                    senSysMsg(tcpDownSystemInfo.body.content);
                                } else {
                                    senSysMsg(getString(R.string.assign_success_tips, TextUtils.isEmpty(venderName) ?
                                            AppSetting.getInst().mVenderId : venderName));
                                }
                                break;
                            case 101://leaveMessage
                                if (!TextUtils.isEmpty(tcpDownSystemInfo.body.content)) {
                                    senSysMsg(tcpDownSystemInfo.body.content);
                                } else {
                                    senSysMsg(getString(R.string.leave_message_tips, TextUtils.isEmpty(venderName) ?
                                            AppSetting.getInst().mVenderId : venderName));
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "------ onServiceReceivedPacket(): exception: ------", e);
        }
        Log.d(TAG, "<------ onServiceReceivedPacket() ------" );
    }

    /**
     * Acknowledges unread rows of the current account and marks them read. It runs on the calling
     * thread, which is the DB executor for initFrist and onPause.
     */
    private void handleUnReadMsg() {
        // Each unread row gives an ack entry with its mid, the current waiter app id and the
        // sender pin. One message carries them all.
        ArrayList<Object> objects = ChatMessageDao.getInst().getChatMsgUnRead(mPin, AppSetting.getInst().mVenderId);
        ArrayList<BaseMessage> baseMessages = new ArrayList<>();
        if (null != objects && objects.size() > 0) {
            for (Object object : objects) {
                if (object instanceof ChatMessage) {
                    ChatMessage chatMessage = (ChatMessage) object;
                    BaseMessage baseMessage = new BaseMessage();
                    baseMessage.mid = chatMessage.mid;
                    baseMessage.from = new BaseMessage.From();
                    baseMessage.from.app = waiterAppId;
                    baseMessage.from.pin = chatMessage.from.pin;
                    baseMessages.add(baseMessage);
                }
            }
            // The ack is sent only when there was at least one unread row.
            ServiceManager.getInst().sendMessage(MessageFactory.creatUpReadAckMsg(baseMessages, AppSetting
                    .getInst().mVenderId));
        }
        // These two updates run even when nothing was unread, so the chat-list unread count is
        // always reset to 0.
        ChatMessageDao.getInst().updateChatMsgUnreadStatetoReadState(mPin, AppSetting.getInst().mVenderId);
        LastMessageDao.getInst().updateChatListItemUnReadMsg(mPin, AppSetting.getInst().mVenderId, 0);
    }

    /**
     * Requests evaluation questions for an account when none were fetched yet, or when
     * DateUtils.getHourAndTestMinutesInterval reports more than 24 since the saved time. Example:
     * 25 triggers a new request, and 24 does not. Errors are only logged.
     */
    private void handleEvaQuestion(String venderId) {
        try {
            // The key is the account id itself, written by the chat_evaluate_question branch.
            String evaTime = SharePreferenceUtil.getInstance().getString(venderId);
            //不存在此记录，去服务器请求结果
            if (TextUtils.isEmpty(evaTime)) {
                BaseMessage baseMessage = MessageFactory.createTcpUpChatEvaluateQuestion(venderId);
                ServiceManager.getInst().sendMessage(baseMessage);
            } else { //存在此记录，判断是否超过24小时
                if (DateUtils.getHourAndTestMinutesInterval(evaTime) > 24) {
                    BaseMessage baseMessage = MessageFactory.createTcpUpChatEvaluateQuestion(venderId);
                    ServiceManager.getInst().sendMessage(baseMessage);
                }
            }
        } catch (Exception e) {
            Log.e("---handleEvaQuestion---", e.toString());
        }
    }


    /**
     * Finds the first status entry for the current account and sets the online icon. When the
     * account is offline, it may also add a stored local hint row, at most once per 24 hours per
     * account. The loop stops after the first match.
     */
    private void handleVenderStatus(TcpDownWaiterStatus msg) {
        Log.d(TAG, "------ handleVenderStatus() ------>" );
        if (null != msg && null != msg.body && msg.body.size() > 0) {
            for (TcpDownWaiterStatus.Body body : msg.body) {
                if (body.venderId.equals(AppSetting.getInst().mVenderId)) {
                    Log.d(TAG, "ChatFragment, body.status == 0" );
                    // online is 0 for offline and 1 for online.
                    if (body.online == 0) { // online = 0 为非上线， =1 为上线
                        mIsOnline.setImageResource(R.drawable.jd_dongdong_sdk_offline);

                        // The last time the hint was shown is kept under "noticeToJimi" plus the
                        // account id. onDestroy clears it and deletes the hint rows.
                        String jimiTime = SharePreferenceUtil.getInstance().getString("noticeToJimi" + AppSetting.getInst().mVenderId);
                        if (TextUtils.isEmpty(jimiTime)) {
                            Log.i(TAG, "jimiTime is null");
                            // 插入一条提示咨询JIMI的本地消息
                            TcpUpAsk tcpUpAsk = (TcpUpAsk) MessageFactory.createTcpUpAsk(null, 0, "jimi",
                                    "客服MM暂时不在呢，什么问题也可以咨询JIMI哦", null, null, null,
                                    AppSetting.getInst().mVenderId, null, null, null, waiterAppId, null, null, null);
                            // The time is saved as soon as the hint is created, so repeated
                            // offline status replies do not add it again.
                            SharePreferenceUtil.getInstance().commitString("noticeToJimi" + AppSetting.getInst().mVenderId, DateUtils.getServerTime());

                            ChatMessage message = ProtocolConvertBeanUtils.convertTcpUpAsk2ChatMessage(tcpUpAsk);
                                // The hint is stored and added to the adapter directly.
                                // setPreviousTotal(1) resets the scroll listener as addEntityOnUi
                                // does.
                                ChatMessageDao.getInst().saveChatMsg(UserInfo.getInst().mPin, message);
                            mChatAdapter.addEntity(message);
                                scrollToEnd();
                                mEndlessRecyclerOnScrollListener2.setPreviousTotal(1);
                        } else {
                            try {
                                int hour = DateUtils.getHourAndTestMinutesInterval(jimiTime);
                                // Example: a value of 25 adds another hint, and 24 or less adds
                                // nothing.
                                if (hour > 24) {
                                    Log.i(TAG, "jimiTime is > 24");
                                    // 插入一条提示咨询JIMI的本地消息
                                    TcpUpAsk tcpUpAsk = (TcpUpAsk) MessageFactory.createTcpUpAsk(null, 0, "jimi", "客服MM暂时不在呢，什么问题也可以咨询JIMI哦", null, null, null,  AppSetting.getInst().mVenderId, null, null, null, waiterAppId,null,null,null);
                                    SharePreferenceUtil.getInstance().commitString("noticeToJimi" + AppSetting.getInst().mVenderId, DateUtils.getServerTime());

                                    ChatMessage chatMessage = ProtocolConvertBeanUtils.convertTcpUpAsk2ChatMessage(tcpUpAsk);
                                    ChatMessageDao.getInst().saveChatMsg(UserInfo.getInst().mPin, chatMessage);

                                    mChatAdapter.addEntity(chatMessage);
                                    scrollToEnd();
                                    mEndlessRecyclerOnScrollListener2.setPreviousTotal(1);
                                }
                            } catch (Exception e) {
                                Log.e(TAG, "------ handleVenderStatus(): exception: ------", e);
                            }
                        }
                    } else{
                        // Any nonzero online value shows the online icon.
                        mIsOnline.setImageResource(R.drawable.jd_dongdong_sdk_online);
                    }
                    break;


                }
            }
            Log.d(TAG, "<------ handleVenderStatus() ------" );
        } else {
            Log.d(TAG, "<------ handleVenderStatus() == null ------" );
        }
    }

    /**
     * @Title: handleVenderSwitch
     * @Description: 处理转接相关业务场景
     * @param tcpDownWaiterSwitch
     * @return: void
     */
    private void handleVenderSwitch(TcpDownWaiterSwitch tcpDownWaiterSwitch) {
        // Applies a transfer. The shared account id and name are updated when given, a notice row
        // is built from the message or a default string, and it is stored in mTransferMessage
        // instead of being added now. Account info is then requested, and its reply reloads
        // history through initData, which appends the notice at the end.
        Log.d(TAG, "------ handleVenderSwitch() ------>" );
        if (null != tcpDownWaiterSwitch && null != tcpDownWaiterSwitch.body) {
            if (!TextUtils.isEmpty(tcpDownWaiterSwitch.body.venderId)) {
                AppSetting.getInst().mVenderId = tcpDownWaiterSwitch.body.venderId;
            }
            if (!TextUtils.isEmpty(tcpDownWaiterSwitch.body.venderName)) {
                AppSetting.getInst().mPopWaiterVendername = tcpDownWaiterSwitch.body.venderName;
            }

            String mTransTips;
            if(!TextUtils.isEmpty(tcpDownWaiterSwitch.body.msg)){
                mTransTips = tcpDownWaiterSwitch.body.msg;
            } else {
                mTransTips = getString(R.string.default_trans_tips);
            }
            TcpDownAnswer tcpDownAnswer = (TcpDownAnswer)MessageFactory.createTcpDownAnswer(0,"common",mTransTips,
                    null, null, AppSetting.getInst().mVenderId, null, null, null);

            // The row's account and mPendingWaiterPin both take the current id, so onDestroy
            // leaves the shared setting on the account of the transfer.
            tcpDownAnswer.body.chatinfo.venderId = mPendingWaiterPin = AppSetting.getInst().mVenderId;
            ChatMessage chatMessage = ProtocolConvertBeanUtils.convertTcpDownAnswer2ChatMessage(tcpDownAnswer);
            chatMessage.messageReadStatus = EnumMessageReadStatus.READ;

            mTransferMessage = chatMessage;
            requestWaiterInfo();
        }
        Log.d(TAG, "<------ handleVenderSwitch() ------" );
    }

    /**
     * Sends the entry's preset text once. Clearing it afterwards stops later info replies from
     * sending it again.
     */
    private void handleDefContent(String content) {
        Log.d(TAG, "------ handleDefContent() ------>" );
        sendText("text", content, null, null, null);
        AppSetting.getInst().ipcTransferObject.unifiedEntry.content = null;
        Log.d(TAG, " <------ handleDefContent() ------ " );
    }

    /**
     * @Title: scrollToEnd
     * @Description: 滑到底
     */
    private void scrollToEnd() {
        // Scrolls only when there are at least two rows, then always redraws, so rows added
        // through addEntity become visible even without a scroll.
        Log.d(TAG, "------ scrollToEnd() ------>" );
        if (mChatAdapter != null && mChatListView != null) {
            if (mChatAdapter.getCount() > 1) {
                Log.d(TAG, "------ scrollToEnd()  ,smoothScrollToPosition() ------" );
                mChatListView.smoothScrollToPosition(mChatAdapter.getCount() - 1);
            }
            Log.d(TAG, "------ scrollToEnd() ,notifyDataSetChanged() ------" );
            mChatAdapter.notifyDataSetChanged();
        }
        Log.d(TAG, "<------ scrollToEnd() ------" );
    }

    /**
     * Adds a row on the main thread, where the adapter list is read.
     */
    private void addEntityOnUi(final ChatMessage chatMessage, final boolean isSystemMsg) {
        // Worker-thread callers such as sendText, sendFile and the incoming-packet tasks rely on
        // this posting. Local rows passed with isSystemMsg raise mSystemMsgNum so paging ignores
        // them, and the scroll listener's total is reset to 1.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mChatAdapter.addEntity(chatMessage);
                mHandler.sendEmptyMessage(MSG_AUTO_SCROLL_SCREEN);
                if (isSystemMsg) {
                    mSystemMsgNum++;
                }
                mEndlessRecyclerOnScrollListener2.setPreviousTotal(1);
            }
        });
    }

    /**
     * Handles the auth-status and auto-scroll events. A false auth state schedules a retry after
     * one second, and a true one cancels the retry and hides the spinner. Auto-scroll scrolls to
     * the end 500 ms later, when the flag is true.
     */
    public void onEventMainThread(Intent intent) {
        if (null == intent) {
            return;
        }
        String tag = intent.getStringExtra("tag");
        if ("auth_status_tag".equals(tag)) {
            Bundle bundle = intent.getBundleExtra("bundle");
            if (null != bundle) {
                Log.d(TAG, "------ onEventMainThread(), bundle: " + bundle.toString() + " ------" );
                isAuth = bundle.getBoolean("auth_status_tag");
                if (!isAuth) {
                    mHandler.sendEmptyMessageDelayed(MSG_REQUEST_AUTH_STATUS, 1000);
                } else {
                    mHandler.removeMessages(MSG_REQUEST_AUTH_STATUS);
                    mAuthProgressView.setVisibility(View.GONE);
                }
                Log.d(TAG, "------ onEventMainThread(), isAuth: " + isAuth + " ------" );
            }
        } else if ("auto_scroll_screen_tag".equals(tag)) {
            Bundle bundle = intent.getBundleExtra("bundle");
            if (null != bundle) {
                Log.d(TAG, "------ onEventMainThread(), bundle: " + bundle.toString() + " ------" );
                boolean isAutoScrollScreen = bundle.getBoolean("auto_scroll_screen_tag");

                if(isAutoScrollScreen){
                    mHandler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL_SCREEN, 500);
                }
                Log.d(TAG, "------ onEventMainThread(), isAutoScrollScreen: " + isAutoScrollScreen + " ------" );
            }
        }
    }

    /**
     * Removes the pending camera-photo path, whether or not it was sent.
     */
    private void removeCameraPhoto() {
        Log.d(TAG, "------ removeCameraPhoto() ------>" );
        SharePreferenceUtil.getInstance().remove(CAMERAPHOTOKEY);
        Log.d(TAG, "<------ removeCameraPhoto() ------" );
    }

    /**
     * Passes a rating from FragmentEvaluate on with a null view and message id. Only the from
     * value decides how the reply is shown.
     */
    @Override
    public void onSendEvaluate(String score, String comment, TextView view, String msgId, String evaId, String from) {
        //发送评价
        this.sendChatEvalute(score, comment, null, null, evaId, from);
    }

    /**
     * 点击底部输入面板上方区域时，收起工具栏、表情栏和键盘。
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Touches are delivered first. On ACTION_DOWN, a touch above the top edge of the bottom
        // fragment's view closes its tool and emoji panels and hides the keyboard. Example: panel
        // top at 1500 and touch y at 800 close them, and touch y at 1600 does not.
        Log.d(TAG, "------ dispatchTouchEvent(event:" + event.getAction() + ") ------>" );

        boolean result = super.dispatchTouchEvent(event);

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float touchY = event.getY();

            int[] location = new int[2];

            List<Fragment> frags = getSupportFragmentManager().getFragments();
            if (null != frags) {
                for (Fragment f : frags) {
                    if (null != f && f instanceof FragmentChatBottom) {
                        FragmentChatBottom fragmentChatBottom = (FragmentChatBottom) f;

                        if (fragmentChatBottom.getView() != null) {
                            Log.d(TAG, "------ fragmentChatBottom.getView() != null ------" );
                            // The panel top is taken in window coordinates, so it can be compared
                            // with the event's y value.
                            fragmentChatBottom.getView().getLocationInWindow(location);
                            float panelY = location[1];
                            if (touchY < panelY) {
                                if (fragmentChatBottom.mIsToolShow) {
                                    fragmentChatBottom.hideToolPanelUI();
                                }

                                if (fragmentChatBottom.mIsSmilyShow) {
                                    fragmentChatBottom.hideSmileyUI();
                                }

                                View v = fragmentChatBottom.getActivity().getCurrentFocus();
                                fragmentChatBottom.hideKeyBoard(v);
                            }
                        } else {
                            Log.d(TAG, "------ fragmentChatBottom.getView() == null ------" );
                        }
                    }
                }
            }
        }

        Log.d(TAG, "------ dispatchTouchEvent.result: " + result + " ------" );
        return false;
    }

    @Override
    public void onBackPressed() {
        Log.d(TAG, "onBackPressed() ------>" );
        if (null != fragmentChatBottom) {
            if (fragmentChatBottom.mIsSmilyShow) {
                fragmentChatBottom.hideSmileyUI();
            } else if(fragmentChatBottom.mIsToolShow){
                fragmentChatBottom.hideToolPanelUI();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }

        Log.d(TAG, "onBackPressed() <------" );
    }

    /**
     * Converts a view's screen position into a rectangle. Example: a view at (100, 40) of size 60
     * by 50 gives (100, 40, 160, 90).
     */
    public static RectF calcViewScreenLocation(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new RectF(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    /**
     * Loads the recording animation into the view and starts it. The cast expects this resource to
     * load as an AnimationDrawable.
     */
    private void startFrameAnim(ImageView imageView) {
        Log.d(TAG, "------ startFrameAnim() ------>" );
        imageView.setImageResource(R.drawable.jd_dongdong_sdk_record_audio_play_anim);
        AnimationDrawable drawable = (AnimationDrawable) imageView.getDrawable();
        drawable.start();
        Log.d(TAG, "<------ startFrameAnim() ------" );
    }

    /**
     * Only an animated drawable is stopped and replaced with the first microphone frame. Any other
     * drawable is left as it is.
     */
    private void stopFrameAnim(ImageView imageView) {
        Log.d(TAG, "------ stopFrameAnim() ------>" );
        Drawable drawable = imageView.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
            imageView.clearAnimation();
            imageView.setImageResource(R.drawable.jd_dongdong_sdk_chat_record_mic_1);
        } else if (drawable instanceof BitmapDrawable) {
        }
        Log.d(TAG, "<------ stopFrameAnim() ------" );
    }

    /**
     * Builds the 400 by 320 pixel menu popup. It closes on an outside touch or the menu key, and
     * offers my orders, which returns with code 4, and recent views, which returns with code 5.
     */
    public void initPopupWindowView() {

        // 获取弹窗布局的视图
        View customView = getLayoutInflater().inflate(R.layout.jd_dongdong_sdk_dd_activity_chat_popwindow,
                null, false);
        // 创建PopupWindow实例,400,320分别是宽度和高度
        popupwindow = new PopupWindow(customView, 400, 320);
        // Lets touches outside the popup reach the touch listener below.
        popupwindow.setOutsideTouchable(true);
        // 自定义view添加触摸事件
        customView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The menu key closes the popup only while it is showing.
                if (keyCode == KeyEvent.KEYCODE_MENU && popupwindow.isShowing()) {
                    Log.d(TAG, "------ onKey() , dismiss ------>" );
                    popupwindow.dismiss();
                    Log.d(TAG, "<------ onKey() ------" );
                    return true;
                }
                return false;
            }
        });
        customView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.d(TAG, "------ onTouch() , dismiss------>" );
                float x = event.getRawX();
                float y = event.getRawY();

                // A touch inside the title button's screen rectangle is consumed and does not
                // close the popup. Any other touch closes it and is passed on.
                RectF rect = calcViewScreenLocation(mToChatList);
                boolean isInViewRect = rect.contains(x, y); //判断view区域在屏幕的Rect

                if (isInViewRect) {
                    Log.d(TAG, "------ dispatchTouchEvent, in pop window rect ------>" );
                    Log.d(TAG, "<------ dispatchTouchEvent.result: true ------" );
                    return true;
                }
                //隐藏弹窗
                if (popupwindow != null && popupwindow.isShowing()) {
                    popupwindow.dismiss();
                }

                Log.d(TAG, "------ dispatchTouchEvent, not in pop window rect ------>" );
                Log.d(TAG, "<------ onTouch() ------" );
                return false;
            }
        });
        // 获取弹窗布局中的控件
        View myOder = customView.findViewById(R.id.tv_my_order);
        View recentBrowser = customView.findViewById(R.id.tv_recent_browser);

        // 设置按钮的点击事件
        myOder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the order list for result code 4 and then closes the popup.
                // onActivityResult sends the chosen order as text.
                UIHelper.showMyOrderList(ActivityChatting.this, null, OPEN_MY_ORDER_CODE); //4
                if (popupwindow != null && popupwindow.isShowing()) {
                    popupwindow.dismiss();
                }
            }

        });
        recentBrowser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens recent views for result code 5 and then closes the popup. onActivityResult
                // sends the chosen product as a card message.
                UIHelper.showRecentView(ActivityChatting.this, null, OPEN_RECENT_VIEW_CODE); //5
                if (popupwindow != null && popupwindow.isShowing()) {
                    popupwindow.dismiss();
                }
            }
        });
    }

}

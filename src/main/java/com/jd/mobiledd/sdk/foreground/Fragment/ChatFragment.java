package com.jd.mobiledd.sdk.foreground.Fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jd.mobiledd.sdk.AppPreference;
import com.jd.mobiledd.sdk.JdImSdkWrapper;
import com.jd.mobiledd.sdk.asyncloadbitmap.ImageLoader;
import com.jd.mobiledd.sdk.asyncloadbitmap.ImageMgr;
import com.jd.mobiledd.sdk.foreground.ChatListTimerTask;
import com.jd.mobiledd.sdk.foreground.ForegroundAppSetting;
import com.jd.mobiledd.sdk.foreground.ForegroundPacketBroadcastListener;
import com.jd.mobiledd.sdk.foreground.ForegroundPacketListenerBroadcast;
import com.jd.mobiledd.sdk.foreground.adapter.ChatMsgViewAdapter;
import com.jd.mobiledd.sdk.foreground.adapter.CommetAdapter;
import com.jd.mobiledd.sdk.foreground.adapter.SlideMenuChatListAdapter;
import com.jd.mobiledd.sdk.foreground.adapter.SmilyPageAdapter;
import com.jd.mobiledd.sdk.foreground.audio.AudioButton;
import com.jd.mobiledd.sdk.foreground.view.EditeTextWithPastSmily;
import com.jd.mobiledd.sdk.foreground.view.GestureDetectView;
import com.jd.mobiledd.sdk.foreground.view.ViewByWatchConnectivity;
import com.jd.mobiledd.sdk.http.protocol.TBoChatList;
import com.jd.mobiledd.sdk.http.protocol.TBoEvaluate;
import com.jd.mobiledd.sdk.http.protocol.TBoGetProductInfo;
import com.jd.mobiledd.sdk.http.protocol.TBoLinkPop;
import com.jd.mobiledd.sdk.http.protocol.TBoRequestService;
import com.jd.mobiledd.sdk.http.protocol.TBoWaiterInfo;
import com.jd.mobiledd.sdk.message.MessageFactory;
import com.jd.mobiledd.sdk.message.request.TcpUpAsk;
import com.jd.mobiledd.sdk.utils.Log;
import com.jd.mobiledd.sdk.utils.SmileyParser;
import com.weltetia.dd.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * This is the chat screen fragment. It handles view clicks, incoming packet broadcasts, list item
 * clicks, gestures and sensor events.
 */
@SuppressLint({"ResourceAsColor", "NewApi"})
public class ChatFragment extends BaseFragment implements View.OnClickListener,
        ForegroundPacketBroadcastListener, AdapterView.OnItemClickListener,
        GestureDetectView.OnGestureListener, SensorEventListener {

    public static final String CAMERAPHOTOKEY = "photo";

    public static final int OPEN_GALLERY_REQUEST_CODE = 3;

    public static final int OPEN_CAMERA_REQUEST_CODE = 4;

    public static final int Msg_Send_Timeout_what = 5;

    // 10000 ms means a send is treated as timed out after 10 seconds.
    public static final int Msg_Send_Timeout_Interval = 10000;

    public static final int WAITER_STAUS_MESSAGE_WAHT = 200;

    // 60 * 1000 = 60000 ms, one minute between waiter status messages.
    public static final int WAITER_STAUS_MESSAGE_INTERVAL = 60 * 1000;

    // 10 * 60 * 1000 = 600000 ms, ten minutes.
    public static final int SYSTEM_MESSAGE_INTERVAL = 10 * 60 * 1000;

    public static final int SYSTEM_MESSAGE = 15;

    public static final int LINK_POP_WHAT = 12;

    private static final int INCREMENTAL = 10;

    private Dialog dia;

    public static final int OPEN_POP_INFO_CODE = 7;
    public static final int OPEN_MY_ORDER_CODE = 8;
    public static final int OPEN_RECENT_VIEW_CODE = 9;

    public static final int OPEN_CAMERA_VIEW_CODE = 10;
    private float f_proximiny;
    public static final int INIT_POP_DATA_WATH = 700;
    public static final int Request_ChatList_Key = 257;

    public static final int GO_EDIT_CHAT = 11;
    // This is shared by all instances of the fragment. onCreateView resets it to false.
    public static boolean fromEditChat = false;

    private static final String TAG = "ChatFragment";

    private static final int LINK_POP_SELLER_HANDLER_MSG = 800;

    private static int DELAY = 1000;

    public String mPin;

    // UI views
    private View mViewTitleBar;
    private View mViewBottomBar;

    // TitleBar views

    // left
    private View mLeftTitlebarButton;
    // center
    private TextView mCenterTitlebarTextView;
    private TextView mNetworkStatuTextView;
    // 人工客服按钮
    private ImageView mTiltleBarWaiterOnlineBtn;
    private TextView mTiltleBarMsgNum;
    // right
    private ImageView mRightTitlebarIv;

    // BottomBar views
    private LinearLayout mBottomBarTexLl;
    // 语音消息界面部件
    private AudioButton mAudioButton;
    // 停止发送语音界面
    private LinearLayout speekModeLl;
    private ImageView speekModeCloseIv;
    private TextView speekModeTv;
    // bootombar 部件
    private ImageButton mBtnToolMenu;
    private ImageButton mBtnSmiley;
    // 输入框
    private EditeTextWithPastSmily mEditTextContent;
    private TextView mImageViewMic, mImageViewCamera, mImageViewPicture,
            mImageViewComment;

    private View mChatSmilyLl;
    private LinearLayout mToolLl;

    private Button mRightBottombarButton;

    // center
    private PullToRefreshListView mChatListView;
    private ChatMsgViewAdapter mChatAdapter;
    private List<Object> mChatDataArrays;

    // 重连提示界面
    private View mNetWorkBreakPromptView;

    private SharedPreferences mSharedPreferences;

    private AudioManager am;
    private Button bottomBarAskBtn;
    private RelativeLayout bottomBarAskRl;
    private RelativeLayout bottomBarCommonRl;
    private SlideMenuChatListAdapter chatListAdapter;
    private ListView chatlist;
    private String[] commentContents;
    private Dialog commentDialog;
    private int commentScore;
    private String[] commentScores;
    private CommetAdapter commetAdapter;
    private TextView commetCancelBtn;
    private String commetContent;
    private ListView commetLv;
    private TextView commetOkBtn;
    private ArrayList<Object> list;
    private GestureDetectView mGestureDetect;
    private Drawable mOverlay;
    private String mPendingWaiterPin;
    private RelativeLayout mRecordIndicatorRl;
    private ImageView mRecordMiddleIv;
    private TextView mRecordTimeTv;
    private TextView mRecordTv;
    private SmilyPageAdapter mSmilyPageAdapter;
    private ViewPager mSmilyPager;
    private ArrayList<ImageView> mSmilyTagList;
    private LinearLayout mSmilyTagLl;
    String service_lineupNo;
    String service_lineupType;
    private ForegroundAppSetting setting;
    private LinearLayout slideLin;
    private SmileyParser sp;
    private ViewByWatchConnectivity viewByWatchConnectivity;
    private int startX = 0;
    private int currentX = 0;
    private int startY = 0;
    private int currentY = 0;
    private final int MAX_TIME_INTERVAL = 60;
    private ForegroundPacketListenerBroadcast mForegroundPacketRecevieBroadcast = new ForegroundPacketListenerBroadcast();
    private boolean waiterIsPop = false;
    private boolean isToolShow = false;
    private boolean isSmilyShow = false;
    private int systemMsgNum = 0;
    private boolean isMicBtnShow = false;
    private boolean isKeyBoardShow = false;
    private boolean isCommentDialogShow = false;
    private int refreshMsgNum = 0;
    private boolean bSendSystemMessage = false;
    private int unReadMsgNum = 0;
    private boolean shouldPlayingSound = true;
    private boolean isUnRead = true;
    private boolean isTransfer = false;
    private int times = 15;
    private HashMap<String, Object> map = new HashMap<>();
    private boolean isJdToPop = false;
    private TBoChatList mTBoChatList = new TBoChatList();
    private boolean isSendContent = false;
    TBoEvaluate mTBoEvaluate = new TBoEvaluate();
    private List<CommetAdapter.Comment> commentList = new ArrayList<>();

    // Dispatches send timeouts, periodic waiter status updates and deferred chat actions
    protected Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == Msg_Send_Timeout_what) {
                try {
                    Log.e(TAG, "ChatFragment msg time out and restart login setting.mgPin"
                            + setting.mgPin);
                    // On a send timeout the service is restarted with this fragment's mPin. Any
                    // failure is logged, not rethrown.
                    ForegroundAppSetting.getInst().getServiceMgr().startServiceWithPin(mPin);
                } catch (Exception e) {
                    Log.e(TAG, "Exception:ChatFragment msg time out and restart login->" + e.toString());
                }
            } else if (SYSTEM_MESSAGE == msg.what) {
                // This only raises the flag. The system message itself is sent wherever
                // bSendSystemMessage is checked.
                bSendSystemMessage = true;
            } else if (WAITER_STAUS_MESSAGE_WAHT == msg.what) {
                sendWaiterStatusMsg();
                // This message re-posts itself every WAITER_STAUS_MESSAGE_INTERVAL, so waiter
                // status is sent once a minute until the message is removed from mHandler.
                mHandler.sendEmptyMessageDelayed(WAITER_STAUS_MESSAGE_WAHT, WAITER_STAUS_MESSAGE_INTERVAL);
            } else if (INIT_POP_DATA_WATH == msg.what) {
                mMainFragment.dialog.dismiss();
                // If a conversation with the current pop waiter already exists, it is marked
                // visible (1). Otherwise a chat-list fetch is started so the item can be created.
                if (setting.db().isHasConversationItem(mPin, setting.mPopWaiterPin)) {
                    setting.db().setConversationItemIsShow(mPin, setting.mPopWaiterPin, 1);
                } else {
                    ChatListTimerTask.getInst().starGetChatList(getActivity());
                }
            } else if (LINK_POP_SELLER_HANDLER_MSG == msg.what) {
                // The launching action chooses the target: a shop ask links by vendor id, a
                // product ask by product id. Any other action does nothing.
                if ("com.jd.start.dd.shopask".equals(mMainFragment.action)) {
                    linkPop(null, null, null, mMainFragment.venderId, null);
                } else if ("com.jd.start.dd.productask".equals(mMainFragment.action)) {
                    linkPop(mMainFragment.pid, null, null, null, null);
                }
            } else if (msg.what == Request_ChatList_Key) {
                requestJdChatList();
            } else if (msg.what == LINK_POP_WHAT) {
                handleAction();
            }
        }
    };

    TBoRequestService mTBoRequestService = new TBoRequestService();
    TBoLinkPop mTBoLinkPop = new TBoLinkPop();
    TBoGetProductInfo mTBoGetProductInfo = new TBoGetProductInfo();
    TBoWaiterInfo mTBoWaiterInfo = new TBoWaiterInfo();
    boolean isLineup = false;
    private int LINK_POP_TIME_WHEN_AID_IS_NULL = 12;

    // Stores the downloaded avatar path and refreshes both lists
    private ImageLoader mBitmapLoader = new ImageLoader(getActivity(), new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            if (data != null) {
                String url = data.getString(ImageLoader.HANDLE_KEY_URL);
                String path = data.getString(ImageLoader.HANDLE_KEY_PATH);
                // The avatar path is stored only when both url and path came back. It is saved
                // under the current customer pin and pop waiter pin, and both lists are then
                // redrawn.
                if (url != null && path != null) {
                    setting.db().updateConversationItemAvatarLoacal(setting.mgPin,
                            setting.mPopWaiterPin, path);
                    ImageMgr.getInstance().getBitmapFromCache(path);
                    chatListAdapter.notifyDataSetChanged();
                    mChatAdapter.notifyDataSetChanged();
                }
            }
        }
    });

    private SensorManager _sensorManager = null;
    private Sensor mProximiny = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i(TAG, "ChatFragment->onCreate() ------>");
        // This is a static flag, so it survives between fragment instances. It is cleared on every
        // view creation.
        fromEditChat = false;
        View view = inflater.inflate(R.layout.jd_dongdong_sdk_chat_layout, container, false);
        initView(view);
        initFrist();
        // A cached photo path is resolved here. If the file still exists it is sent and the cache
        // cleared. If the path is stored but the file is gone, the stale entry is only removed.
        // The loading dialog is dismissed in both cases, and left alone when nothing was cached.
        if (hasCameraPhotoCacheAndFileExists()) {
            mMainFragment.dialog.dismiss();
        } else {
            Log.i(TAG, "ChatFragment: requestService()");
            if (hasCameraPhotoCache()) {
                removeCameraPhoto();
                mMainFragment.dialog.dismiss();
            }
        }
        return view;
    }

    // This is true for any non-empty stored path, whether or not the file still exists.
    private boolean hasCameraPhotoCache() {
        String strPhoto = mSharedPreferences.getString(CAMERAPHOTOKEY, null);
        return !TextUtils.isEmpty(strPhoto);

    }

    /**
     * 是否有拍照缓存且文件存在，存在则发送该图片并清除缓存
     */
    private boolean hasCameraPhotoCacheAndFileExists() {
        String strPhoto = mSharedPreferences.getString(CAMERAPHOTOKEY, null);
        Log.i(TAG, "ChatFragment: sendCameraPhoto --->strPhoto is ->"
                + strPhoto);
        // Any exception while checking or sending is swallowed and the method returns false.
        // onCreateView then treats the entry as stale and removes it.
        if (!TextUtils.isEmpty(strPhoto)) {
            // 如果缓存有地址，然后又判断文件是否存在
            try {
                File file = new File(strPhoto);
                if (file.exists()) {
                    Log.i(TAG,
                            "ChatFragment: onCreateView --->strPhoto is exists->");
                    // The image is sent before the cache is cleared. If sending throws,
                    // removeCameraPhoto is skipped here.
                    sendImage(strPhoto);
                    removeCameraPhoto();
                    return true;
                }
            } catch (Exception e) {
            }
        }

        return false;
    }

    /**
     * 删除拍照缓存
     */
    private void removeCameraPhoto() {
        Log.i(TAG, "ChatFragment: onCreateView --->remove()");
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.remove(CAMERAPHOTOKEY);
        // commit writes synchronously, so the removal is persisted before the next read of the
        // preferences.
        editor.commit();
    }

    /**
     * 缓存拍照地址
     */
    private void putCameraPhoto(String path) {
        // Null or empty paths are ignored, so a previously cached path stays in place.
        if (!TextUtils.isEmpty(path)) {
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putString(CAMERAPHOTOKEY, path);
            editor.commit();
        }
    }

    private void removeWaiter() {
        Log.i(TAG, "ChatFragment: onCreateView --->remove()");
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.remove("ask_skill_waiter");
        editor.commit();
    }

    private static String waiter;

    private void saveWaiter(String waiter) {
        // Null or empty names are ignored, so the previously saved waiter stays in place.
        if (!TextUtils.isEmpty(waiter)) {
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putString("ask_skill_waiter", waiter);
            editor.commit();
        }
    }

    // Returns null when no waiter has been saved.
    private String getWaiter() {
        return mSharedPreferences.getString("ask_skill_waiter", null);
    }

    private void sendSystemMsg() {

        String orderId = AppPreference.getOrderId(getActivity());
        Log.i(TAG, "ChatFragment.sendSystemMsg: orderId=" + orderId);
        String msgString = null;
        // Without an order id the notice carries only the customer pin. With one, the order number
        // is appended.
        if (TextUtils.isEmpty(orderId)) {
            msgString = String.format("顾客%s加入咨询", setting.mgPin);
        } else {
            msgString = String.format("顾客%s加入咨询，订单号%s", setting.mgPin, orderId);
        }

        Log.i(TAG, "ChatFragment.sendSystemMsg: msgString=" + msgString);

        // The recipient is the pop waiter's pin when the main fragment is in pop mode, otherwise
        // "jdserver.com".
        TcpUpAsk tcpUpAsk = (TcpUpAsk) MessageFactory.createTcpUpAsk(
                mMainFragment.waiterIsPop ? setting.mPopWaiterPin
                        : "jdserver.com", 0, 3, msgString);

        // Offline, nothing is sent and the system-message time is not updated. The time is stored
        // before the send call, so it advances even if sending fails afterwards.
        if (JdImSdkWrapper.isNetworkAvailable(getActivity())) {
            Log.i(TAG, "ChatFragment.sendSystemMsg: sendMessage=" + msgString);
            AppPreference.setSystemMsgTime(getActivity(),
                    AppPreference.getSystemTimeString());
            setting.getServiceMgr().sendMessage(tcpUpAsk);
        }

    }

}

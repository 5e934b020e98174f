/*
 * Runs one customer chat session, either with the fixed server account or with a shop waiter pin,
 * inside the activity held by mMainFragment. onCreateView binds the views in initView and then
 * calls initFrist, which registers the packet receiver, wires one shared HTTP listener in
 * initTask, builds the message adapter, and lets handleAction start the request that fits
 * mMainFragment.action. Results come back on that listener and on onHandlePacketMsg. Both write
 * shared state in ForegroundAppSetting (mPopWaiterPin, mgAskSkillGroupId, nicknames), the local
 * db, the message adapter and the slide-menu conversation list. mHandler holds the send timeout,
 * the waiter-status poll and the retries, and onDestroy detaches listeners and clears pending
 * messages.
 */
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
import com.jd.mobiledd.sdk.ui.adapter.CommetAdapter;
import com.jd.mobiledd.sdk.foreground.adapter.SlideMenuChatListAdapter;
import com.jd.mobiledd.sdk.ui.adapter.SmileyPageAdapter;
import com.jd.mobiledd.sdk.ui.audio.AudioButton;
import com.jd.mobiledd.sdk.ui.widget.EditeTextWithPastSmily;
import com.jd.mobiledd.sdk.foreground.view.GestureDetectView;
import com.jd.mobiledd.sdk.ui.widget.ViewByWatchConnectivity;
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
import android.content.Context;
import android.view.WindowManager;
import com.jd.mobiledd.sdk.config.DongdongConstant;
import com.jd.mobiledd.sdk.core.Notifier;
import com.jd.mobiledd.sdk.core.ServiceManager;
import com.jd.mobiledd.sdk.foreground.audio.AudioRecordController;
import com.jd.mobiledd.sdk.ui.audio.AudioTrackController;
import com.jd.mobiledd.sdk.utils.DateUtils;
import java.text.ParseException;
import android.content.Intent;
import android.os.Process;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.AbsListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jd.mobiledd.sdk.foreground.activity.SkillActivity;
import com.jd.mobiledd.sdk.utils.DialogFactory;
import android.net.Uri;
import android.provider.MediaStore;
import com.jd.mobiledd.sdk.ui.activity.ActivityPictureGallery;
import com.jd.mobiledd.sdk.foreground.activity.ChatListActivity;
import com.jd.mobiledd.sdk.foreground.activity.JDWaiterInfoActivity;
import com.jd.mobiledd.sdk.foreground.activity.PopWaiterInforActivity;
import com.jd.mobiledd.sdk.message.iep.receive.IepChatList;
import com.jd.mobiledd.sdk.message.receive.TcpDownAnswer;
import com.jd.mobiledd.sdk.monitor.ActivityDebugMonitor;
import com.jd.mobiledd.sdk.utils.FileUtils;
import com.jd.mobiledd.sdk.utils.InputMethodUtils;
import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import com.jd.mobiledd.sdk.foreground.activity.ActivityCameraReview;
import com.jd.mobiledd.sdk.foreground.activity.DongDongBaseActivity;
import com.jd.mobiledd.sdk.utils.FileType;
import com.jd.mobiledd.sdk.utils.SingleThreadPoolUtil;
import com.jd.mobiledd.sdk.utils.UploadAsyncTask;
import java.util.Map;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import com.jd.mobiledd.sdk.message.BaseMessage;
import com.jd.mobiledd.sdk.message.iep.receive.IepGetSkillGroup;
import com.jd.mobiledd.sdk.message.iep.receive.IepOrderList;
import com.jd.mobiledd.sdk.message.receive.TcpDownAskResult;
import com.jd.mobiledd.sdk.message.receive.TcpDownWaiterStatus;
import com.jd.mobiledd.sdk.message.receive.TcpDownWaiterSwitch;
import com.jd.mobiledd.sdk.utils.VibratorUtils;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.Toast;
import com.google.gson.Gson;
import com.jd.mobiledd.sdk.foreground.entity.IpcTransferObject;
import com.jd.mobiledd.sdk.http.HttpTaskRunner;
import android.content.IntentFilter;
import android.hardware.SensorEvent;
import com.jd.mobiledd.sdk.http.protocol.TBoShowJd;
import com.jd.mobiledd.sdk.message.request.TcpUpWaiterStatus;
import java.util.Iterator;

/**
 * The fragment is its own click, packet, list-item, gesture and proximity-sensor listener, so all
 * UI and network callbacks reach the same fields. Most state below is plain fields read across
 * these callbacks, so the order in which the callbacks fire matters more than any one method.
 */
@SuppressLint({"ResourceAsColor", "NewApi"})
public class ChatFragment extends BaseFragment implements View.OnClickListener,
        ForegroundPacketBroadcastListener, AdapterView.OnItemClickListener,
        GestureDetectView.OnGestureListener, SensorEventListener {

    // SharedPreferences key that holds the camera output path from the moment the camera is
    // launched until its result is handled. If the fragment is rebuilt in between, onCreateView
    // still finds the path and sends the photo.
    public static final String CAMERAPHOTOKEY = "photo";

    // Request code for the in-app picture gallery; its result carries image path lists that are
    // sent one by one.
    public static final int OPEN_GALLERY_REQUEST_CODE = 3;

    // Request code for the system camera; its result opens the review screen before anything is
    // sent.
    public static final int OPEN_CAMERA_REQUEST_CODE = 4;

    // Handler what posted ten seconds after each online sendText. If no answer cancels it first,
    // the handler restarts the service login for mPin.
    public static final int Msg_Send_Timeout_what = 5;

    // Ten seconds in milliseconds; sendText posts the timeout with an equal literal value.
    public static final int Msg_Send_Timeout_Interval = 10000;

    // Handler what for the waiter-status poll. Each time it is handled, it sends a status request
    // and posts itself again, so one post starts a loop that runs until it is removed.
    public static final int WAITER_STAUS_MESSAGE_WAHT = 200;

    // Poll period of the waiter-status loop: 60 × 1000 = 60,000 ms.
    public static final int WAITER_STAUS_MESSAGE_INTERVAL = 60 * 1000;

    // 10 × 60 × 1000 = 600,000 ms, the quiet time after the last ask or answer before
    // SYSTEM_MESSAGE fires.
    public static final int SYSTEM_MESSAGE_INTERVAL = 10 * 60 * 1000;

    // Handler what that only sets bSendSystemMessage; every ask echo or answer removes and reposts
    // it.
    public static final int SYSTEM_MESSAGE = 15;

    // Handler what that re-runs handleAction. It is posted two seconds after a request-service or
    // link result with code 3, while the retry budget in times lasts.
    public static final int LINK_POP_WHAT = 12;

    private static final int INCREMENTAL = 10;

    private Dialog dia;

    public static final int OPEN_POP_INFO_CODE = 7;
    public static final int OPEN_MY_ORDER_CODE = 8;
    public static final int OPEN_RECENT_VIEW_CODE = 9;

    public static final int OPEN_CAMERA_VIEW_CODE = 10;
    // Last proximity distance read in onSensorChanged.
    private float f_proximiny;
    // Handler what sent after a successful shop-waiter link. It closes the progress dialog and
    // makes sure the waiter's conversation row is shown.
    public static final int INIT_POP_DATA_WATH = 700;
    // Handler what that repeats the conversation-list request five seconds after a failed fetch.
    public static final int Request_ChatList_Key = 257;

    // Request code for the chat edit screen; its result only redraws the message list.
    public static final int GO_EDIT_CHAT = 11;
    // Static flag checked in onResume. When true, the messages are reloaded from the db.
    // onCreateView and onPause reset it to false.
    public static boolean fromEditChat = false;

    private static final String TAG = "ChatFragment";

    // Handler what used by linkPop to retry while no aid is set yet. The handler repeats the link
    // for the shop-ask or product-ask action only.
    private static final int LINK_POP_SELLER_HANDLER_MSG = 800;

    // One second. It is the linkPop retry delay and the pause before a pull-to-refresh is
    // completed.
    private static int DELAY = 1000;

    // Customer pin copied from setting.mgPin in initView. It is the owner key for most db calls in
    // this class.
    public String mPin;

    // UI views
    private View mViewTitleBar;
    private View mViewBottomBar;

    // TitleBar views

    // left
    private View mLeftTitlebarButton;
    // center
    private TextView mCenterTitlebarTextView;
    // Text shown with the network-break view; it is bound in initView.
    private TextView mNetworkStatuTextView;
    // 人工客服按钮
    private ImageView mTiltleBarWaiterOnlineBtn;
    // Badge shown next to the menu button when unread messages exist. initFrist shows it when the
    // db count is above zero, and answers from other conversations show it as they arrive.
    private TextView mTiltleBarMsgNum;
    // right
    private ImageView mRightTitlebarIv;

    // BottomBar views
    private LinearLayout mBottomBarTexLl;
    // 语音消息界面部件
    private AudioButton mAudioButton;
    // 停止发送语音界面
    private LinearLayout speekModeLl;
    // Close button of the speech-transcript strip; a tap hides the strip.
    private ImageView speekModeCloseIv;
    // Transcript text view handed to the message adapter together with its strip.
    private TextView speekModeTv;
    // bootombar 部件
    private ImageButton mBtnToolMenu;
    // Toggles between the smiley panel and the keyboard. Its background shows which one a tap will
    // bring up next.
    private ImageButton mBtnSmiley;
    // 输入框
    private EditeTextWithPastSmily mEditTextContent;
    // Tool panel entries: voice input, camera, gallery and rating.
    private TextView mImageViewMic, mImageViewCamera, mImageViewPicture,
            mImageViewComment;

    // Smiley panel container, shown and hidden only through showSmileyUI and hideSmileyUI so that
    // isSmilyShow stays in step.
    private View mChatSmilyLl;
    // Tool panel, shown and hidden through showToolPanelUI and hideToolPanelUI, which keep
    // isToolShow in step.
    private LinearLayout mToolLl;

    // Send button. It is visible only while the input has text; otherwise the tool button takes
    // its place.
    private Button mRightBottombarButton;

    // center
    private PullToRefreshListView mChatListView;
    // Adapter of the chat list. Locally built cards (welcome, offline tips, order or product info,
    // rating results) are added here without being stored in the db.
    private ChatMsgViewAdapter mChatAdapter;
    // List handed to mChatAdapter. initData and initChatEditData replace the reference with a
    // fresh db page and pass it on with notifyDataSetChanged(list).
    private List<Object> mChatDataArrays;

    // 重连提示界面
    private View mNetWorkBreakPromptView;

    // The private preferences file of the SDK client. It keeps the camera path, the ask-skill
    // waiter and the order and history launch flags.
    private SharedPreferences mSharedPreferences;

    // Audio manager whose mode the proximity sensor switches while audio plays through the
    // speaker.
    private AudioManager am;
    // Ask button that opens the skill picker in place of the input bar.
    private Button bottomBarAskBtn;
    // Bar that replaces the normal input bar when a new service request is due.
    private RelativeLayout bottomBarAskRl;
    // Normal input bar, hidden whenever the ask bar is shown.
    private RelativeLayout bottomBarCommonRl;
    // Adapter of the slide-menu conversation list. It is created once in initSlideMenuData and fed
    // with list.
    private SlideMenuChatListAdapter chatListAdapter;
    private ListView chatlist;
    // Labels of the rating options, read from a string array in getCommentData.
    private String[] commentContents;
    // Rating dialog; its list, OK and cancel views are bound in initView.
    private Dialog commentDialog;
    // Score chosen in the rating dialog, sent with the evaluation.
    private int commentScore;
    // Scores parallel to commentContents: index i of both arrays forms one option.
    private String[] commentScores;
    // Adapter of the rating options, built in initData over commentList.
    private CommetAdapter commetAdapter;
    // Cancel button of the rating dialog; it only dismisses the dialog.
    private TextView commetCancelBtn;
    // Label chosen in the rating dialog. When it is empty, commiteCommet falls back to the first
    // option.
    private String commetContent;
    // List view of the rating options inside the rating dialog.
    private ListView commetLv;
    // OK button of the rating dialog; it submits the rating and then dismisses the dialog.
    private TextView commetOkBtn;
    // Conversation entries shown in the slide menu, each an IepChatList.Body. It is replaced from
    // the db or from the server and extended as new pins send or receive messages.
    private ArrayList<Object> list;
    // Gesture view that reports swipes and taps. It intercepts touches only while the slide menu
    // is open.
    private GestureDetectView mGestureDetect;
    // Background of the slide overlay. Its alpha is 255 while the menu is open and 0 otherwise.
    private Drawable mOverlay;
    // Pin that onDestroy writes back into setting.mPopWaiterPin. It is set when a waiter switch or
    // a menu choice relaunches the chat, and stays null otherwise.
    private String mPendingWaiterPin;
    // Recording indicator shown while the audio button is held.
    private RelativeLayout mRecordIndicatorRl;
    // Middle image of the recording indicator; it carries the mic animation or the cancel icon.
    private ImageView mRecordMiddleIv;
    // Recording time text in the m:ss form.
    private TextView mRecordTimeTv;
    // Hint text under the recording indicator: the swipe-to-cancel hint, the release-to-cancel
    // hint or the seconds left.
    private TextView mRecordTv;
    // Pager adapter over the smiley data; it also fills mSmilyTagList with one page tag per page.
    private SmileyPageAdapter mSmileyPageAdapter;
    // Pager of smiley grids; its page listener highlights the matching page tag.
    private ViewPager mSmilyPager;
    // Page tag images, rebuilt each time initSmileyData runs.
    private ArrayList<ImageView> mSmilyTagList;
    // Container of the smiley page tags.
    private LinearLayout mSmilyTagLl;
    String service_lineupNo;
    String service_lineupType;
    // Shared SDK state: pins, the current waiter, the skill group and the db access used by almost
    // every method.
    private ForegroundAppSetting setting;
    // Slide-menu panel. It is GONE at start, VISIBLE while open, and INVISIBLE after the out
    // animation.
    private LinearLayout slideLin;
    // Smiley parser shared with the smiley panel for inserting and deleting smiley spans.
    private SmileyParser sp;
    // Banner shown while the network is down, switched by intNetView, onNetOn and onNetoff.
    private ViewByWatchConnectivity viewByWatchConnectivity;
    private int startX = 0;
    private int currentX = 0;
    private int startY = 0;
    private int currentY = 0;
    private final int MAX_TIME_INTERVAL = 60;
    // Receiver registered in registPacketListener. The same instance is handed to the message
    // adapter and to UploadAsyncTask, so their events reach this fragment's listener.
    private ForegroundPacketListenerBroadcast mForegroundPacketRecevieBroadcast = new ForegroundPacketListenerBroadcast();
    // Pop flag for a menu choice, set in onItemClick and passed on to processItemClicked. It is
    // separate from mMainFragment.waiterIsPop, which drives the current chat.
    private boolean waiterIsPop = false;
    // True while the tool panel is shown; the tool button toggles on it.
    private boolean isToolShow = false;
    // True while the smiley panel is shown; the smiley button toggles on it.
    private boolean isSmilyShow = false;
    // Count of locally built cards in the adapter that are not db rows. Pull-to-refresh subtracts
    // it from the adapter count to learn how many db messages are already shown, so each card
    // added without a db row must raise it.
    private int systemMsgNum = 0;
    // True while the audio button replaces the text input.
    private boolean isMicBtnShow = false;
    // Set by showKeyBoard and hideKeyBoard.
    private boolean isKeyBoardShow = false;
    // Checked before the rating dialog is shown.
    private boolean isCommentDialogShow = false;
    // Number of db messages currently shown, recomputed by pull-to-refresh as adapter count minus
    // systemMsgNum.
    private int refreshMsgNum = 0;
    // Set when SYSTEM_MESSAGE fires after ten quiet minutes, and cleared when an ask echo arrives.
    private boolean bSendSystemMessage = false;
    // Count of answers that arrived for other conversations while this chat was open, on top of
    // the db count read in initFrist.
    private int unReadMsgNum = 0;
    // Gate for the sound and vibration on incoming answers. onResume sets it and onPause clears it
    // while isTransfer is false.
    private boolean shouldPlayingSound = true;
    // True until the first onPause. While true, answers from the current waiter are marked read in
    // the db at once.
    private boolean isUnRead = true;
    // While false, onPause sends order 11 to the service manager and mutes alerts.
    private boolean isTransfer = false;
    // Retry budget shared by request-service code 3, link code 3 and failed conversation-list
    // fetches. Each retry consumes one of the 15, whichever request used it.
    private int times = 15;
    // Index from conversation id to the same object held in list. It is rebuilt whenever list is
    // replaced, so that incoming packets can update an entry without searching.
    private HashMap<String, Object> map = new HashMap<>();
    // Set when request-service result code 6 hands the chat over to a vendor waiter.
    private boolean isJdToPop = false;
    // Conversation-list request; its result is handled in the TBoChatList branch of initTask.
    private TBoChatList mTBoChatList = new TBoChatList();
    // Guards mMainFragment.content so it is sent at most once, even if several result codes or
    // link results arrive.
    private boolean isSendContent = false;
    // Rating request built by commiteCommet; its result adds a success or failure card.
    TBoEvaluate mTBoEvaluate = new TBoEvaluate();
    // Rating options built by getCommentData. Their checked flags are kept so that exactly the
    // tapped item is checked.
    private List<CommetAdapter.Comment> commentList = new ArrayList<>();

    // Dispatches send timeouts, periodic waiter status updates and deferred chat actions
    protected Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The send timeout only restarts the service login for mPin; a failure is logged and
            // nothing else is retried.
            if (msg.what == Msg_Send_Timeout_what) {
                try {
                    Log.e(TAG, "ChatFragment msg time out and restart login setting.mgPin"
                            + setting.mgPin);
                    ForegroundAppSetting.getInst().getServiceMgr().startServiceWithPin(mPin);
                } catch (Exception e) {
                    Log.e(TAG, "Exception:ChatFragment msg time out and restart login->" + e.toString());
                }
            } else if (SYSTEM_MESSAGE == msg.what) {
                // Records that ten minutes passed without an ask echo or an answer.
                bSendSystemMessage = true;
            } else if (WAITER_STAUS_MESSAGE_WAHT == msg.what) {
                // The status request is sent before the next poll is posted, so the loop keeps a
                // steady 60 s period. It stops only when the message is removed, as onDestroy and
                // a NullPointerException in sendWaiterStatusMsg do.
                sendWaiterStatusMsg();
                mHandler.sendEmptyMessageDelayed(WAITER_STAUS_MESSAGE_WAHT, WAITER_STAUS_MESSAGE_INTERVAL);
            } else if (INIT_POP_DATA_WATH == msg.what) {
                // Shown after a waiter is linked. If the db already holds the waiter's
                // conversation, it is unhidden; otherwise the list is fetched from the server so
                // the new waiter appears in the menu.
                mMainFragment.dialog.dismiss();
                if (setting.db().isHasConversationItem(mPin, setting.mPopWaiterPin)) {
                    setting.db().setConversationItemIsShow(mPin, setting.mPopWaiterPin, 1);
                } else {
                    ChatListTimerTask.getInst().starGetChatList(getActivity());
                }
            } else if (LINK_POP_SELLER_HANDLER_MSG == msg.what) {
                // Repeats the link with the vendor id for the shop-ask action or with the product
                // id for the product-ask action; any other action leaves this retry without
                // effect.
                if ("com.jd.start.dd.shopask".equals(mMainFragment.action)) {
                    linkPop(null, null, null, mMainFragment.venderId, null);
                } else if ("com.jd.start.dd.productask".equals(mMainFragment.action)) {
                    linkPop(mMainFragment.pid, null, null, null, null);
                }
            } else if (msg.what == Request_ChatList_Key) {
                // Retry of the conversation-list request queued after a failed fetch.
                requestJdChatList();
            } else if (msg.what == LINK_POP_WHAT) {
                // Retry of the whole connection step, queued two seconds after a code-3 result.
                handleAction();
            }
        }
    };

    // Request tasks live as fields for the whole fragment. Their input fields are set just before
    // execute(), and they share the listener installed in initTask.
    TBoRequestService mTBoRequestService = new TBoRequestService();
    TBoLinkPop mTBoLinkPop = new TBoLinkPop();
    TBoGetProductInfo mTBoGetProductInfo = new TBoGetProductInfo();
    TBoWaiterInfo mTBoWaiterInfo = new TBoWaiterInfo();
    boolean isLineup = false;
    // Budget of link retries while no aid is set. The post-decrement in linkPop posts a retry for
    // values 12 down to 1, so at most 12 retries run, about twelve seconds at DELAY.
    private int LINK_POP_TIME_WHEN_AID_IS_NULL = 12;

    // Avatar url mapped to the waiter id it was requested for
    private HashMap<String, String> mAvatarOwners = new HashMap<>();

    // Stores the downloaded avatar path and refreshes both lists
    private ImageLoader mBitmapLoader = new ImageLoader(getActivity(), new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            if (data != null) {
                String url = data.getString(ImageLoader.HANDLE_KEY_URL);
                String path = data.getString(ImageLoader.HANDLE_KEY_PATH);
                // The avatar path is stored only when both url and path came back. It is saved
                // under the current customer pin and the waiter it was requested for, and both
                // lists are then redrawn.
                if (url != null && path != null) {
                    String owner = mAvatarOwners.get(url);
                    setting.db().updateConversationItemAvatarLoacal(setting.mgPin,
                            owner != null ? owner : setting.mPopWaiterPin, path);
                    // Reading the bitmap once puts the new file into the image cache, so the
                    // adapters find it when they redraw below.
                    ImageMgr.getInstance().getBitmapFromCache(path);
                    chatListAdapter.notifyDataSetChanged();
                    mChatAdapter.notifyDataSetChanged();
                }
            }
        }
    });

    // Sensor service and proximity sensor found in initFrist. The listener is registered in
    // onResume and removed in onPause.
    private SensorManager _sensorManager = null;
    private Sensor mProximiny = null;

    // initView must run before initFrist, because initFrist uses setting, mPin, the views and the
    // preferences it binds. The camera check runs last because it may send an image through the
    // adapter initFrist creates. With a cached path whose file exists, the image is sent, the path
    // is cleared and the progress dialog is closed. With a cached path whose file is gone, only
    // the path is cleared and the dialog closed. With no path, the dialog stays for the pending
    // request to close.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i(TAG, "ChatFragment->onCreate() ------>");
        fromEditChat = false;
        View view = inflater.inflate(R.layout.jd_dongdong_sdk_fg_chat_layout, container, false);
        initView(view);
        initFrist();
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

    private boolean hasCameraPhotoCache() {
        // A missing key yields null, and both null and an empty string count as no cache.
        String strPhoto = mSharedPreferences.getString(CAMERAPHOTOKEY, null);
        return !TextUtils.isEmpty(strPhoto);

    }

    /**
     * 是否有拍照缓存且文件存在，存在则发送该图片并清除缓存
     */
    private boolean hasCameraPhotoCacheAndFileExists() {
        // Any exception while checking the file is swallowed and the method reports false, so the
        // caller treats it as no photo.
        String strPhoto = mSharedPreferences.getString(CAMERAPHOTOKEY, null);
        Log.i(TAG, "ChatFragment: sendCameraPhoto --->strPhoto is ->"
                + strPhoto);
        if (!TextUtils.isEmpty(strPhoto)) {
            // 如果缓存有地址，然后又判断文件是否存在
            try {
                File file = new File(strPhoto);
                if (file.exists()) {
                    Log.i(TAG,
                            "ChatFragment: onCreateView --->strPhoto is exists->");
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
        // commit() writes the removal at once, so a fragment rebuilt right after finds no stale
        // path.
        Log.i(TAG, "ChatFragment: onCreateView --->remove()");
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.remove(CAMERAPHOTOKEY);
        editor.commit();
    }

    /**
     * 缓存拍照地址
     */
    private void putCameraPhoto(String path) {
        // An empty path is ignored and any earlier value stays.
        if (!TextUtils.isEmpty(path)) {
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putString(CAMERAPHOTOKEY, path);
            editor.commit();
        }
    }

    // Clears the ask-skill waiter kept in preferences. initTask calls it for every request-service
    // result before the result is read.
    private void removeWaiter() {
        Log.i(TAG, "ChatFragment: onCreateView --->remove()");
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.remove("ask_skill_waiter");
        editor.commit();
    }

    // Static receiver pin shared by all instances. sendText and sendFile fall back to it when
    // setting.mPopWaiterPin is null, incoming alerts compare against it, and onItemClick checks it
    // to spot the current conversation.
    private static String waiter;

    // An empty name is not stored, so the previous waiter remains in preferences.
    private void saveWaiter(String waiter) {
        if (!TextUtils.isEmpty(waiter)) {
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putString("ask_skill_waiter", waiter);
            editor.commit();
        }
    }

    // Returns null when nothing was saved; initFrist copies the result into
    // setting.mgAskSkillWaiter.
    private String getWaiter() {
        return mSharedPreferences.getString("ask_skill_waiter", null);
    }

    // Builds a join notice with the customer pin and, when one is stored, the order id. It sends
    // the notice as type 3 to the shop waiter in pop mode or to the fixed server pin otherwise.
    // Without a network nothing is sent and no time is recorded. With a network the send time is
    // stored before sending, which is the value processSystemMsg checks before calling this again.
    private void sendSystemMsg() {

        String orderId = AppPreference.getOrderId(getActivity());
        Log.i(TAG, "ChatFragment.sendSystemMsg: orderId=" + orderId);
        String msgString = null;
        if (TextUtils.isEmpty(orderId)) {
            msgString = String.format("顾客%s加入咨询", setting.mgPin);
        } else {
            msgString = String.format("顾客%s加入咨询，订单号%s", setting.mgPin, orderId);
        }

        Log.i(TAG, "ChatFragment.sendSystemMsg: msgString=" + msgString);

        // createTcpUpAsk takes the receiver, a duration, a type and the content. Typed text uses
        // type 1, images 1 and audio 2 in sendFile, and this notice uses 3.
        TcpUpAsk tcpUpAsk = (TcpUpAsk) MessageFactory.createTcpUpAsk(
                mMainFragment.waiterIsPop ? setting.mPopWaiterPin
                        : "jdserver.com", 0, 3, msgString);

        if (JdImSdkWrapper.isNetworkAvailable(getActivity())) {
            Log.i(TAG, "ChatFragment.sendSystemMsg: sendMessage=" + msgString);
            AppPreference.setSystemMsgTime(getActivity(),
                    AppPreference.getSystemTimeString());
            setting.getServiceMgr().sendMessage(tcpUpAsk);
        }

    }

	// Second half of setup, and its order matters. initTask installs the shared listener before
	// handleAction can execute any request. The adapter is created before sendDefaultMsg, whose
	// sendText adds entries to it. The read-state update runs before the unread count, so the
	// title badge reflects what is still unread after this conversation is opened. The product-ask
	// and shop-ask actions skip initData here, because the link result in initTask loads the
	// messages once a waiter is known.
	private void initFrist() {

		Log.i("ChatFragment", "ChatFragment: initFrist() ---------->");
		// The receiver must be registered before any request goes out, or early packets for this
		// chat would not reach onHandlePacketMsg.
		registPacketListener(this);

		sp = SmileyParser.getInstance();

		_sensorManager = (SensorManager) getActivity().getSystemService(
				Context.SENSOR_SERVICE);
		mProximiny = _sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);

		am = (AudioManager) getActivity().getSystemService(
				Context.AUDIO_SERVICE);

		// Restores the ask-skill waiter stored by a previous session.
		setting.mgAskSkillWaiter = getWaiter();
		Log.d("ChatFragment", "ChatFragment,PopWaiterStatus:" + mMainFragment.mPopWaiterStatus);
		// For the fixed server pin, the online icon follows DateUtils' service-hours check. For a
		// shop waiter it follows the status passed by the host: 0 shows offline and any other
		// value shows online.
		if ("jdserver.com".equals(setting.mPopWaiterPin)) {
			mTiltleBarWaiterOnlineBtn
			.setImageResource(DateUtils.isJDWaiterOnline() ? R.drawable.jd_dongdong_sdk_online
					: R.drawable.jd_dongdong_sdk_offline);		
		}else{
		    mTiltleBarWaiterOnlineBtn
			.setImageResource(mMainFragment.mPopWaiterStatus==0 ? R.drawable.jd_dongdong_sdk_offline
					: R.drawable.jd_dongdong_sdk_online);
		}
		// Listener wiring must come before handleAction below, which may execute a request at
		// once.
		initTask();

		// The keyboard starts hidden, and the window resizes rather than pans when it opens, so
		// the input bar stays above it.
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		if (mChatDataArrays == null)
			mChatDataArrays = new ArrayList<Object>();
		Log.i("ChatFragment", "ChatFragment: initData() ---------->");
		// The adapter gets the list view, the receiver and the transcript strip, so it can scroll,
		// report upload events and show speech text without calling back into this fragment.
		mChatAdapter = new ChatMsgViewAdapter(getActivity(), this,
				mChatListView.getRefreshableView(), mChatDataArrays,
				mForegroundPacketRecevieBroadcast, speekModeLl, speekModeTv,
				mMainFragment.waiterIsPop, mMainFragment.mPopWaiterStatus);

		mChatListView.setAdapter(mChatAdapter);

		// 根据Action发送默认的订单或商品信息

		sendDefaultMsg();

		// Starts the connection path that fits mMainFragment.action; see handleAction.
		handleAction();

		// 判断那个接待
		String to = "";
		// Receiver for this chat: the shop waiter pin in pop mode, the fixed server pin otherwise.
		// It is also stored in the static waiter used as a fallback when the pop pin is null.
		if (mMainFragment.waiterIsPop) {
			to = setting.mPopWaiterPin;
		} else {
			to = "jdserver.com";
		}
		waiter = to;

		// Runs before any messages are loaded, so the state change it makes to this conversation's
		// rows shows in the first page.
		setting.db().updateProgressToSendFailChatMsg(mPin, to, 1);

		// Marks this conversation's messages read before the total below is counted, so the title
		// badge shows only what is unread elsewhere.
		setting.db().updateChatMsgUnreadStatetoReadState(mPin, to);

		unReadMsgNum = setting.db().getUnreadChatMsgNumber(mPin);
		mTiltleBarMsgNum.setVisibility(View.GONE);
		if (unReadMsgNum > 0)
			mTiltleBarMsgNum.setVisibility(View.VISIBLE);
		if (!"com.jd.start.dd.productask".equals(mMainFragment.action)
				&& !"com.jd.start.dd.shopask".equals(mMainFragment.action))
			initData();
	}

	@Override
	public void onDestroy() {
		Log.i("ChatFragment", "ChatFragment: onDestroy --->");

		isSendContent = false;

		try {
			setting.mgAskSkillWaiter = null;
			setting.mgAskOrderInfo = null;
			setting.mPopWaiterPin =mPendingWaiterPin;
			setting.mPopWaiterNickname = null;
			
			mHandler.removeMessages(Msg_Send_Timeout_what);
			mHandler.removeMessages(WAITER_STAUS_MESSAGE_WAHT);
			mHandler.removeMessages(INIT_POP_DATA_WATH);

			mTBoRequestService.setOnEventListener(null);
			mTBoLinkPop.setOnEventListener(null);
			mTBoEvaluate.setOnEventListener(null);
			mTBoGetProductInfo.setOnEventListener(null);
			mTBoRequestService.cancel();
			mTBoLinkPop.cancel();
			mTBoEvaluate.cancel();
			mTBoGetProductInfo.cancel();

			mTBoWaiterInfo.setOnEventListener(null);
			mTBoWaiterInfo.cancel();
			mHandler.removeMessages(LINK_POP_SELLER_HANDLER_MSG);
			mTBoChatList.setOnEventListener(null);
			mTBoChatList.cancel();
			mHandler.removeMessages(Request_ChatList_Key);

			unregistPacketListener(this);

		} catch (Exception e) {
			Log.d("ChatFragment: onDestroy -", "" + e);
		}
		super.onDestroy();
	}

	@Override
	public void onResume() {
		hideToolPanelUI();
		hideSmileyUI();
		hideQuickReply();
		try {
			ForegroundAppSetting.getInst().getServiceMgr();
			if (ServiceManager.appContext() == null) {
				android.os.Process.killProcess(android.os.Process.myPid());
				super.onResume();
				return;
			}
			ForegroundAppSetting.getInst().getServiceMgr().sendOrder(10);
			Notifier nn = new Notifier(getActivity());
			nn.cancel();
			shouldPlayingSound = true;
		} catch (Exception e) {

		}

		_sensorManager.registerListener(this, mProximiny, SensorManager.SENSOR_DELAY_NORMAL);
		if (fromEditChat) {
			initChatEditData();
		}
		super.onResume();
	}

	// Sets the title and starts the request that fits mMainFragment.action; it returns at once
	// when the fragment is detached. In pop mode the title is "vendor|name" or "brand|name", with
	// the nickname taking precedence over the pin: vendor "A", no nickname and pin "w1" give
	// "A|w1". Without a vendor or brand, the bare name is shown and the waiter info is requested
	// to complete it. Every pop-mode path ends by polling the waiter status. In server mode the
	// action chooses among the link-time check, a skill-group request, an entry request, an order
	// request or simply showing the host's answer card.
	private void handleAction() {
		if (getActivity() == null) {
			return;
		}
		if (mMainFragment.waiterIsPop) {
			// 拼接厂商或品牌
			String vendorName = "";
			String brandName = "";
			if (!TextUtils.isEmpty(mMainFragment.venderName)) {
				vendorName = mMainFragment.venderName + "|";
			}
			if (!TextUtils.isEmpty(mMainFragment.brandName)) {
				brandName = mMainFragment.brandName + "|";
			}
			if (TextUtils.isEmpty(vendorName)
					&& TextUtils.isEmpty(brandName)) {

				if (TextUtils.isEmpty(setting.mPopWaiterNickname)) {
					String PopWaiterPin = setting.mPopWaiterPin == null ? ""
							: setting.mPopWaiterPin;
					mCenterTitlebarTextView.setText(PopWaiterPin);
				} else {
					String mPopWaiterNickname = setting.mPopWaiterNickname == null ? ""
							: setting.mPopWaiterNickname;
					mCenterTitlebarTextView.setText(mPopWaiterNickname);
				}
				requestWaiterInfor();
			} else {
				if (TextUtils.isEmpty(setting.mPopWaiterNickname)) {
					String mPopWaiterPin = setting.mPopWaiterPin == null ? ""
							: setting.mPopWaiterPin;
					if (!TextUtils.isEmpty(vendorName)) {
						mCenterTitlebarTextView.setText(vendorName
								+ mPopWaiterPin);
					} else {
						mCenterTitlebarTextView.setText(brandName
								+ mPopWaiterPin);
					}
				} else {
					String mPopWaiterNickname = setting.mPopWaiterNickname == null ? ""
							: setting.mPopWaiterNickname;
					if (!TextUtils.isEmpty(vendorName)) {
						mCenterTitlebarTextView.setText(vendorName
								+ mPopWaiterNickname);
					} else {
						mCenterTitlebarTextView.setText(brandName
								+ mPopWaiterNickname);
					}

				}
			}
			// The product-ask and shop-ask actions link a waiter only when none is set yet. This
			// path is also re-run by the LINK_POP_WHAT retry, and the pin check keeps an already
			// linked chat from linking again.
			if ("com.jd.start.dd.productask".equals(mMainFragment.action)) {
				if (TextUtils.isEmpty(setting.mPopWaiterPin))
					linkPop(mMainFragment.pid, null, null, null, null);
			} else if ("com.jd.start.dd.globalask".equals(mMainFragment.action)) {
				// 全局咨询无需额外处理
			} else if ("com.jd.start.dd.shopask".equals(mMainFragment.action)) {
				if (TextUtils.isEmpty(setting.mPopWaiterPin))
					linkPop(null, null, null, mMainFragment.venderId, null);
			} else {
				// Any other pop action reuses the known waiter. Its conversation row is shown, or
				// the list is fetched when the db lacks it, and the host's answer card is appended
				// once.
				if (setting.db().isHasConversationItem(mPin,
						setting.mPopWaiterPin))
					setting.db().setConversationItemIsShow(mPin,
							setting.mPopWaiterPin, 1);
				else
					ChatListTimerTask.getInst().starGetChatList(getActivity());

				mTiltleBarWaiterOnlineBtn
						.setImageResource(R.drawable.jd_dongdong_sdk_online);
				// The contains check keeps a repeated handleAction from adding the same card
				// twice. Each card that is added raises systemMsgNum, because it has no db row.
				if (!mChatDataArrays.contains(mMainFragment.tcpDownAnswer)) {
					mChatAdapter.addEntity(mMainFragment.tcpDownAnswer);
					mChatListView.getRefreshableView().setSelection(
							mChatAdapter.getCount() - 1);
					systemMsgNum++;
				}
			}
			sendWaiterStatusMsg();// 发送营业状态
			// The first poll comes after one second; after that, each handled poll reposts itself
			// every 60 s.
			mHandler.sendEmptyMessageDelayed(WAITER_STAUS_MESSAGE_WAHT, 1000);
		} else {
			mCenterTitlebarTextView.setText("在线客服");
			mTiltleBarWaiterOnlineBtn
					.setImageResource(DateUtils.isJDWaiterOnline() ? R.drawable.jd_dongdong_sdk_online
							: R.drawable.jd_dongdong_sdk_offline);
			// Global ask: with no stored link time, the ask bar replaces the input so the user
			// must choose a service first. With a stored time, the ask bar appears once the
			// interval reaches 24, or 15 when DEBUG_ENABLED. An interval of 10 keeps the normal
			// input, 30 shows the ask bar. A time that cannot be parsed also shows the ask bar.
			if ("com.jd.start.dd.globalask".equals(mMainFragment.action)) {
				String mLinkJdTime = AppPreference
						.getMLinkJdTime(getActivity());
				Log.i("ChatFragment", "ChatFragment: processMLinkJdTime() = "
						+ mLinkJdTime);
				if (TextUtils.isEmpty(mLinkJdTime)) {
					bottomBarCommonRl.setVisibility(View.GONE);
					mToolLl.setVisibility(View.GONE);
					bottomBarAskRl.setVisibility(View.VISIBLE);
				} else {
					try {
						// 间隔超过阈值后，显示咨询栏
						int serverInterval = DateUtils
								.getHourAndTestMinutesInterval(mLinkJdTime
										);
						if (serverInterval >= (DongdongConstant.DEBUG_ENABLED ? 15
								: 24)) {
							bottomBarCommonRl.setVisibility(View.GONE);
							mToolLl.setVisibility(View.GONE);
							bottomBarAskRl.setVisibility(View.VISIBLE);
						}
					} catch (ParseException e) {
						e.printStackTrace();
						bottomBarCommonRl.setVisibility(View.GONE);
						mToolLl.setVisibility(View.GONE);
						bottomBarAskRl.setVisibility(View.VISIBLE);
					}
				}

			} else if ("com.jd.start.dd.customer.service.mgr".equals(mMainFragment.action)) {
				// Service-manager entry: processMLinkJdTime decides whether a new service request
				// is due.
				processMLinkJdTime();
			} else if ("com.jd.start.dd.privateorderask".equals(mMainFragment.action)) {

				// 判断技能组id是否和上一次的一致，不一致则重新请求客服
				Log.d("mMainFragment.mSkillGroup.id",
						mMainFragment.mSkillGroup.id + "");
				Log.d("AppPreference.getlastOrgId(getActivity(), setting.mgPin)",
						AppPreference.getlastOrgId(getActivity(), setting.mgPin));
				// A service request is sent only when the chosen skill group differs from the last
				// org id stored for this pin. Group 5 against a stored "5" sends nothing, while 5
				// against "7" records a new link time and requests service.
				if (!(mMainFragment.mSkillGroup.id + "")
						.equals(AppPreference.getlastOrgId(getActivity(),
								setting.mgPin))) {
					AppPreference.setMLinkJdTime(getActivity(),
							DateUtils.getServerTime());
					requestService(mMainFragment.mSkillGroup);
				}
			} else if ("com.jd.start.dd.entryask".equals(mMainFragment.action)) {
				// customer_type 0 switches to server mode and requests service for the entry. 1
				// switches to pop mode and links by product, order, shop and vendor ids. Other
				// values start nothing. When the fragment is detached, the application context
				// stands in for the activity.
				switch (mMainFragment.customer_type) {
				case 0:
					mMainFragment.waiterIsPop = false;
					AppPreference
							.setMLinkJdTime(
									(getActivity() == null ? JdImSdkWrapper
											.appContext() : getActivity()),
									DateUtils.getServerTime());
					requestServiceForEntry();
					break;
				case 1:
					mMainFragment.waiterIsPop = true;
					linkPop(
							mMainFragment.pid,
							AppPreference.getOrderId((getActivity() == null ? JdImSdkWrapper
									.appContext() : getActivity())), mMainFragment.shopId,
							mMainFragment.venderId, null);
					break;
				default:
					break;
				}
			} else if ("com.jd.start.dd.orderask".equals(mMainFragment.action)) {
				// Order ask: requests service with the order chosen by the host.
				requestServiceForOrder(setting.mgAskOrderInfo);
			} else {
				// Any other server action only shows the host's answer card, once.
				if (!mChatDataArrays.contains(mMainFragment.tcpDownAnswer)) {
					mChatAdapter.addEntity(mMainFragment.tcpDownAnswer);
					mChatListView.getRefreshableView().setSelection(
							mChatAdapter.getCount() - 1);
					systemMsgNum++;
				}
			}
		}
	}

	// Sends the host's order and product details as ordinary text messages before the connection
	// step starts. The entry-ask action sends the order and then the product, each only when
	// present. The order-ask action sends only the order. Because sendText is used, these messages
	// are saved, shown and sent like typed text, and they wait in the db as failed sends when the
	// network is down.
	private void sendDefaultMsg() {

		if ("com.jd.start.dd.entryask".equals(mMainFragment.action)) {

			// 如果订单不为空，发送一条订单信息
			if (setting.mgAskOrderInfo != null) {
				sendText(getString(R.string.jd_my_order_send_order_message,
						setting.mgAskOrderInfo.orderid,
						setting.mgAskOrderInfo.orderprice,
						setting.mgAskOrderInfo.time));
			}

			// 如果商品的Body不为空
			if (setting.mgProductBody != null) {
				sendText(getString(R.string.jd_my_order_send_product_message,
						setting.mgProductBody.id,
						setting.mgProductBody.name,
						setting.mgProductBody.price,
						setting.mgProductBody.pStoreName));
			}

		} else if ("com.jd.start.dd.orderask".equals(mMainFragment.action)) {

			// 如果订单不为空，发送一条订单信息
			if (setting.mgAskOrderInfo != null) {
				sendText(getString(R.string.jd_my_order_send_order_message,
						setting.mgAskOrderInfo.orderid,
						setting.mgAskOrderInfo.orderprice,
						setting.mgAskOrderInfo.time));
			}

		}
	}

	// An empty pid sends nothing. The result is handled in the TBoGetProductInfo branch of
	// initTask, which uses the brand or shop name in the title. Exceptions are swallowed.
	private void requestProduct(String pid) {
		try {
			if (!TextUtils.isEmpty(pid)) {
				mTBoGetProductInfo.pid = pid;
				mTBoGetProductInfo.aid = ForegroundAppSetting.getInst().mgAId;
				mTBoGetProductInfo.uid = ForegroundAppSetting.getInst().mgPin;
				mTBoGetProductInfo.execute();
			}

		} catch (Exception e) {

		}

	}

	@Override
	public void onPause() {

		Log.i("ChatFragment", "ChatFragment: onPause --->");

		try {
			_sensorManager.unregisterListener(this);
			if (isTransfer == false) {
				ForegroundAppSetting.getInst().getServiceMgr().sendOrder(11);
				shouldPlayingSound = false;
			}
			fromEditChat = false;
			isUnRead = false;
		} catch (Exception e) {

		}

		String to;
		if (mMainFragment.waiterIsPop) {
			to = setting.mPopWaiterPin;

		} else {
			to = "jdserver.com";

		}

		setting.db().updateChatMsgUnreadStatetoReadState(mPin, to);
		setting.db().deleteDraftChatMsg(setting.mgPin, to, 3);

		// 输入框有内容时保存为草稿
		if (!TextUtils.isEmpty(mEditTextContent.getText().toString())) {
			TcpUpAsk msg = (TcpUpAsk) MessageFactory.createTcpUpAsk(to,
					0, 1, mEditTextContent.getText()
							.toString());
			msg.verForDBorUi.chatMsgType = 0;
			msg.verForDBorUi.msg_state = 1;
			msg.verForDBorUi.msg_send_state = 3;
			setting.db().saveChatMsg(msg.from, msg);
		}

		super.onPause();
	}

	@Override
	public void onStop() {
		Log.i("ChatFragment", "ChatActivity: onStop --->" + mPin);
		AudioRecordController.stop();
		AudioTrackController.stop();
		super.onStop();
	}

    // Pauses GIF animation in the message list while a finger drags the list and resumes it when
    // the list is idle. A fling leaves the current setting unchanged.
    class GifScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                int visibleItemCount, int totalItemCount) {

        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (mChatAdapter != null) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    mChatAdapter.setGifPicPause(false);
                } else if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    mChatAdapter.setGifPicPause(true);
                }
            }
        }
    }

    // Binds the views and their listeners and reads the shared session. setting and mPin must be
    // set here before initFrist runs. When the db is missing, the process is killed, since every
    // later step needs it. It ends by restoring a saved draft for the current receiver.
    public void initView(View v) {
        Log.i("ChatFragment", "initView() ------>");
        mSharedPreferences = getActivity().getSharedPreferences("jd_im_sdk_client_preferences", Context.MODE_PRIVATE);
        setting = ForegroundAppSetting.getInst();

        if (setting.db() == null) {
            Process.killProcess(Process.myPid());
            JdImSdkWrapper.getInst().finishActivitys();
        }
        mPin = setting.mgPin;

        Log.d("ChatFragment", "Chat mPin=" + mPin);
        viewByWatchConnectivity = (ViewByWatchConnectivity) v.findViewById(R.id.jd_dongdong_sdk_net_view);
        intNetView();

        // 评论dialog
        commentDialog = DialogFactory.creatRequestDialog(getActivity(), R.layout.jd_dongdong_sdk_comment_layout);
        commetLv = (ListView) commentDialog.findViewById(R.id.jd_dongdong_sdk_comment_lv);
        // Single choice in the rating list. The tapped option is checked, and its label and score
        // are kept for commiteCommet, while every other option is unchecked.
        commetLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                for (int i = 0; i < commentList.size(); i++) {
                    CommetAdapter.Comment comment = commentList.get(i);
                    if (i == position) {
                        comment.checked = true;
                        commetContent = comment.content;
                        commentScore = comment.score;
                    } else {
                        comment.checked = false;
                    }
                }
                commetAdapter.notifyDataSetChanged();
            }
        });
        commetOkBtn = (TextView) commentDialog.findViewById(R.id.jd_dongdong_sdk_comment_ok_btn);
        commetOkBtn.setOnClickListener(this);
        commetCancelBtn = (TextView) commentDialog.findViewById(R.id.jd_dongdong_sdk_comment_cancel_btn);
        commetCancelBtn.setOnClickListener(this);

        ////////////// titlebar ///////////////////////////////////////////////

        // jd_dongdong_sdk_rl_title_bar
        mViewTitleBar = v.findViewById(R.id.jd_dongdong_sdk_rl_title_bar);

        // TitleBar Left Button
        mLeftTitlebarButton = v.findViewById(R.id.jd_dongdong_sdk_title_left_btn);
        mLeftTitlebarButton.setOnClickListener(this);

        // TitleBar Center TextView
        mCenterTitlebarTextView = (TextView) v.findViewById(R.id.jd_dongdong_sdk_title_text);
        mCenterTitlebarTextView.setOnClickListener(this);

        // TitleBar Right Button
        mRightTitlebarIv = (ImageView) v.findViewById(R.id.jd_dongdong_sdk_title_right_btn);
        mRightTitlebarIv.setVisibility(View.VISIBLE);
        mRightTitlebarIv.setOnClickListener(this);

        // TitleBar Right MsgNum
        mTiltleBarMsgNum = (TextView) v.findViewById(R.id.jd_dongdong_sdk_title_msg_num);
        mTiltleBarMsgNum.setVisibility(View.VISIBLE);

        // TitleBar WaiterOnlineBtn
        mTiltleBarWaiterOnlineBtn = (ImageView) v.findViewById(R.id.jd_dongdong_sdk_title_online_iv);
        mTiltleBarWaiterOnlineBtn.setVisibility(View.VISIBLE);

        /////////////////////////////////////////////////////////////////////

        ///chat title slide///
        mOverlay = v.findViewById(R.id.slideOverlay)
                .getBackground();
        // The overlay starts transparent; startSlideMenuAnimIn makes it opaque.
        mOverlay.setAlpha(0);

        v.findViewById(R.id.recent_chat).setOnClickListener(this);

        mGestureDetect = (GestureDetectView) v.findViewById(R.id.jd_dongdong_sdk_gesture);
        mGestureDetect.setOnGestureListener(this);

        // chat
        mChatListView = (PullToRefreshListView) v
                .findViewById(R.id.jd_dongdong_sdk_lv_chat);

        // Tapping a message closes the keyboard and every bottom panel.
        mChatListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                hideKeyBoard(v);
                hideToolPanelUI();
                hideSmileyUI();
                hideQuickReply();
            }
        });

        // Pull-down loads older messages from the db in pages of 10 and puts them at the front of
        // the list. With 25 db messages and 10 shown, the first pull loads offset 5, count 10. The
        // next finds 20 shown and loads the remaining 5 from offset 0. After DELAY the refresh is
        // completed, the view stays on the first previously shown message, and pulling is disabled
        // once every db message is shown.
        mChatListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                    @Override
                    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                        String to;
                        if (mMainFragment.waiterIsPop) {
                            to = setting.mPopWaiterPin;
                        }
                        else {
                            to = "jdserver.com";
                        }
                        int dbMsgCount = setting.db().getChatMsgNumber(setting.mgPin, to);
                        Log.d("systemMsgNum ", String.valueOf(systemMsgNum));
                        Log.d("mChatAdapter.getCount() ", String.valueOf(mChatAdapter.getCount()));
                        Log.d("refreshMsgNum ", String.valueOf(refreshMsgNum));
                        Log.d("systemMsgNum ", String.valueOf(systemMsgNum));
                        // Locally built cards are not db rows, so they are taken off the adapter
                        // count before it is compared with the db count.
                        refreshMsgNum = mChatAdapter.getCount() - systemMsgNum;
                        if (refreshMsgNum + 10 <= dbMsgCount) {
                            List<Object> addDataList;
                            addDataList = setting.db().
                                    getChatMsgLimit(mPin, to, dbMsgCount - refreshMsgNum - 10, 10, false);
                            mChatDataArrays.addAll(0, addDataList);
                        } else if (refreshMsgNum < dbMsgCount) {
                            List<Object> addDataList;
                            addDataList = setting.
                                    db().getChatMsgLimit(mPin, to, 0, dbMsgCount - refreshMsgNum, false);
                            mChatDataArrays.addAll(0, addDataList);
                        }

                        // The list is redrawn only after the refresh header has had DELAY to
                        // complete.
                        refreshView.postDelayed(new Runnable() {
                            public void run() {

                                mChatListView.onRefreshComplete();
                                mChatAdapter.notifyDataSetChanged();
                                refreshView.post(new Runnable() {
                                    public void run() {
                                        // refreshMsgNum still holds the count from before this
                                        // pull, so this position is the number of rows just
                                        // prepended. With 10 shown before and 20 after, row 10 is
                                        // selected, the message that was on top before the pull.
                                        // The next line then stores the new count.
                                        mChatListView.getRefreshableView().setSelection(mChatAdapter.getCount() - refreshMsgNum - systemMsgNum);
                                        refreshMsgNum = mChatAdapter.getCount() - systemMsgNum;
                                    }
                                });
                                // When every db message is shown, pulling is turned off so no
                                // empty page is requested.
                                if (mChatAdapter.getCount() - systemMsgNum == dbMsgCount) {
                                    mChatListView.setMode(PullToRefreshBase.Mode.DISABLED);
                                }
                            }
                        }, DELAY);
                    }
                });

        mChatListView.setOnScrollListener(new GifScrollListener());
        // bottom

        mViewBottomBar = v.findViewById(R.id.jd_dongdong_sdk_rl_bottom_bar);

        mRightBottombarButton = (Button) v.findViewById(R.id.jd_dongdong_sdk_bottom_bar_send_btn);
        mRightBottombarButton.setOnClickListener(this);

        mBottomBarTexLl = (LinearLayout) v.findViewById(R.id.jd_dongdong_sdk_bottom_text_ll);
        mEditTextContent = (EditeTextWithPastSmily) v.findViewById(R.id.jd_dongdong_sdk_bottom_bar_et);
        // Losing focus brings the tool button back. Gaining focus closes the panels so they never
        // show together with the keyboard.
        mEditTextContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    mBtnToolMenu.setVisibility(View.VISIBLE);
                } else {
                    hideToolPanelUI();
                    hideSmileyUI();
                    hideQuickReply();
                }
            }
        });

        mEditTextContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideToolPanelUI();
                hideSmileyUI();
                hideQuickReply();
            }
        });

        // Empty input shows the tool button; any text shows the send button instead. The restored
        // draft set later in initView passes through this watcher too.
        mEditTextContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
                if (mEditTextContent.getText().length() == 0) {
                    mBtnToolMenu.setVisibility(View.VISIBLE);
                    mRightBottombarButton.setVisibility(View.GONE);
                } else {
                    mBtnToolMenu.setVisibility(View.GONE);
                    mRightBottombarButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mBtnSmiley = (ImageButton) v.findViewById(R.id.jd_dongdong_sdk_bottom_bar_smily_btn);
        mBtnSmiley.setOnClickListener(this);

        mChatSmilyLl = v.findViewById(R.id.jd_dongdong_sdk_ll_chat_smiley);
        mChatSmilyLl.setVisibility(View.GONE);
        mSmilyPager = (ViewPager) v.findViewById(R.id.jd_dongdong_sdk_smiley_vp);
        mSmilyTagLl = (LinearLayout) v.findViewById(R.id.jd_dongdong_sdk_smiley_ll);

        mBtnToolMenu = (ImageButton) v.findViewById(R.id.jd_dongdong_sdk_bottom_bar_tool_btn);
        mBtnToolMenu.setOnClickListener(this);

        // Sets the starting buttons to match the current input, by the same rule the watcher uses.
        mRightBottombarButton.setVisibility(View.GONE);
        mBtnToolMenu.setVisibility(View.VISIBLE);
        if (mEditTextContent.getText().length() == 0) {
            mBtnToolMenu.setVisibility(View.VISIBLE);
            mRightBottombarButton.setVisibility(View.GONE);
        } else {
            mBtnToolMenu.setVisibility(View.GONE);
            mRightBottombarButton.setVisibility(View.VISIBLE);
        }

        mToolLl = (LinearLayout) v.findViewById(R.id.jd_dongdong_sdk_ll_chat_tool_panel);
        mImageViewCamera = (TextView) v.findViewById(R.id.jd_dongdong_sdk_tool_camera_btn);
        mImageViewCamera.setOnClickListener(this);

        mImageViewPicture = (TextView) v.findViewById(R.id.jd_dongdong_sdk_tool_picture_btn);
        mImageViewPicture.setOnClickListener(this);

        mImageViewCamera = (TextView) v.findViewById(R.id.jd_dongdong_sdk_tool_comment_btn);
        mImageViewCamera.setOnClickListener(this);

        mImageViewMic = (TextView) v.findViewById(R.id.jd_dongdong_sdk_tool_mic_btn);
        mImageViewMic.setOnClickListener(this);

        // record
        mRecordIndicatorRl = (RelativeLayout) v.findViewById(R.id.jd_dongdong_sdk_audio_record_rl);
        mRecordTv = (TextView) v.findViewById(R.id.jd_dongdong_sdk_audio_record_tv);
        mRecordMiddleIv = (ImageView) v.findViewById(R.id.jd_dongdong_sdk_audio_record_middle_iv);
        mRecordTimeTv = (TextView) v.findViewById(R.id.jd_dongdong_sdk_audio_record_time_tv);

        mAudioButton = (AudioButton) v.findViewById(R.id.jd_dongdong_sdk_bottom_bar_audio_btn);
        // Wires the press-to-talk flow: start shows the indicator and animation, a vertical drag
        // toggles the cancel hint, the countdown updates the time, and the end sends or deletes
        // the recorded file.
        mAudioButton
                .setOnAudioButtonTouchedListener(new AudioButton.OnAudioButtonTouchedListener() {
                    @Override
                    public void onStarted() {
                        mAudioButton.setText("松开结束录音");
                        mRecordIndicatorRl.setVisibility(View.VISIBLE);
                        mRecordMiddleIv.setImageResource(R.drawable.jd_dongdong_sdk_chat_record_mic_1);
                        mRecordTv.setBackgroundDrawable(null);
                        mRecordTv.setText("手指上滑，取消发送");
                        startFrameAnim(mRecordMiddleIv);
                        mRecordTimeTv.setText("0:00");
                    }

                    @Override
                    public void onEnded(int duration, String outputPath, boolean isCancel) {
                        // The indicator closes on every end. A cancelled recording is deleted, a
                        // kept one is sent as chat type 3 with its duration, and a missing file is
                        // ignored.
                        mRecordIndicatorRl.setVisibility(View.GONE);
                        stopFrameAnim(mRecordMiddleIv);

                        File file = new File(outputPath);
                        if (file.exists()) {
                            if (isCancel) {
                                file.delete();
                            } else {
                                // 3: audio message type
                                sendFile(duration, 3, outputPath);
                            }
                        }
                    }

                    @Override
                    public void onTouchChange(boolean isShowCancelTip) {
                        // With the cancel hint, the animation stops and the stop icon shows.
                        // Without it, the mic animation and the swipe hint come back.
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
                    public void onChangeUi() {
                        mAudioButton.setText("长按说话");
                        mRecordIndicatorRl.setVisibility(View.GONE);
                        stopFrameAnim(mRecordMiddleIv);
                    }

                    @Override
                    public void onShowCountDown(int countdown) {
                        String prex = "0:";
                        if (countdown < 10) {
                            prex = "0:0";
                        }
                        if (countdown >= 0 && countdown < 60) {
                            mRecordTimeTv.setText(prex + countdown);
                        }
                        if (countdown >= 50) {
                            mRecordTv.setBackgroundDrawable(null);
                            mRecordTv.setText("你还可以说" + (60 - countdown) + "秒");
                        }
                    }

                });
        //ask
        bottomBarCommonRl = (RelativeLayout) v.findViewById(R.id.jd_dongdong_sdk_bottom_bar_common_rl);
        bottomBarAskRl = (RelativeLayout) v.findViewById(R.id.jd_dongdong_sdk_bottom_bar_ask_rl);
        bottomBarAskBtn = (Button) v.findViewById(R.id.jd_dongdong_sdk_bottom_bar_ask_btn);
        bottomBarCommonRl.setVisibility(View.VISIBLE);
        bottomBarAskRl.setVisibility(View.GONE);
        // Opens the skill picker with the service-manager action and finishes this screen, so a
        // new service request starts from the picker.
        bottomBarAskBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                String key = "action";
                String value = "com.jd.start.dd.customer.service.mgr";
                intent.putExtra(key, value);
                intent.setClass(getActivity(), SkillActivity.class);
                startActivity(intent);
                getActivity().finish();
            }
        });

        // 显示网络断开的view
        mNetWorkBreakPromptView = v.findViewById(R.id.jd_dongdong_sdk_tab_network_break_setting);
        mNetworkStatuTextView = (TextView) v.findViewById(R.id.tv_network_statu);

        //语音模式下文字展示
        speekModeLl = (LinearLayout) v.findViewById(R.id.jd_dongdong_sdk_chat_speek_mode_ll);
        speekModeLl.setVisibility(View.GONE);
        speekModeTv = (TextView) v.findViewById(R.id.jd_dongdong_sdk_chat_speek_tv);
        speekModeCloseIv = (ImageView) v.findViewById(R.id.jd_dongdong_sdk_chat_speek_close);
        speekModeCloseIv.setOnClickListener(this);

        // slide menu chat list
        chatlist = (ListView) v.findViewById(R.id.jd_dongdong_sdk_chat_list_slidemenu);
        chatlist.setOnItemClickListener(this);
        slideLin = (LinearLayout) v.findViewById(R.id.slideLin);
        slideLin.setOnClickListener(this);
        slideLin.setVisibility(View.GONE);

        String to;
        if (mMainFragment.waiterIsPop) {
            to = setting.mPopWaiterPin;
        }
        else {
            to = "jdserver.com";
        }

        // 客服ui界面保存聊天草稿
        if (setting == null) {
            setting = ForegroundAppSetting.getInst();
        }
        // A missing db finishes the activity and all SDK activities. Otherwise a saved draft for
        // the current receiver is put back with the cursor at its end, and the keyboard is opened
        // after 500 ms.
        if (setting.db() == null) {
            Log.i("界面堆栈", "" + JdImSdkWrapper.getInst().getActivitys().size());
            getActivity().finish();
            Log.i("getActivity()是否为空 : ", "" + (getActivity() == null));
            JdImSdkWrapper.getInst().finishActivitys();
        } else {
            // 判断草稿消息是否为空
            String str = setting.db().getRecentChatMsgDraft(mPin, to, 3);
            if (!TextUtils.isEmpty(str)) {
                mEditTextContent.setText(str);
                mEditTextContent.setSelection(mEditTextContent.getText().length());

                mEditTextContent.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showKeyBoard();
                    }
                }, 500);
            }
        }
    }//评价
	// Fetches the conversation list for the current pin and aid. The TBoChatList branch of
	// initTask stores it and rebuilds list and map. Exceptions are swallowed.
	private void requestJdChatList(){
		try{
			mTBoChatList.uid=ForegroundAppSetting.getInst().mgPin;
			mTBoChatList.aid=ForegroundAppSetting.getInst().mgAId;
			mTBoChatList.execute();
		}catch(Exception e){		}
	}

	// Reloads the message list from the db and then fills the other panels. The first order or
	// product card is kept from the current list by its label, the list is cleared, and the last
	// page of up to 10 messages is loaded. The kept card is put back. Then the smiley pages, the
	// rating options and the slide menu are built. A fresh order card (server mode only) or
	// product card is appended, and it raises systemMsgNum.
	public void initData() {
		/** 离线聊天数据 ***/
		String to = mMainFragment.waiterIsPop ? setting.mPopWaiterPin
				: "jdserver.com";
		TcpDownAnswer mTcpDownAnswerUrl = null;
		if(mChatDataArrays!= null&&
				!TextUtils.isEmpty(mPin)&&
				!TextUtils.isEmpty(to)){
			if (mChatDataArrays.size() > 0) {
				for (Object obj : mChatDataArrays) {
					if (obj instanceof TcpDownAnswer) {
						TcpDownAnswer bean = (TcpDownAnswer) obj;
						// The two labels match the ones this method gives the order and product
						// cards it builds below, so only those cards are kept.
						if (bean.body.msgtext.D
								.equals("订单信息")
								|| bean.body.msgtext.D
										.equals("商品信息")) {
							mTcpDownAnswerUrl = bean;
							break;
						}
					}
				}
			}
			mChatDataArrays.clear();
			int count = setting.db().getChatMsgNumber(setting.mgPin, to);
			Log.i("ChatFragment", "ChatFragment: initData() dbMsgCount: " + count);
			// Last page of at most 10: count 25 gives offset 15 and 10 rows, count 4 gives offset
			// 0 and 4 rows.
			int offset = count - 10;
			if (offset < 0)
				offset = 0;
			mChatDataArrays = setting.db().getChatMsgLimit(mPin, to, offset,
					count - offset, false);
			if (null != mTcpDownAnswerUrl) {
				// 加载报文放到query后面展示
				if (!TextUtils.isEmpty(mMainFragment.content)) {
					// When the host brought message content, the kept card goes just before the
					// last loaded message rather than after it; otherwise it is appended at the
					// end.
					if (mChatDataArrays.size() > 0) {
						mChatDataArrays.add(mChatDataArrays.size() - 1,
								mTcpDownAnswerUrl);
					} else {
						mChatDataArrays.add(mTcpDownAnswerUrl);
					}
				} else {
					mChatDataArrays.add(mTcpDownAnswerUrl);
				}
				// The kept card is taken off the count of cards; the fresh card added below raises
				// it again.
				systemMsgNum -= 1;
			}
			if (mChatDataArrays != null && mChatAdapter != null) {
				mChatAdapter.notifyDataSetChanged(mChatDataArrays);
				mChatListView.getRefreshableView().setSelection(
						mChatAdapter.getCount() - 1);
			}

		}
		/** 聊天菜单 ***/
		initSmileyData();
		/** 评论数据 ***/
		getCommentData();
		commetAdapter = new CommetAdapter(getActivity(), commentList);
		commetAdapter.setDefault(0);
		commetLv.setAdapter(commetAdapter);


		/** 侧滑菜单 **/
		initSlideMenuData();

		// An order card is shown only in server mode. Otherwise a product card is shown when the
		// host passed product details.
		if (setting.mgAskOrderInfo != null && !mMainFragment.waiterIsPop) {
			/** 订单信息 ***/

			TcpDownAnswer orderTcpmsg = (TcpDownAnswer) MessageFactory
					.createTcpDownAnswer(
							0,
							1,
							"订单信息");
			orderTcpmsg.mIepOrderListBody = setting.mgAskOrderInfo;
			orderTcpmsg.verForDBorUi.chatMsgType = 4;
			orderTcpmsg.verForDBorUi.msg_state = 1;
			mChatAdapter.addEntity(orderTcpmsg);
			mChatListView.getRefreshableView().setSelection(
					mChatAdapter.getCount() - 1);
			systemMsgNum++;
		} else if (setting.mgProductBody != null) {
			/** 商品信息 ***/
			TcpDownAnswer buyTcpmsg = (TcpDownAnswer) MessageFactory
					.createTcpDownAnswer(
							0,
							1,
							"商品信息");
			buyTcpmsg.mgProductBody = setting.mgProductBody;
			// The image path is the cache file path for the image url, so the adapter can show the
			// picture from the cache.
			if (!TextUtils.isEmpty(buyTcpmsg.mgProductBody.imgurl)) {
				buyTcpmsg.mgProductBody.imgLocalPath = (FileUtils
						.getImageCacheFilePath(buyTcpmsg.mgProductBody.imgurl));
			}
			buyTcpmsg.verForDBorUi.chatMsgType = 4;
			buyTcpmsg.verForDBorUi.msg_state = 1;
			mChatAdapter.addEntity(buyTcpmsg);
			mChatListView.getRefreshableView().setSelection(
					mChatAdapter.getCount() - 1);
			systemMsgNum++;
		}

	}

	// Same last-page reload as initData, but without the kept card or any of the panels. It is
	// used when returning from the edit screen.
	public void initChatEditData() {
		String to = mMainFragment.waiterIsPop ? setting.mPopWaiterPin
				: "jdserver.com";
		if(mChatDataArrays != null
				&& !TextUtils.isEmpty(mPin)
				&& !TextUtils.isEmpty(to)){
			mChatDataArrays.clear();
			int count = setting.db().getChatMsgNumber(setting.mgPin, to);
			Log.i("ChatFragment", "ChatFragment: initChatData() dbMsgCount: " + count);
			int offset = count - 10;
			if (offset < 0)
				offset = 0;
			mChatDataArrays = setting.db().getChatMsgLimit(mPin, to, offset, count- offset, false);

			if (mChatAdapter != null) {
				mChatAdapter.notifyDataSetChanged(mChatDataArrays);
				mChatListView.getRefreshableView().setSelection(
						mChatAdapter.getCount() - 1);
			}
		}
	}
	// Builds the adapter once and reloads the conversations from the db. The fixed server entry is
	// put first by removing any entry equal to it and inserting it at index 0. map is rebuilt over
	// the new list so that packets find the same objects the adapter shows. An empty db list
	// starts a server fetch instead.
	public void initSlideMenuData() {
		if (chatListAdapter == null) {
			chatListAdapter = new SlideMenuChatListAdapter(getActivity(),
					chatlist);
		}
		
		
		chatlist.setAdapter(chatListAdapter);
		chatlist.setFocusable(true);
		list = setting.db().getConversationList(setting.mgPin);
		if(list!=null&&list.size()>0){
							
			IepChatList.Body chatMember=new IepChatList.Body();
			chatMember.id="jdserver.com";
			chatMember.status=1;
			// 将京东客服固定在列表首位
			list.remove(chatMember);
			if(!list.contains(chatMember)){
				list.add(0, chatMember);
			}

				chatListAdapter.setItems(list);
				chatListAdapter.getUnreadMsgAndLastMsg();
				chatListAdapter.startDownloadBitmap();
				map.clear();
				for (Object object : list) {
					IepChatList.Body item = (IepChatList.Body) object;
					map.put(item.id, object);
				}
		}
		else {
			requestJdChatList();
		}
	}

	// Reports the waiter-profile click tag through the base class.
	public void requestClickInfo(){
		super.requestClick("a_sw_vp");
	}
	// Reports the product click tag through the base class.
	public void requestClickProduct(){
		super.requestClick("a_sw_pd");
	}

	// Dispatches every click by view id. The smiley, tool and mic buttons close the other panels
	// before toggling their own, so at most one input panel is open at a time.
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.jd_dongdong_sdk_title_left_btn) {
			/** 返回键 ***/
			getActivity().finish();
			InputMethodUtils.hideImm(mMainFragment, v);
		} else if (id == R.id.jd_dongdong_sdk_chat_speek_close) {
			speekModeLl.setVisibility(View.GONE);
		} else if (id == R.id.jd_dongdong_sdk_title_text) {
			/** 客服信息 ***/
			Intent intent = new Intent(getActivity(),
					mMainFragment.waiterIsPop ? PopWaiterInforActivity.class
							: JDWaiterInfoActivity.class);
			// Only the shop-waiter info screen gets the waiter pin; the server info screen needs
			// none.
			if (mMainFragment.waiterIsPop)
				intent.putExtra("waiter", waiter);
			startActivityForResult(intent, OPEN_POP_INFO_CODE);
		} else if (id == R.id.jd_dongdong_sdk_title_right_btn
				|| id == R.id.jd_dongdong_sdk_title_msg_num) {
			// The menu button and the badge both open the slide menu.
			slideLin.setVisibility(View.VISIBLE);
			startSlideMenuAnimIn(slideLin);
		} else if (id == R.id.jd_dongdong_sdk_bottom_bar_send_btn) {
			sendText(mEditTextContent.getText().toString());
			hideToolPanelUI();
			hideQuickReply();
		} else if (id == R.id.recent_chat) {
			/** 最近联系人 ***/
			super.requestClick("a_sw_r");
			Intent intent = new Intent(getActivity(), ChatListActivity.class);
			intent.putExtra("action", mMainFragment.action);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			getActivity().finish();
		} else if (id == R.id.jd_dongdong_sdk_bottom_bar_smily_btn) {
			hideKeyBoard(v);

			hideToolPanelUI();
			hideQuickReply();
			if (isMicBtnShow) {
				hideMic();
				showKeyBoard();
			} else {
				if (isSmilyShow == false) {
					hideMic();
					showSmileyUI();
				} else {
					hideSmileyUI();
					hideMic();
					showKeyBoard();
				}
			}
		} else if (id == R.id.jd_dongdong_sdk_bottom_bar_tool_btn) {
			hideKeyBoard(v);
			hideSmileyUI();

			hideQuickReply();
			if (isToolShow == false) {
				hideMic();
				showToolPanelUI();
			} else {
				hideToolPanelUI();
			}
		} else if (id == R.id.jd_dongdong_sdk_tool_camera_btn) {
			/** 摄像头 ***/
			super.requestClick("a_sw_p");
			// The camera needs external storage. The output path is saved to preferences before
			// the camera starts, so the photo can still be sent if the fragment is rebuilt before
			// the result returns. A null uri starts nothing.
			if (FileUtils.hasExternalStorage()) {
				Intent cameraIntent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				Uri uri = FileUtils.createLastCameraUri();
				if (uri != null) {
					cameraIntent.putExtra("return-data", true);
					cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
					putCameraPhoto(uri.getPath());
					Log.d("ChatFragment", "sendFile + start camera path is ->"
							+ uri.getPath());
					startActivityForResult(cameraIntent,
							OPEN_CAMERA_REQUEST_CODE);
				}
			} else {
				showMsg("无SD卡，请插入SD卡后再进行拍照上传");
			}
		} else if (id == R.id.jd_dongdong_sdk_tool_picture_btn) {
			// show gallery pic
			super.requestClick("a_sw_t");
			startActivityForResult(new Intent(getActivity(),
					ActivityPictureGallery.class), OPEN_GALLERY_REQUEST_CODE);
		} else if (id == R.id.jd_dongdong_sdk_tool_mic_btn) {
			/** 语音 ***/
			super.requestClick("a_sw_v");
			hideKeyBoard(v);
			hideToolPanelUI();
			hideSmileyUI();
			hideQuickReply();
			if (!isMicBtnShow) {
				showMic();
			} else {
				hideMic();
			}
		} else if (id == R.id.jd_dongdong_sdk_tool_comment_btn) {
			/** 评价 ***/
			super.requestClick("a_sw_s");
			// Each opening resets the selection to the first rating option.
			if (!isCommentDialogShow) {
				commetAdapter.setDefault(0);
				commentDialog.show();
				commentDialog.setCanceledOnTouchOutside(true);
			}
		} else if (id == R.id.jd_dongdong_sdk_comment_ok_btn) {
			commiteCommet();
			commentDialog.dismiss();
		} else if (id == R.id.jd_dongdong_sdk_comment_cancel_btn) {
			commentDialog.dismiss();
		}
	}

	// Launch flags kept in preferences, written with commit() so they persist at once.
	private boolean isOrderLaunched() {
		return mSharedPreferences.getBoolean("orderLaunched", false);
	}

	private boolean isHistoryLaunched() {
		return mSharedPreferences.getBoolean("historyLaunched", false);
	}

	private void setOrderLaunched(boolean isLaunched) {
		mSharedPreferences.edit().putBoolean("orderLaunched", isLaunched)
				.commit();
	}

	private void setHistoryLaunched(boolean isLaunched) {
		mSharedPreferences.edit().putBoolean("historyLaunched", isLaunched)
				.commit();
	}

	// With no option chosen, the first label and score are used. The waiter is set only in pop
	// mode. The result arrives in the TBoEvaluate branch of initTask as a success or failure card.
	// Any exception, such as a score string that does not parse, is only logged.
	private void commiteCommet() {
		try {
			mTBoEvaluate.uid=setting.mgPin;
			mTBoEvaluate.aid=setting.mgAId;
			if(mMainFragment.waiterIsPop)mTBoEvaluate.waiter=setting.mPopWaiterPin;
			if(TextUtils.isEmpty(commetContent))
				{commetContent=commentContents[0]; commentScore=Integer.parseInt(commentScores[0]);}
			mTBoEvaluate.evaluation=commetContent;
			mTBoEvaluate.score=commentScore;
			mTBoEvaluate.execute();

		}catch(Exception e){Log.e("ChatFragment","Exception: "+e);}
	}

	// Builds one option per label, pairing label i with score i. The label array sets the count,
	// so the score array must be at least as long, and each score must parse as an integer.
	private void getCommentData() {
		commentList.clear();
		commentContents = this.getResources().getStringArray(
				R.array.default_comment);
		commentScores = this.getResources().getStringArray(
				R.array.default_comment_sroce);
		int len = commentContents.length;
		for (int i = 0; i < len; i++) {
			CommetAdapter.Comment comeddit = new CommetAdapter.Comment();
			comeddit.checked = false;
			comeddit.content = commentContents[i];
			comeddit.score = Integer.parseInt(commentScores[i]);
			commentList.add(comeddit);
		}
	}

	// A fixed debug code opens the debug monitor instead of being sent. Otherwise the receiver is
	// the shop waiter pin in pop mode or the fixed server pin, with the static waiter as the
	// fallback for a null pin. An empty receiver only shows a toast, and empty text sends nothing.
	// The input and the saved draft are cleared. Offline, the message is saved with send state 2
	// and not sent. Online, it is sent with state 4 and the ten-second timeout is armed. Either
	// way it is saved and appended.
	public void sendText(String strMsg) {
		Log.i("ChatFragment", "sendText() ---> ");
		if ("*#*#jdpopsdk#*#*".equals(strMsg)) {/** 调试 ***/
			Intent intentDebug = new Intent(getActivity(),
					ActivityDebugMonitor.class);
			getActivity().startActivity(intentDebug);
		} else {
			String to = mMainFragment.waiterIsPop ? setting.mPopWaiterPin
					: "jdserver.com";
			if (to == null) {/** 没有指定接收者 ***/
				to = waiter;
			}
			if (TextUtils.isEmpty(to)) {
				showMsg("没有客服哦，请关闭重启");
			} else if (strMsg.length() > 0) {
				/** 聊天消息 ***/
				TcpUpAsk chatUpmsg = (TcpUpAsk) MessageFactory
						.createTcpUpAsk(to, // 发送给谁
								0,
								1,
								strMsg // 消息内容
								);
				chatUpmsg.verForDBorUi.chatMsgType = 0;
				chatUpmsg.verForDBorUi.msg_state = 1;
				mEditTextContent.setText("");
				setting.db().deleteDraftChatMsg(mPin, to,
						3);

				if (!JdImSdkWrapper.isNetworkAvailable(getActivity())) {
					/** 网络不可用 ***/
					showMsg("网络连接不可用，请稍候再试...");
					chatUpmsg.verForDBorUi.msg_send_state = 2;
				} else {
					/** 网络可用 ***/
					chatUpmsg.verForDBorUi.msg_send_state = 4;
					/** 发消息 ***/
					setting.getServiceMgr().sendMessage(chatUpmsg);
					// The timeout is removed before it is posted again, so only the latest send
					// starts the ten-second wait.
					mHandler.removeMessages(Msg_Send_Timeout_what);
					mHandler.sendEmptyMessageDelayed(
							5, 10 * 1000);
				}

				setting.db().saveChatMsg(chatUpmsg.from, chatUpmsg);
				/** 添加消息并滚动 ***/
				mChatAdapter.addEntity(chatUpmsg);
				mChatListView.getRefreshableView().setSelection(
						mChatAdapter.getCount() - 1);
			}
		}
	}

    // Chat type 3 (audio) maps to protocol type 2, and any other chat type to 1, so an image from
    // sendImage goes out as type 1. The receiver is chosen as in sendText. Offline, the message is
    // saved with send state 2. Online, it is saved with state 4, and only audio starts an
    // UploadAsyncTask here, which reports through the shared receiver. The message is appended to
    // the list in both cases.
    private void sendFile(int duration, int chatMsgTye, String localFilePath) {

        Log.d("ChatFragment", "sendFile + path is ->" + localFilePath);
        int type = 1;
        if (chatMsgTye == 3) {
            type = 2;
        }
        String toJid = "";
        if (mMainFragment.waiterIsPop) {
            toJid = setting.mPopWaiterPin;
        } else {
            toJid = "jdserver.com";
        }
        if (toJid == null) {
            toJid = waiter;
        }
        if (TextUtils.isEmpty(toJid)) {
            showMsg("没有客服哦，请重新连接客服！");
        } else {
            TcpUpAsk tcpUpAsk = (TcpUpAsk) MessageFactory.createTcpUpAsk(toJid, duration, type, localFilePath);
            tcpUpAsk.verForDBorUi.chatMsgType = chatMsgTye;
            tcpUpAsk.verForDBorUi.msg_state = 1;
            tcpUpAsk.verForDBorUi.localFilePath = localFilePath;

            if (!JdImSdkWrapper.isNetworkAvailable(getActivity())) {
                showMsg("网络连接不可用，请稍候再试...");
                tcpUpAsk.verForDBorUi.msg_send_state = 2;
                setting.db().saveChatMsg(tcpUpAsk.from, tcpUpAsk);
            } else {
                tcpUpAsk.verForDBorUi.msg_send_state = 4;
                setting.db().saveChatMsg(tcpUpAsk.from, tcpUpAsk);
                if (chatMsgTye == 3) {
                    UploadAsyncTask task = new UploadAsyncTask(null, mForegroundPacketRecevieBroadcast);
                    task.execute(tcpUpAsk);
                }

            }
            mChatAdapter.addEntity(tcpUpAsk);
            mChatListView.getRefreshableView().setSelection(mChatAdapter.getCount() - 1);
        }
    }

    // Only RESULT_OK results are handled. The camera result clears the cached path and opens the
    // review screen with the last camera file. The review result sends the path it returns. The
    // gallery result sends each chosen image. The remaining codes clear the list, send text or
    // redraw.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("ChatFragment", "resultCode=" + resultCode);
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case OPEN_CAMERA_REQUEST_CODE:
                    hideToolPanelUI();
                    hideSmileyUI();
                    hideQuickReply();
                    removeCameraPhoto();
                    String path = null;
                    if (data != null) {
                        if (data.getData() != null) {
                            ContentResolver cr = getActivity().getContentResolver();
                            Cursor cursor = cr.query(data.getData(), null, null, null, null);
                            if (cursor.moveToFirst()) {
                                cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
                            }
                            cursor.close();
                        }

                        Bitmap bitmap = data.getExtras() == null ? null : (Bitmap) data.getExtras().get("data");
                    }
                    Uri uri = FileUtils.getLastCameraUri();
                    if (uri != null) {
                        path = uri.getPath();
                    }
                    Intent it = new Intent(getActivity(), ActivityCameraReview.class);
                    it.putExtra("path", path);
                    startActivityForResult(it, OPEN_CAMERA_VIEW_CODE);
                    break;
                case OPEN_CAMERA_VIEW_CODE:
                    String reviewPath = data.getStringExtra("path");
                    sendImage(reviewPath);
                    break;
                case OPEN_GALLERY_REQUEST_CODE:
                    hideToolPanelUI();
                    hideSmileyUI();
                    hideQuickReply();
                    // With thumbnails, the thumbnail at each index is sent and the original fills
                    // in for a null one: thumbnails [null, t2] and originals [o1, o2] send o1 and
                    // then t2. Without thumbnails, every original is sent.
                    boolean isThumbnail = data.getBooleanExtra("isThumbnail", false);
                    if (isThumbnail) {
                        ArrayList<String> thumbnail = data.getStringArrayListExtra("imgInfoThumbnailPath");
                        ArrayList<String> oldPath = data.getStringArrayListExtra("imgInfo");
                        for (int i = 0; i < thumbnail.size(); i++) {
                            String sendPath;
                            if (thumbnail.get(i) == null) {
                                sendPath = oldPath.get(i);
                            } else {
                                sendPath = thumbnail.get(i);
                            }
                            sendImage(sendPath);
                        }
                    } else {
                        ArrayList<String> oldPath = data.getStringArrayListExtra("imgInfo");
                        ArrayList<String> thumbnail = data.getStringArrayListExtra("imgInfoThumbnailPath");
                        for (String selectedPath : oldPath) {
                            String sendPath = selectedPath;
                            sendImage(sendPath);
                        }
                    }
                    break;
                case OPEN_POP_INFO_CODE:
                    mChatDataArrays.clear();
                    mChatAdapter.clear();
                    break;
                case OPEN_RECENT_VIEW_CODE:
                    /**发送产品URL**/
                    String pullURL = data.getDataString();
                    sendText(pullURL);
                    break;
                case OPEN_MY_ORDER_CODE:
                    String order = data.getStringExtra("order");
                    sendText(order);
                    break;
                case GO_EDIT_CHAT:
                    mChatAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // Checks run in this order: empty path, image type, a file name longer than 100 characters,
    // and file existence. Each failure shows its own toast. Only a file that passes all of them
    // reaches sendFile as chat type 1.
    private void sendImage(String path) {
        Log.d("ChatFragment", "sendImage path is ->" + path);
        if (!TextUtils.isEmpty(path)) {
            Log.d("ChatFragment", "sendImage !TextUtils.isEmpty(path))");
            if (FileType.isImage(FileType.getTypeInt(path))) {
                File f = new File(path);
                if (f.getName().length() > 100) {
                    showMsg("您选中的文件名字超过100个字符，系统不支持发送");
                } else if (f.exists()) {
                    sendFile(0, 1, path);
                } else {
                    showMsg("您选中的不存在");
                }
            } else {
                showMsg("您选中的不是图片文件，系统不支持发送");
            }
        } else {
            showMsg("您选中的图片文件位置获取失败，系统不支持发送");
        }
    }

    // Builds the smiley pager and its handlers. Both edit paths copy the input's text, change the
    // copy on a pool thread, and put it back with the cursor on the UI thread.
    private void initSmileyData() {
        mSmilyTagList = new ArrayList<ImageView>();
        mSmileyPageAdapter = new SmileyPageAdapter(getActivity(), sp.getData(), mSmilyTagLl, mSmilyTagList);
        mSmilyPager.setAdapter(mSmileyPageAdapter);

        mSmileyPageAdapter.setOnGridViewItemSelectedListener(new SmileyPageAdapter.GridViewItemSelected() {
            @Override
            public void onGridViewItemSelected(View v, int position, long id, final List<Map<String, ?>> data) {
                // The last cell of a page deletes backwards. When the parser matches a smiley that
                // ends at the cursor, the whole smiley is removed; otherwise one character is.
                // With the cursor at 5 and a 4-character smiley match, characters 1 to 5 go and
                // the cursor lands at 1. At cursor 0 nothing is deleted.
                if (position == data.size() - 1) {
                    final Editable et = Editable.Factory.getInstance().newEditable(mEditTextContent.getEditableText());
                    final int index = mEditTextContent.getSelectionStart();
                    SingleThreadPoolUtil.execute(new Runnable() {
                        public void run() {
                            final CharSequence cp = sp.getSmileyLastMacher(et.subSequence(0, index));
                            if (index > 0) {
                                if (null != cp) {
                                    et.delete(index - cp.length(), index);
                                } else {
                                    et.delete(index - 1, index);
                                }
                            }
                            DongDongBaseActivity.sendUITask(new Runnable() {//刷新UI
                                public void run() {
                                    mEditTextContent.setText(et);
                                    if (index > 0) {
                                        if (null != cp) {
                                            mEditTextContent.setSelection(index - cp.length(), index - cp.length());
                                        } else {
                                            mEditTextContent.setSelection(index - 1, index - 1);
                                        }
                                    }
                                }
                            });

                        }
                    });
                } else {
                    // Any other cell carries its smiley text under the key "text", which the
                    // parser turns into spans before insertion.
                    final HashMap<String, String> map = (HashMap<String, String>) data.get(position);
                    final String text = map.get("text");
                    final Editable et = Editable.Factory.getInstance().newEditable(mEditTextContent.getEditableText());
                    final int start = mEditTextContent.getSelectionStart();
                    final int end = mEditTextContent.getSelectionEnd();
                    SingleThreadPoolUtil.execute(new Runnable() {
                        public void run() {
                            final CharSequence cs = SmileyParser.getInstance().addSmileySpans(text);
                            // A valid selection, also one that reaches the end of the text, is
                            // replaced by the smiley. A negative start appends instead.
                            final int nCursor;
                            if (start >= 0 && end <= mEditTextContent.length()) {
                                et.replace(start, end, cs);
                                nCursor = start + cs.length();
                            } else {
                                et.append(cs);
                                nCursor = et.length();
                            }
                            DongDongBaseActivity.sendUITask(new Runnable() {//刷新UI
                                public void run() {
                                    mEditTextContent.setText(et);
                                    // The cursor goes after the inserted smiley. For example, with
                                    // a selection start of 3 and a 4-char span, the cursor moves to
                                    // 7.
                                    mEditTextContent.setSelection(nCursor, nCursor);
                                }
                            });

                        }
                    });
                }
            }
        });

        mSmilyPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                // Highlights the tag of the selected page and resets every other tag.
                for (int i = 0; i < mSmilyTagList.size(); i++) {
                    if (arg0 != i) {
                        mSmilyTagList.get(i).setImageResource(R.drawable.jd_dongdong_sdk_page_tag_normol);
                    } else {
                        mSmilyTagList.get(i).setImageResource(R.drawable.jd_dongdong_sdk_page_tag_pressed);
                    }
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

    }

    /**
     * 展开表情键盘
     * */
    private void showSmileyUI() {
        // The null check lets this run before the panel is bound. The button background shows the
        // text icon while smileys are open, meaning the next tap leads back to text.
        if (mChatSmilyLl != null) {
            mChatSmilyLl.setVisibility(View.VISIBLE);
            mBtnSmiley.setBackgroundResource(R.drawable.jd_dongdong_sdk_bottom_bar_text_btn_seletor);
            isSmilyShow = true;
        }
    }

    /**
     * 隐藏表情键盘
     * */
    private void hideSmileyUI() {
        if (mChatSmilyLl != null) {
            mChatSmilyLl.setVisibility(View.GONE);
            mBtnSmiley.setBackgroundResource(R.drawable.jd_dongdong_sdk_bottom_bar_smily_btn_seletor);
            isSmilyShow = false;
        }
    }

    /**
     * 展开工具面板
     * */
    private void showToolPanelUI() {
        // The tool button keeps the same background in both states; only isToolShow changes.
        if (mToolLl != null) {
            mToolLl.setVisibility(View.VISIBLE);
            mBtnToolMenu.setBackgroundResource(R.drawable.jd_dongdong_sdk_bottom_bar_tool_btn_seletor);
            isToolShow = true;
        }
    }

    /**
     * 隐藏工具面板
     * */
    private void hideToolPanelUI() {
        if (mToolLl != null) {
            mToolLl.setVisibility(View.GONE);
            mBtnToolMenu.setBackgroundResource(R.drawable.jd_dongdong_sdk_bottom_bar_tool_btn_seletor);
            isToolShow = false;
        }
    }

    private void hideQuickReply() {
    }


    // The input bar stays, but the text field and the send button give way to the audio button.
    // The smiley button shows the text icon, so the next tap on it returns to the keyboard.
    private void showMic() {

        if (mBottomBarTexLl != null) {
            mBottomBarTexLl.setVisibility(View.VISIBLE);
            mEditTextContent.setVisibility(View.GONE);
            mRightBottombarButton.setVisibility(View.GONE);
            mBtnToolMenu.setVisibility(View.VISIBLE);
        }

        if (mAudioButton != null) {
            mAudioButton.setVisibility(View.VISIBLE);
            mBtnSmiley.setBackgroundResource(R.drawable.jd_dongdong_sdk_bottom_bar_text_btn_seletor);
            isMicBtnShow = true;
        }

    }


    // Restores the text field and moves focus to it, so a following showKeyBoard targets the right
    // view.
    private void hideMic() {
        if (mBottomBarTexLl != null) {
            mBottomBarTexLl.setVisibility(View.VISIBLE);
            mEditTextContent.setVisibility(View.VISIBLE);
            mEditTextContent.requestFocus();
            mEditTextContent.setFocusable(true);
        }
        if (mAudioButton != null) {
            mAudioButton.setVisibility(View.GONE);
            isMicBtnShow = false;
        }
    }

    // Opens the keyboard on the input and resets the smiley button to the smiley icon, since the
    // smiley panel is not open.
    private void showKeyBoard() {
        InputMethodUtils.showImm(getActivity(), mEditTextContent);
        mBtnSmiley.setBackgroundResource(R.drawable.jd_dongdong_sdk_bottom_bar_smily_btn_seletor);
        isKeyBoardShow = true;
        mEditTextContent.requestFocus();
        mEditTextContent.setFocusable(true);
    }

    // Sets the smiley button to the text icon while the keyboard is closed.
    private void hideKeyBoard(View v) {
        InputMethodUtils.hideImm(getActivity(), v);
        mBtnSmiley.setBackgroundResource(R.drawable.jd_dongdong_sdk_bottom_bar_text_btn_seletor);
        isKeyBoardShow = false;
    }

	// Handles packets from the receiver by type. An ask echo confirms a sent message, updates its
	// state in the adapter and the db, and refreshes the seller's menu entry. An answer cancels
	// the send timeout, raises alerts and updates the menu. It is shown here only when it comes
	// from the current conversation; otherwise it raises the badge. Ask results, waiter status and
	// waiter switches go to their own process methods. Any exception, such as a failed cast, is
	// printed and the packet is dropped.
	@Override
	public void onHandlePacketMsg(BaseMessage msg) {
		Log.i("ChatFragment", "onHandlePacketMsg() ----->" + msg);
		if (null != msg) {

			try {

				if (msg.type.equals("m_ask")
						|| msg.type
								.equals("m_ask_seller")) {
					bSendSystemMessage = false;
					TcpUpAsk body = (TcpUpAsk) msg;
					if (!TextUtils.isEmpty(body.to == null ? null : body.to.pin)) {
						// A confirmed message keeps state 2 if it was saved as failed; otherwise
						// it becomes state 1.
						if (body.verForDBorUi.msg_send_state != 2) {
							body.verForDBorUi.msg_send_state = 1;
						}

						mChatAdapter
								.setMsgState(body.msg_id,
										body.verForDBorUi.msg_send_state);

						setting.db().updateChatMsgNoFilePath(body.msg_id, body);

						// Any chat traffic restarts the ten-minute quiet timer.
						mHandler.removeMessages(SYSTEM_MESSAGE);
						mHandler.sendEmptyMessageDelayed(SYSTEM_MESSAGE, SYSTEM_MESSAGE_INTERVAL);

						if (msg.type
								.equals("m_ask_seller")) {
							IepChatList.Body mConv;
							// A seller receiver already in map only has its status refreshed from
							// the db. A new one is built with the db nickname, or the pin when
							// there is none, added to list and map, stored and shown in the menu.
							if (map.containsKey(msg.to.pin)) {
								mConv = (IepChatList.Body) map.get(msg.to.pin);
								mConv.status = setting.db()
										.getConversationStaus(setting.mgPin,
												mConv.id);
							} else {
								mConv = new IepChatList.Body();
								mConv.id = msg.to.pin;
								mConv.nickname = setting.db()
										.getConversationNickname(setting.mgPin,
												mConv.id);
								if (TextUtils.isEmpty(mConv.nickname)) {
									mConv.nickname = msg.to.pin;
								}
								mConv.status = setting.db()
										.getConversationStaus(setting.mgPin,
												mConv.id);
								list.add(mConv);
								map.put(mConv.id, mConv);
								setting.db().updateConversationListItemWithOutAver(
										setting.mgPin, mConv);
								setting.db().setConversationItemIsShow(
										setting.mgPin, mConv.id, 1);
								chatListAdapter.notifyDataSetChanged();
							}
							Log.i("ChatFragment", "onHandlePacketMsg() ---> list.size():" + list.size());
							chatListAdapter
									.getUnreadMsgAndLastMsg(mConv);
							chatListAdapter.startDownloadBitmap();
						}
					}

				} else if (msg.type.equals("m_answer")
						|| msg.type
						.equals("m_answer_seller")) {
					mHandler.removeMessages(Msg_Send_Timeout_what);
					mHandler.removeMessages(SYSTEM_MESSAGE);
					mHandler.sendEmptyMessageDelayed(SYSTEM_MESSAGE, SYSTEM_MESSAGE_INTERVAL);

					TcpDownAnswer body = (TcpDownAnswer) msg;
					// An answer is skipped only when its text is empty and it is a system card
					// (chat type 4).
					if (!TextUtils.isEmpty(body.body.msgtext.D)
							|| (body.verForDBorUi.chatMsgType != 4)) {
						if (msg.type.equals("m_answer")) {
							// Server answers are re-addressed from the fixed server pin, so the
							// checks below treat them as one conversation.
							body.from = new BaseMessage.From("jdserver.com");
						}

						if (msg.type
								.equals("m_answer_seller")) {
							Object obj = ForegroundAppSetting.getInst()
									.db().getConversationItem(
											ForegroundAppSetting.getInst().mgPin,
											msg.from.pin);
							if (obj != null) {
								if (obj instanceof IepChatList.Body) {
									IepChatList.Body bodyRes = (IepChatList.Body) obj;
									if (TextUtils.isEmpty(bodyRes.avatarLocal)) {
										// A seller without a local avatar gets its info requested,
										// which downloads the avatar in initTask.
										requestWaiterInfo(msg.from.pin);
									}
								}

							}
						}

						if (AppPreference.getSoundMode(getActivity(),
								setting.mgPin) == 1) {
							if (shouldPlayingSound) {
								// Sound and vibration fire only for answers whose sender differs
								// from the current receiver: the pop pin, or the static waiter
								// when the pop pin is null. Both need the pin's mode set to 1 and
								// the fragment resumed.
								if (!msg.from.pin.equals(setting.mPopWaiterPin == null ? waiter
										: setting.mPopWaiterPin)) {
									setting.playSound();
								}
							}
						}
						if (AppPreference.getVibrationMode(getActivity(),
								setting.mgPin) == 1) {
							if (shouldPlayingSound) {
								if (!msg.from.pin.equals(setting.mPopWaiterPin == null ? waiter
										: setting.mPopWaiterPin)) {
									VibratorUtils.Vibrate(getActivity(), 500L);
								}
							}
						}

						body.verForDBorUi.msg_state = 1;
						body.verForDBorUi.msg_send_state = 1;

						// A group id of -1 means the answer names no skill group, so the stored
						// one is kept.
						if (-1 != body.body.groupId) {
							setting.mgAskSkillGroupId = body.body.groupId;
							setting.db().updateSkillGroupId(
									mPin,
									String.valueOf(setting.mgAskSkillGroupId));
						}

						if (mMainFragment.waiterIsPop) {
							if (body.from.pin.equals(setting.mPopWaiterPin)) {
								// Before the first onPause, answers from the current waiter are
								// marked read at once and the online icon is forced on.
								if (isUnRead) {
									// 强制指定小人变亮
									mTiltleBarWaiterOnlineBtn
											.setImageResource(R.drawable.jd_dongdong_sdk_online);
									setting.db().updateChatMsgUnreadStatetoReadState(
											mPin, body.from.pin);
								}

							}

							IepChatList.Body mConv;
							if (map.containsKey(msg.from.pin)) {
								mConv = (IepChatList.Body) map.get(msg.from.pin);
								mConv.status = 1;
							} else {
								mConv = new IepChatList.Body();
								mConv.id = msg.from.pin;
								mConv.nickname = setting.db()
										.getConversationNickname(setting.mgPin,
												mConv.id);
								if (TextUtils.isEmpty(mConv.nickname)) {
									mConv.nickname = msg.from.pin;
								}
								mConv.status = 1;
								list.add(mConv);
								map.put(mConv.id, mConv);
								setting.db().updateConversationListItemWithOutAver(
										setting.mgPin, mConv);
								setting.db().setConversationItemIsShow(
										setting.mgPin, mConv.id, 1);
								chatListAdapter.notifyDataSetChanged();
							}
							Log.i("ChatFragment", "onHandlePacketMsg() ---> list.size():" + list.size());
							chatListAdapter
									.getUnreadMsgAndLastMsg(mConv);
							chatListAdapter.startDownloadBitmap();
							// 来消息者不是该会话主人
							if (!(body.from.pin.equals(setting.mPopWaiterPin))) {
								unReadMsgNum++;
								mTiltleBarMsgNum.setVisibility(View.VISIBLE);
								return;
							}

						} else {

							if ("jdserver.com".equals(body.from.pin)) {
								if (isUnRead) {
									setting.db().updateChatMsgUnreadStatetoReadState(
											mPin, body.from.pin);
								}
							}

							IepChatList.Body mConv;
							if (map.containsKey(msg.from.pin)) {
								mConv = (IepChatList.Body) map.get(msg.from.pin);
								mConv.status = 1;
							} else {
								mConv = new IepChatList.Body();
								mConv.id = msg.from.pin;
								mConv.nickname = setting.db()
										.getConversationNickname(setting.mgPin,
												mConv.id);
								if (TextUtils.isEmpty(mConv.nickname)) {
									mConv.nickname = msg.from.pin;
								}
								mConv.status = 1;
								list.add(mConv);
								map.put(mConv.id, mConv);
								setting.db().updateConversationListItemWithOutAver(
										setting.mgPin, mConv);
								setting.db().setConversationItemIsShow(
										setting.mgPin, mConv.id, 1);
								chatListAdapter.notifyDataSetChanged();
							}
							Log.i("ChatFragment", "onHandlePacketMsg() ---> list.size():" + list.size());
							chatListAdapter
									.getUnreadMsgAndLastMsg(mConv);
							chatListAdapter.startDownloadBitmap();
							// 来消息者不是京东客服
							if (!("jdserver.com".equals(body.from.pin))) {
								unReadMsgNum++;
								mTiltleBarMsgNum.setVisibility(View.VISIBLE);
								return;
							}
						}

						// Only answers from the current conversation reach the message list.
						mChatAdapter.addEntity(body);
						mChatListView.getRefreshableView().setSelection(
								mChatAdapter.getCount() - 1);
					}
				} else if (msg.type.equals("m_ask_result")
						|| msg.type
						.equals("m_ask_seller_result")) {
					TcpDownAskResult body = (TcpDownAskResult) msg;
					processAskResult(body);
				} else if (msg.type
						.equals("m_waiter_status")) {
					if (msg instanceof TcpDownWaiterStatus) {
						TcpDownWaiterStatus body = (TcpDownWaiterStatus) msg;
						processWaiterStatus(body);
						// A status reply restarts the 60 s poll, so polls stay a full period apart
						// however the reply was prompted.
						mHandler.removeMessages(WAITER_STAUS_MESSAGE_WAHT);
						mHandler.sendEmptyMessageDelayed(WAITER_STAUS_MESSAGE_WAHT, WAITER_STAUS_MESSAGE_INTERVAL);
					}

				} else if (msg.type
						.equals("m_waiter_switch")) {
					Log.i("ChatFragment", "onHandlePacketMsg() -----> MESSAGE_DOWN_WAITER_SWITCH");
					if (msg instanceof TcpDownWaiterSwitch) {
						TcpDownWaiterSwitch body = (TcpDownWaiterSwitch) msg;
						processWaiterSwitch(body);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	// Requests a waiter's profile. The TBoWaiterInfo branch of initTask stores it and may start
	// the avatar download. Exceptions are swallowed.
	private void requestWaiterInfo(String popwaiter) {
		try {
			mTBoWaiterInfo.uid = ForegroundAppSetting.getInst().mgPin;
			mTBoWaiterInfo.aid = ForegroundAppSetting.getInst().mgAId;
			mTBoWaiterInfo.waiter = popwaiter;
			mTBoWaiterInfo.execute();
		} catch (Exception e) {

		}
	}

	// A switch message builds a system card from the switch text to pass along with the relaunch.
	// A group id above 0 means the fixed server account takes over, and the group is stored.
	// Otherwise the sender pin becomes the new shop waiter, and its avatar is requested when
	// missing. Either branch sets mPendingWaiterPin, so that onDestroy of this screen leaves
	// setting.mPopWaiterPin on the new receiver. It then relaunches the chat with the transfer
	// extras and finishes this activity.
	private void processWaiterSwitch(TcpDownWaiterSwitch msg) {
		Log.i("ChatFragment", "processWaiterSwitch() -----> ");
		TcpDownAnswer body = (TcpDownAnswer) MessageFactory.createTcpDownAnswer(
				0, 1, msg.data.text);
		body.verForDBorUi.chatMsgType = 4;
		body.verForDBorUi.msg_state = 1;
		if (msg.data.groupId > 0) {// 京东客服
			Log.i("ChatFragment", "processWaiterSwitch() -jd:" + msg);
			msg.from = new BaseMessage.From("jdserver.com");
			setting.mPopWaiterPin = "jdserver.com";
			setting.mPopWaiterNickname = "jdserver.com";

			setting.mgAskSkillGroupId = msg.data.groupId;
			setting.db().updateSkillGroupId(setting.mgPin,
					setting.mgAskSkillGroupId + "");
			mPendingWaiterPin = msg.from.pin;
			Intent mIntent = new Intent(getActivity(), MainFragment.class);
			mIntent.putExtra("which", "frgChat");
			mIntent.putExtra("waiterIsPop", false);
			mIntent.putExtra("transfer", true);
			mIntent.putExtra("transferMsg", body);
			mIntent.putExtra("pid", mMainFragment.pid);
			mIntent.putExtra("mPopWaiterPin",
					"jdserver.com");
			mIntent.putExtra("product",
					setting.mgProductBody);
			startActivity(mIntent);
			getActivity().finish();

		} else {// 店内客服
			Log.i("ChatFragment", "processWaiterSwitch() -pop:" + msg);
			Object obj = ForegroundAppSetting.getInst()
                    .db().getConversationItem(
							ForegroundAppSetting.getInst().mgPin,
							msg.from.pin);
			if (obj != null) {
				if (obj instanceof IepChatList.Body) {
					IepChatList.Body bodyRes = (IepChatList.Body) obj;
					if (TextUtils.isEmpty(bodyRes.avatarLocal)) {
						requestWaiterInfo(msg.from.pin);
					}
				}

			}
			setting.mPopWaiterPin = msg.from.pin;
			setting.mPopWaiterNickname = msg.from.pin;
			mPendingWaiterPin = setting.mPopWaiterPin;
			Intent mIntent = new Intent(getActivity(), MainFragment.class);
			mIntent.putExtra("which", "frgChat");
            mIntent.putExtra("mPopWaiterPin",
                    msg.from.pin);
			mIntent.putExtra("waiterIsPop", true);
			mIntent.putExtra("transfer", true);
			mIntent.putExtra("transferMsg", body);
			mIntent.putExtra("pid", mMainFragment.pid);
			// A shop-waiter switch always continues under the global-ask action, whatever action
			// opened this chat.
			if (!mMainFragment.action.equals("com.jd.start.dd.globalask")) {// 店内指定，如果原接入是店内查询接入，改为全站询
				mMainFragment.action = "com.jd.start.dd.globalask";
			}
			mIntent.putExtra("action", mMainFragment.action);
			mIntent.putExtra("product",
					setting.mgProductBody);
			startActivity(mIntent);
			getActivity().finish();
		}
	}

	// The resource must be an animation list, because the drawable is cast to AnimationDrawable
	// and started.
	private void startFrameAnim(ImageView iv) {
		iv.setImageResource(R.anim.jd_dongdong_sdk_record_audio_play_anim);
		AnimationDrawable mAnim = (AnimationDrawable) iv.getDrawable();
		mAnim.start();
	}

	// Only a running animation drawable is stopped and replaced with the static mic. Any other
	// drawable is left as it is.
	private void stopFrameAnim(ImageView iv) {
		Drawable drawable = iv.getDrawable();
		if (drawable instanceof AnimationDrawable) {
			((AnimationDrawable) drawable).stop();
			iv.clearAnimation();
			iv.setImageResource(R.drawable.jd_dongdong_sdk_chat_record_mic_1);
		} else if (drawable instanceof BitmapDrawable) {

		}
	}

	// Opens the slide menu. The overlay becomes opaque, and the gesture view intercepts touches so
	// taps and swipes reach the menu handlers.
	private void startSlideMenuAnimIn(View v) {
		v.setVisibility(View.VISIBLE);
		Animation alphaAnim = AnimationUtils.loadAnimation(getActivity(),
				R.anim.jd_dongdong_sdk_slidemenu_in);
		mOverlay.setAlpha(255);
		v.startAnimation(alphaAnim);
		mGestureDetect.setInterceptTouchEvent(true);
	}

	// Closes the slide menu. The panel becomes INVISIBLE rather than GONE, and the gesture view
	// stops intercepting.
	private void startSlideMenuAnimOut(View v) {
		Animation alphaAnim = AnimationUtils.loadAnimation(getActivity(),
				R.anim.jd_dongdong_sdk_slidemenu_out);
		v.startAnimation(alphaAnim);
		mOverlay.setAlpha(0);
		v.setVisibility(View.INVISIBLE);
		mGestureDetect.setInterceptTouchEvent(false);
	}

	// A null skill group only closes the dialog. Otherwise the org id comes from
	// setting.mgAskSkillGroupId, not from the argument. The dialog is shown before execute and
	// closed in the TBoRequestService branch of initTask. Exceptions are swallowed.
	public void requestService(IepGetSkillGroup.Body skillGroup) {
		try {
			if(skillGroup != null) {
				mTBoRequestService.uid = setting.mgPin;
				mTBoRequestService.aid = setting.mgAId;
				mTBoRequestService.orgId = setting.mgAskSkillGroupId;
				mTBoRequestService.jimiFlag = mMainFragment.mFromJimi;
				mTBoRequestService.orderId = AppPreference
						.getOrderId(getActivity());
				mMainFragment.dialog.show();
				mTBoRequestService.execute();
			}else {
				Log.i("ChatFragment",
						"ChatFragment.requestService-> skillGroup is null;fromjimi or 好友列表 is->"
								+ mMainFragment.mFromJimi);
				mMainFragment.dialog.dismiss();
			}
		} catch (Exception e) {
		}
	}	

	// Requests service for an order. The dialog stays open until initTask sees the result, and a
	// null order only closes it. Exceptions are swallowed.
	public void requestServiceForOrder(IepOrderList.Body mIepOrderList) {
		try {
			if(mIepOrderList != null) {
				mTBoRequestService.uid = setting.mgPin;
				mTBoRequestService.aid = setting.mgAId;
				mTBoRequestService.jimiFlag = mMainFragment.mFromJimi;
				mTBoRequestService.orderId = AppPreference
						.getOrderId(getActivity());
				mTBoRequestService.entry = DongdongConstant.JD_DAOJIA_ENTRY;
				mMainFragment.dialog.show();
				mTBoRequestService.execute();
			} else {
				Log.i("ChatFragment",
						"ChatFragment.requestService-> mIepOrderList is null;fromjimi or 好友列表 is->"
								+ mMainFragment.mFromJimi);
				mMainFragment.dialog.dismiss();
			}
		} catch (Exception e) {
		}
	}
	
	// Runs without any null check, taking entry and pid from mMainFragment; the skill group id
	// is sent as the org id.
	public void requestServiceForEntry() {
		// The dialog is shown before execute; the TBoRequestService branch of initTask closes it
		// on every outcome it handles.
		try {
			mTBoRequestService.uid = setting.mgPin;
			mTBoRequestService.aid = setting.mgAId;
			mTBoRequestService.jimiFlag = mMainFragment.mFromJimi;
			mTBoRequestService.orderId = AppPreference
					.getOrderId(getActivity());
			mTBoRequestService.entry = mMainFragment.entry;
			mTBoRequestService.pid = mMainFragment.pid;
			mTBoRequestService.orgId = setting.mgAskSkillGroupId;
			mMainFragment.dialog.show();
			mTBoRequestService.execute();
		} catch (Exception e) {
		}
	}

	// Without an aid, it shows the progress dialog once and posts a retry after DELAY while the
	// retry budget lasts. Cancelling the dialog drops the pending retry and clears the cancel
	// listener. With an aid, at least one of the five ids must be non-empty for the link request
	// to run; otherwise the dialog is closed. The result is handled in the TBoLinkPop branch of
	// initTask.
	public void linkPop(final String pid, final String orderId, final String shopId, final String venderId,
			final String shuntVenderId) {

		// 判断是否传入aid
		if (TextUtils.isEmpty(setting.mgAId)) {
			// 显示连接客服提示框
			if (!mMainFragment.dialog.isShowing()) {
				mMainFragment.dialog.show();
				mMainFragment.dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
						// 取消时移除待重试的分配消息
						Log.d("ChatFragment", "cancel and remove LINK_POP_SELLER_HANDLER_MSG!!");
						mHandler.removeMessages(LINK_POP_SELLER_HANDLER_MSG);
						mMainFragment.dialog.setOnCancelListener(null);
					}
				});
			}
			// 延时后重试
			if (LINK_POP_TIME_WHEN_AID_IS_NULL-- > 0) {
				mHandler.sendEmptyMessageDelayed(LINK_POP_SELLER_HANDLER_MSG, DELAY);
			}
		} else {
			try {
				boolean isGoLinkPop = false;
				if (!TextUtils.isEmpty(pid) || !TextUtils.isEmpty(orderId) || !TextUtils.isEmpty(shopId)
						|| !TextUtils.isEmpty(venderId) || !TextUtils.isEmpty(shuntVenderId)) {
					isGoLinkPop = true;
				}

				if (isGoLinkPop) {
					mTBoLinkPop.uid = setting.mgPin;
					mTBoLinkPop.aid = setting.mgAId;
					mTBoLinkPop.pid = pid;
					mTBoLinkPop.orderId = orderId;
					mTBoLinkPop.shopId = shopId;
					mTBoLinkPop.venderId = venderId;
					mTBoLinkPop.shuntVenderId = shuntVenderId;

					if (!mMainFragment.dialog.isShowing()) {
						mMainFragment.dialog.show();
					}
					mTBoLinkPop.execute();
				} else {
					Log.i("ChatFragment", "ChatFragment.requestService-> skillGroup is null;fromjimi or 好友列表 is->"
							+ mMainFragment.mFromJimi);
					mMainFragment.dialog.dismiss();
				}
			} catch (Exception e) {
			}
		}
	}

	// Runs only when the pin, the aid and the pop waiter pin are all set; the result updates the
	// title and the menu entry in initTask.
	private void requestWaiterInfor() {
		// 请求POP客服信息
		try {
			if (!TextUtils.isEmpty(ForegroundAppSetting.getInst().mgPin)
					&& !TextUtils.isEmpty(ForegroundAppSetting.getInst().mgAId)
					&& !TextUtils.isEmpty(ForegroundAppSetting.getInst().mPopWaiterPin)) {
				mTBoWaiterInfo.uid = ForegroundAppSetting.getInst().mgPin;
				mTBoWaiterInfo.aid = ForegroundAppSetting.getInst().mgAId;
				mTBoWaiterInfo.waiter = ForegroundAppSetting.getInst().mPopWaiterPin;
				mTBoWaiterInfo.execute();
			}
		} catch (Exception e) {
		}
	}

	// Copies the shared IPC object, marks it with the pin, the source and fromjimi = 1, and sends
	// it as JSON in the "action" extra of the handoff intent. Then it finishes this screen. If
	// cloning or starting the activity throws, it broadcasts the install request and finishes
	// instead.
	public void gotoJimi() {
		try {
			Intent activollowerintent = new Intent("android.intent.action.pdj.jimi");
			IpcTransferObject temObj = (IpcTransferObject) setting.ipcTransferObject.clone();
			temObj.pin = setting.mgPin;
			temObj.source = "app_im";
			temObj.fromjimi = 1;
			Gson gson = new Gson();
			String temObjStr = gson.toJson(temObj);
			activollowerintent.putExtra("action", temObjStr);
			startActivity(activollowerintent);
			getActivity().finish();
		} catch (Exception e) {
			// 启动JIMI失败时发送广播，请求安装JIMI
			try {
				Intent intent = new Intent("com.jd.IM_JIMI_SEND_INSTALL_JIMI");
				getActivity().sendBroadcast(intent);
				getActivity().finish();
			} catch (Exception e1) {
			}
		}
	}

	// Handles the server reply to a service request by chat code. Code 1 means online: the pending
	// content is sent, the group and waiter are stored, and a welcome card shows. Code 2 means
	// offline: the content is sent and an offline-tip card shows. 4 does nothing. 3 hands off
	// through gotoJimi and closes all SDK activities. 6 hands the chat to a vendor waiter. 5 and
	// unknown codes remove the stored link-time entry, so the next entry requests service again.
	void processRequestServiceResult(TBoRequestService result) {

		Log.d("ChatFragment",
				"processRequestServiceResult() ------>");

		int chatCode = result.mIepRequestService.body.chatCode;
		if (1 == chatCode) {
			// 如果咚咚带过来信息则主动发送
			if (!TextUtils.isEmpty(mMainFragment.content) && !isSendContent) {
				isSendContent = true;
				sendText(mMainFragment.content);
			}

			mTiltleBarWaiterOnlineBtn.setImageResource(R.drawable.jd_dongdong_sdk_online);
			setting.mgAskSkillGroupId = result.mIepRequestService.body.waiter.groupId;
			setting.db().updateSkillGroupId(mPin, "" + setting.mgAskSkillGroupId);

			if (mMainFragment.mSkillGroup != null) {
				// The chosen skill group is stored as the last org id, which the private-order
				// action compares against to skip a repeated request.
				AppPreference.setlastOrgId(getActivity(), setting.mgPin,
						String.valueOf(mMainFragment.mSkillGroup.id));
			}

			setting.mgAskSkillWaiter = result.mIepRequestService.body.waiter.userName;
			saveWaiter(setting.mgAskSkillWaiter);

			// 显示欢迎词
			if ((result.mIepRequestService.body.group != null)
					&& !TextUtils.isEmpty(result.mIepRequestService.body.group.welcomes)) {
				TcpDownAnswer tcpDownAnswer = (TcpDownAnswer) MessageFactory.createTcpDownAnswer(0, 1,
						result.mIepRequestService.body.group.welcomes);
				tcpDownAnswer.verForDBorUi.chatMsgType = 4;
				tcpDownAnswer.verForDBorUi.msg_state = 1;
				mChatAdapter.addEntity(tcpDownAnswer);
				mChatListView.getRefreshableView().setSelection(mChatAdapter.getCount() - 1);
				systemMsgNum++;
			}
		} else if (2 == chatCode) {
			Log.d("ChatFragment",
					"ChatFragment, ChatCode_OfflineMsg");
			// 如果咚咚带过来信息则主动发送
			if (!TextUtils.isEmpty(mMainFragment.content) && !isSendContent) {
				isSendContent = true;
				sendText(mMainFragment.content);
			}

			mTiltleBarWaiterOnlineBtn.setImageResource(R.drawable.jd_dongdong_sdk_offline);
			// 显示离线提示语
			if ((result.mIepRequestService.body.group != null)
					&& !TextUtils.isEmpty(result.mIepRequestService.body.group.offlineTip)) {
				TcpDownAnswer tcpDownAnswer = (TcpDownAnswer) MessageFactory.createTcpDownAnswer(0, 1,
						result.mIepRequestService.body.group.offlineTip);
				tcpDownAnswer.verForDBorUi.chatMsgType = 4;
				tcpDownAnswer.verForDBorUi.msg_state = 1;
				mChatAdapter.addEntity(tcpDownAnswer);
				mChatListView.getRefreshableView().setSelection(mChatAdapter.getCount() - 1);
				systemMsgNum++;
			}
		} else if (4 == chatCode) {
			// 不做处理
		} else if (3 == chatCode) {
			// 转JIMI机器人
			Toast.makeText(mMainFragment, "客服繁忙，已转为JIMI机器人应答", Toast.LENGTH_LONG).show();
			try {
				setting.db().clearSkillGroupId(mPin, String.valueOf(setting.mgAskSkillGroupId));
			} catch (Exception e) {
				Log.e("ChatFragment", "Exception: " + e);
			}
			gotoJimi();

			JdImSdkWrapper.getInst().finishActivitys();

		} else if (6 == chatCode) {
			// 分配经销商客服
			isJdToPop = true;
			// The vendor handoff clears the server waiter and the skill group. It links by the
			// returned vendor id as the shunt vendor, then switches the host to product-ask in pop
			// mode and starts the status poll after one second.
			removeWaiter();
			setting.db().clearSkillGroupId(mPin, "" + setting.mgAskSkillGroupId);

			mCenterTitlebarTextView.setText("京东到家客服");

			linkPop(null, null, null, null, String.valueOf(result.mIepRequestService.body.venderId));

			mMainFragment.action = "com.jd.start.dd.productask";
			mMainFragment.waiterIsPop = true;
			sendWaiterStatusMsg();

			mHandler.sendEmptyMessageDelayed(WAITER_STAUS_MESSAGE_WAHT, 1000L);
		} else if (5 == chatCode) {
			showMsg("客服繁忙，暂时无法接待，请稍后重试");
			AppPreference.remove(getActivity(), ForegroundAppSetting.getInst().mgPin + "m_link_jd_time");

		} else {
			AppPreference.remove(getActivity(), ForegroundAppSetting.getInst().mgPin + "m_link_jd_time");
		}
	}

	// Handles a link reply. Codes 1 (online) and 2 (offline) make the returned user name the shop
	// waiter, nickname and static waiter. They post INIT_POP_DATA_WATH, store the conversation,
	// and show a welcome or offline card. Code 3 hands off through gotoJimi. Code 5 shows a
	// failure dialog whose only way out is its button, which finishes the screen. Other codes
	// change nothing.
	void processLinkPopResult(TBoLinkPop result) {

		Log.d("ChatFragment", "processLinkPopResult() ------>");
		int chatCode = result.mIepLinkPop.body.chatCode;
		if (1 == chatCode) {
			// The pin is stored before the pending content is sent, because sendText reads
			// setting.mPopWaiterPin to address it to the new waiter.
			setting.mPopWaiterPin = result.mIepLinkPop.body.waiter.userName;
			if (!TextUtils.isEmpty(mMainFragment.content) && !isSendContent) {
				isSendContent = true;
				sendText(mMainFragment.content);
			}
			waiter = setting.mPopWaiterPin;
			setting.mPopWaiterNickname = result.mIepLinkPop.body.waiter.userName;

			mHandler.sendEmptyMessage(INIT_POP_DATA_WATH);

			IepChatList.Body iepChatListBody = new IepChatList.Body();
			iepChatListBody.id = setting.mPopWaiterPin;
			iepChatListBody.status = 1;
			// Only the online case stores status 1 for the new conversation.
			setting.db().updateConversationListItemWithOutAver(mPin, iepChatListBody);

			mCenterTitlebarTextView.setText(result.mIepLinkPop.body.waiter.userName);
			mTiltleBarWaiterOnlineBtn.setImageResource(R.drawable.jd_dongdong_sdk_online);

			// 显示欢迎词
			if ((result.mIepLinkPop.body.group != null)
					&& !TextUtils.isEmpty(result.mIepLinkPop.body.group.welcomes)) {

				// The welcome card is tied to the waiter id; the offline tip below is built
				// without one.
				TcpDownAnswer tcpDownAnswer = (TcpDownAnswer) MessageFactory.createTcpDownAnswerLinPop(0, 1,
						result.mIepLinkPop.body.group.welcomes, result.mIepLinkPop.body.waiter.id + "");
				tcpDownAnswer.verForDBorUi.chatMsgType = 4;
				tcpDownAnswer.verForDBorUi.msg_state = 1;
				mChatAdapter.addEntity(tcpDownAnswer);
				mChatListView.getRefreshableView().setSelection(mChatAdapter.getCount() - 1);
				systemMsgNum++;
			}

		} else if (2 == chatCode) {
			setting.mPopWaiterPin = result.mIepLinkPop.body.waiter.userName;
			if (!TextUtils.isEmpty(mMainFragment.content) && !isSendContent) {
				isSendContent = true;
				sendText(mMainFragment.content);
			}
			waiter = setting.mPopWaiterPin;
			setting.mPopWaiterNickname = result.mIepLinkPop.body.waiter.userName;

			mHandler.sendEmptyMessage(INIT_POP_DATA_WATH);

			IepChatList.Body iepChatListBody = new IepChatList.Body();
			iepChatListBody.id = setting.mPopWaiterPin;
			setting.db().updateConversationListItemWithOutAver(mPin, iepChatListBody);
			mCenterTitlebarTextView.setText(result.mIepLinkPop.body.waiter.userName);
			mTiltleBarWaiterOnlineBtn.setImageResource(R.drawable.jd_dongdong_sdk_offline);

			// 显示离线提示语
			if ((result.mIepLinkPop.body.group != null)
					&& !TextUtils.isEmpty(result.mIepLinkPop.body.group.offlineTip)) {
				TcpDownAnswer tcpDownAnswer = (TcpDownAnswer) MessageFactory.createTcpDownAnswer(0, 1,
						result.mIepLinkPop.body.group.offlineTip);
				tcpDownAnswer.verForDBorUi.chatMsgType = 4;
				tcpDownAnswer.verForDBorUi.msg_state = 1;
				mChatAdapter.addEntity(tcpDownAnswer);
				mChatListView.getRefreshableView().setSelection(mChatAdapter.getCount() - 1);
				systemMsgNum++;
			}

		} else if (3 == chatCode) {
			// 转JIMI机器人
			gotoJimi();
		} else if (5 == chatCode) {
			mMainFragment.dialog.dismiss();
			mCenterTitlebarTextView.setText("京东咚咚");
			mTiltleBarMsgNum.setVisibility(View.GONE);
			mChatAdapter.clear();
			dia = DialogFactory.showDialogLinkPopFailure(getActivity(), "分配客服失败，请稍后重试", "确定",
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dia.dismiss();
							getActivity().finish();
						}
					}, new DialogInterface.OnKeyListener() {

						// Returning true for a back key-down keeps the dialog open until its
						// button is pressed.
						@Override
						public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
							// 拦截返回键
							if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
								return true;
							}
							return false;
						}
					});
		}
	}

	// Handles the ask result pushed by the service. The chat code string is parsed first, so a
	// value that does not parse throws into onHandlePacketMsg's catch. Code 1 shows online, stores
	// the group, and records the waiter as the pop pin or as the saved ask-skill waiter, then adds
	// a welcome card. Code 2 shows offline with a tip card. Code 3 clears the group and hands off
	// through gotoJimi. Code 5 shows a failure toast.
	void processAskResult(TcpDownAskResult result) {

		Log.d("ChatFragment", "processAskResult() ------>");
		int chatCode = Integer.valueOf(result.data.chatCode);
		if (1 == chatCode) {
			mTiltleBarWaiterOnlineBtn.setImageResource(R.drawable.jd_dongdong_sdk_online);
			try {
				setting.mgAskSkillGroupId = result.data.waiter.groupId;
				setting.db().updateSkillGroupId(mPin, "" + setting.mgAskSkillGroupId);
				if (mMainFragment.waiterIsPop) {
					setting.mPopWaiterPin = result.data.waiter.userName;
				} else {
					setting.mgAskSkillWaiter = result.data.waiter.userName;

					saveWaiter(setting.mgAskSkillWaiter);
				}
			} catch (Exception e) {
			}

			// 显示欢迎词
			if ((result.data.group != null) && !TextUtils.isEmpty(result.data.group.welcomes)) {
				TcpDownAnswer tcpDownAnswer = (TcpDownAnswer) MessageFactory.createTcpDownAnswer(0, 1, result.data.group.welcomes);
				tcpDownAnswer.verForDBorUi.chatMsgType = 4;
				tcpDownAnswer.verForDBorUi.msg_state = 1;
				mChatAdapter.addEntity(tcpDownAnswer);
				mChatListView.getRefreshableView().setSelection(mChatAdapter.getCount() - 1);
				systemMsgNum++;
			}
		} else if (2 == chatCode) {
			Log.d("ChatFragment",
					"ChatFragment, ChatCode_OfflineMsg");
			mTiltleBarWaiterOnlineBtn.setImageResource(R.drawable.jd_dongdong_sdk_offline);
			// 显示离线提示语
			if ((result.data.group != null) && !TextUtils.isEmpty(result.data.group.offlineTip)) {
				TcpDownAnswer tcpDownAnswer = (TcpDownAnswer) MessageFactory.createTcpDownAnswer(0, 1, result.data.group.offlineTip);
				tcpDownAnswer.verForDBorUi.chatMsgType = 4;
				tcpDownAnswer.verForDBorUi.msg_state = 1;
				mChatAdapter.addEntity(tcpDownAnswer);
				mChatListView.getRefreshableView().setSelection(mChatAdapter.getCount() - 1);
				systemMsgNum++;
			}
		} else if (3 == chatCode) {
			// 转JIMI机器人
			try {
				setting.db().clearSkillGroupId(mPin, String.valueOf(setting.mgAskSkillGroupId));
			} catch (Exception e) {
				Log.e("ChatFragment", "Exception: " + e);
			}
			gotoJimi();
		} else if (5 == chatCode) {
			showMsg("分配客服失败，请稍后重试");
		}
	}

    // Installs one listener on all six request tasks. msg.what 1 is a finished request, told apart
    // by the type of msg.obj; each branch then reads the field task of that type, not msg.obj.
    // msg.what 2 is a timeout: it closes the dialog and asks the user to check the network.
    void initTask() {
        HttpTaskRunner.IEventListener listener = new HttpTaskRunner.IEventListener() {

            @Override
            public void onFinished(Message msg) {

                if (1 == msg.what) {
                    if (msg.obj != null) {
                        String error_string = null;
                        if (msg.obj instanceof TBoRequestService) {
                            // The saved waiter is cleared for every request-service result, so a
                            // failure never leaves the old waiter in preferences.
                            removeWaiter();
                            if (mTBoRequestService.responseSuccess()) {//分配京东客服成功
                                mMainFragment.dialog.dismiss();

                                processRequestServiceResult(mTBoRequestService);
                            } else {

                                error_string = mTBoRequestService.mErrorInfo;
                                // retry the request later while attempts remain
                                if (mTBoRequestService.mIepRequestService != null
                                        && mTBoRequestService.mIepRequestService.code == 3 && times-- > 0) {
                                    mHandler.removeMessages(LINK_POP_WHAT);
                                    mHandler.sendEmptyMessageDelayed(LINK_POP_WHAT, 2000);
                                } else if (!TextUtils.isEmpty(error_string)) {
                                    AppPreference.remove(getActivity(), ForegroundAppSetting.getInst().mgPin
                                            + "m_link_jd_time");
                                    mMainFragment.dialog.dismiss();

                                    dia = DialogFactory.showDialogLinkPopFailure(getActivity(), "分配客服失败，请稍后重试", "确定",
                                            new View.OnClickListener() {

                                                @Override
                                                public void onClick(View arg0) {
                                                    dia.dismiss();
                                                    getActivity().finish();
                                                }

                                            }, new DialogInterface.OnKeyListener() {

                                                // consumes back key presses so the dialog stays until confirmed
                                                @Override
                                                public boolean onKey(DialogInterface arg0, int keyCode,
                                                        KeyEvent event) {
                                                    return (KeyEvent.KEYCODE_BACK == event.getKeyCode())
                                                            && (KeyEvent.ACTION_DOWN == event.getAction());
                                                }
                                            });
                                } else {
                                    AppPreference.remove(getActivity(), ForegroundAppSetting.getInst().mgPin
                                            + "m_link_jd_time");
                                    mMainFragment.dialog.dismiss();
                                    dia = DialogFactory.showDialogLinkPopFailure(getActivity(), "分配客服失败，请稍后重试", "确定",
                                            new View.OnClickListener() {

                                                @Override
                                                public void onClick(View arg0) {
                                                    dia.dismiss();
                                                    getActivity().finish();
                                                }

                                            }, new DialogInterface.OnKeyListener() {

                                                // consumes back key presses so the dialog stays until confirmed
                                                @Override
                                                public boolean onKey(DialogInterface arg0, int keyCode,
                                                        KeyEvent event) {
                                                    return (KeyEvent.KEYCODE_BACK == event.getKeyCode())
                                                            && (KeyEvent.ACTION_DOWN == event.getAction());
                                                }
                                            });

                                }
                            }
                        } else if (msg.obj instanceof TBoWaiterInfo) {
                            // On success, the avatar is downloaded when it is not in the cache.
                            // Its url is first recorded against the waiter id, so the loader
                            // stores the file under that waiter. The title is updated only when it
                            // already contains the waiter's id or nickname, which keeps a reply
                            // for another waiter from overwriting it. Then the menu entry is
                            // created or updated and the menu is rebuilt.
                            if (mTBoWaiterInfo.responseSuccess()) {
                                if (mTBoWaiterInfo.mIepWaiterInfo.body != null) {
                                    if (mTBoWaiterInfo.mIepWaiterInfo.body.avatar != null) {
                                        Bitmap bit = ImageMgr.getInstance().getBitmapFromCache(
                                                mTBoWaiterInfo.mIepWaiterInfo.body.avatarLocal);
                                        if (bit == null) {
                                            mAvatarOwners.put(mTBoWaiterInfo.mIepWaiterInfo.body.avatar,
                                                    mTBoWaiterInfo.mIepWaiterInfo.body.id);
                                            mBitmapLoader.start(mTBoWaiterInfo.mIepWaiterInfo.body.avatar);
                                        }

                                    }
                                }
                                if (!TextUtils.isEmpty(mTBoWaiterInfo.mIepWaiterInfo.body.nickname)) {
                                    // Type 1 shows "vendor|nickname" after trimming the vendor
                                    // name; type 2 leaves the title as it is.
                                    if (mTBoWaiterInfo.mIepWaiterInfo.body.type == 1) {
                                        if (!TextUtils.isEmpty(mTBoWaiterInfo.mIepWaiterInfo.body.venderName)) {
                                            String[] strs = getActivity().getResources().getStringArray(
                                                    R.array.pop_name_filter);
                                            // Each filter word found in the vendor name cuts the
                                            // name before that word, and later words are checked
                                            // on the shortened name. With the word "X", "AcmeX"
                                            // becomes "Acme".
                                            for (String str : strs) {
                                                if (mTBoWaiterInfo.mIepWaiterInfo.body.venderName.contains(str)) {

                                                    mTBoWaiterInfo.mIepWaiterInfo.body.venderName = mTBoWaiterInfo.mIepWaiterInfo.body.venderName
                                                            .substring(
                                                                    0,
                                                                    mTBoWaiterInfo.mIepWaiterInfo.body.venderName
                                                                            .indexOf(str));

                                                }
                                            }

                                            if (mCenterTitlebarTextView.getText().toString()
                                                    .contains(mTBoWaiterInfo.mIepWaiterInfo.body.id)
                                                    || mCenterTitlebarTextView.getText().toString()
                                                            .contains(mTBoWaiterInfo.mIepWaiterInfo.body.nickname)) {
                                                mCenterTitlebarTextView
                                                        .setText(mTBoWaiterInfo.mIepWaiterInfo.body.venderName + "|"
                                                                + mTBoWaiterInfo.mIepWaiterInfo.body.nickname);
                                            }
                                        } else {
                                            if (mCenterTitlebarTextView.getText().toString()
                                                    .contains(mTBoWaiterInfo.mIepWaiterInfo.body.id)
                                                    || mCenterTitlebarTextView.getText().toString()
                                                            .contains(mTBoWaiterInfo.mIepWaiterInfo.body.nickname)) {
                                                mCenterTitlebarTextView.setText(mTBoWaiterInfo.mIepWaiterInfo.body.nickname);
                                            }
                                        }

                                    } else if (mTBoWaiterInfo.mIepWaiterInfo.body.type == 2) {

                                    }
                                } else if (!TextUtils.isEmpty(mTBoWaiterInfo.mIepWaiterInfo.body.id)) {
                                    if (mTBoWaiterInfo.mIepWaiterInfo.body.type == 1) {
                                        if (!TextUtils.isEmpty(mTBoWaiterInfo.mIepWaiterInfo.body.venderName)) {
                                            String[] strs = getActivity().getResources().getStringArray(
                                                    R.array.pop_name_filter);
                                            for (String str : strs) {
                                                if (mTBoWaiterInfo.mIepWaiterInfo.body.venderName.contains(str)) {

                                                    mTBoWaiterInfo.mIepWaiterInfo.body.venderName = mTBoWaiterInfo.mIepWaiterInfo.body.venderName
                                                            .substring(
                                                                    0,
                                                                    mTBoWaiterInfo.mIepWaiterInfo.body.venderName
                                                                            .indexOf(str));

                                                }
                                            }

                                            if (mCenterTitlebarTextView.getText().toString()
                                                    .contains(mTBoWaiterInfo.mIepWaiterInfo.body.id)
                                                    || mCenterTitlebarTextView.getText().toString()
                                                            .contains(mTBoWaiterInfo.mIepWaiterInfo.body.nickname)) {
                                                mCenterTitlebarTextView
                                                        .setText(mTBoWaiterInfo.mIepWaiterInfo.body.venderName + "|"
                                                                + mTBoWaiterInfo.mIepWaiterInfo.body.id);
                                            }
                                        } else {
                                            if (mCenterTitlebarTextView.getText().toString()
                                                    .contains(mTBoWaiterInfo.mIepWaiterInfo.body.id)
                                                    || mCenterTitlebarTextView.getText().toString()
                                                            .contains(mTBoWaiterInfo.mIepWaiterInfo.body.nickname)) {
                                                mCenterTitlebarTextView.setText(mTBoWaiterInfo.mIepWaiterInfo.body.id);
                                            }
                                        }

                                    } else if (mTBoWaiterInfo.mIepWaiterInfo.body.type == 2) {

                                    }
                                } else {
                                    mCenterTitlebarTextView.setText("京东咚咚");
                                }

                                // The entry in map is updated in place, or a new one is built and
                                // indexed, and both are written to the db. Type 2 takes the
                                // product's brand when product info has arrived, and the waiter's
                                // brand otherwise.
                                Object from = map.get(mTBoWaiterInfo.mIepWaiterInfo.body.id);
                                String productBrand = null;
                                if (mTBoGetProductInfo.mIepGetProduct != null) {
                                    productBrand = mTBoGetProductInfo.mIepGetProduct.body.brandName;
                                }
                                IepChatList.Body conversation = null;
                                if (from != null) {
                                    conversation = (IepChatList.Body) from;
                                    conversation.nickname = mTBoWaiterInfo.mIepWaiterInfo.body.nickname;

                                    if (mTBoWaiterInfo.mIepWaiterInfo.body.type == 1) {

                                        conversation.venderName = mTBoWaiterInfo.mIepWaiterInfo.body.venderName;

                                    } else if (mTBoWaiterInfo.mIepWaiterInfo.body.type == 2) {
                                        conversation.brandName = productBrand == null ? mTBoWaiterInfo.mIepWaiterInfo.body.brandName
                                                : productBrand;
                                    }
                                    conversation.avatar = mTBoWaiterInfo.mIepWaiterInfo.body.avatar;
                                    conversation.type = mTBoWaiterInfo.mIepWaiterInfo.body.type;
                                    setting.db().updateConversationWaiterInfoInChatFragment(mPin, conversation);
                                    initSlideMenuData();
                                } else {
                                    conversation = new IepChatList.Body();
                                    conversation.id = mTBoWaiterInfo.mIepWaiterInfo.body.id;
                                    conversation.nickname = mTBoWaiterInfo.mIepWaiterInfo.body.nickname;
                                    if (mTBoWaiterInfo.mIepWaiterInfo.body.type == 1) {

                                        conversation.venderName = mTBoWaiterInfo.mIepWaiterInfo.body.venderName;

                                    } else if (mTBoWaiterInfo.mIepWaiterInfo.body.type == 2) {
                                        conversation.brandName = productBrand == null ? mTBoWaiterInfo.mIepWaiterInfo.body.brandName
                                                : productBrand;
                                    }
                                    conversation.avatar = mTBoWaiterInfo.mIepWaiterInfo.body.avatar;
                                    conversation.type = mTBoWaiterInfo.mIepWaiterInfo.body.type;
                                    map.put(mTBoWaiterInfo.mIepWaiterInfo.body.id, conversation);
                                    setting.db().updateConversationWaiterInfoInChatFragment(mPin, conversation);
                                    initSlideMenuData();
                                }

                            }

                        } else if (msg.obj instanceof TBoLinkPop) {
                            // A successful link loads the messages, then requests product info and
                            // the waiter profile to complete the title. Code 3 retries
                            // handleAction after two seconds within the shared budget. Any other
                            // failure closes the dialog, fires the send timeout at once to restart
                            // the login, and shows the server error or a default text.
                            if (mTBoLinkPop.responseSuccess()) {
                                processLinkPopResult(mTBoLinkPop);
                                initData();
                                requestProduct(mMainFragment.pid);
                                requestWaiterInfor();
                            } else if (mTBoLinkPop.mIepLinkPop != null && mTBoLinkPop.mIepLinkPop.code == 3
                                    && times-- > 0) {
                                mHandler.removeMessages(LINK_POP_WHAT);
                                mHandler.sendEmptyMessageDelayed(LINK_POP_WHAT, 2000);
                            } else {
                                mMainFragment.dialog.dismiss();
                                error_string = mTBoLinkPop.mErrorInfo;
                                mHandler.removeMessages(Msg_Send_Timeout_what);
                                mHandler.sendEmptyMessage(Msg_Send_Timeout_what);
                                if (!TextUtils.isEmpty(error_string)) {
                                    showMsg(error_string);
                                } else {
                                    showMsg("分配客服失败，请稍后重试");
                                }
                            }
                        } else if (msg.obj instanceof TBoGetProductInfo) {
                            // Stores the product's brand and shop name on the current waiter's
                            // conversation. The title prefers the brand over the shop name, after
                            // filter trimming, and pairs it with a name. That name is the
                            // nickname, then the id, from the waiter info when it has arrived, or
                            // else the shared nickname, then the pin. The fixed fallback title is
                            // used when no name exists. With neither brand nor shop name, the
                            // title is left as it is.
                            if (mTBoGetProductInfo.responseSuccess()) {
                                IepChatList.Body b = new IepChatList.Body();
                                b.id = setting.mPopWaiterPin;
                                b.status = 1;
                                b.brandName = mTBoGetProductInfo.mIepGetProduct.body.brandName;
                                b.venderName = mTBoGetProductInfo.mIepGetProduct.body.shopName;
                                setting.db().updateConversationBrandName(mPin, b);

                                if (mTBoWaiterInfo.mIepWaiterInfo != null) {

                                    if (!TextUtils.isEmpty(b.brandName)) {
                                        String[] strs = getActivity().getResources().getStringArray(
                                                R.array.pop_name_filter);
                                        for (String str : strs) {
                                            if (b.brandName.contains(str)) {
                                                b.brandName = b.brandName.substring(0, b.brandName.indexOf(str));

                                            }
                                        }
                                        if (!TextUtils.isEmpty(mTBoWaiterInfo.mIepWaiterInfo.body.nickname)) {
                                            mCenterTitlebarTextView.setText(b.brandName + "|"
                                                    + mTBoWaiterInfo.mIepWaiterInfo.body.nickname);
                                        } else if (!TextUtils.isEmpty(mTBoWaiterInfo.mIepWaiterInfo.body.id)) {
                                            mCenterTitlebarTextView.setText(b.brandName + "|"
                                                    + mTBoWaiterInfo.mIepWaiterInfo.body.id);
                                        } else {
                                            mCenterTitlebarTextView.setText("京东咚咚");
                                        }
                                    } else if (!TextUtils.isEmpty(b.venderName)) {
                                        String[] strs = getActivity().getResources().getStringArray(
                                                R.array.pop_name_filter);
                                        for (String str : strs) {
                                            if (b.venderName.contains(str)) {
                                                b.venderName = b.venderName.substring(0, b.venderName.indexOf(str));

                                            }
                                        }
                                        if (!TextUtils.isEmpty(mTBoWaiterInfo.mIepWaiterInfo.body.nickname)) {
                                            mCenterTitlebarTextView.setText(b.venderName + "|"
                                                    + mTBoWaiterInfo.mIepWaiterInfo.body.nickname);
                                        } else if (!TextUtils.isEmpty(mTBoWaiterInfo.mIepWaiterInfo.body.id)) {
                                            mCenterTitlebarTextView.setText(b.venderName + "|"
                                                    + mTBoWaiterInfo.mIepWaiterInfo.body.id);
                                        } else {
                                            mCenterTitlebarTextView.setText("京东咚咚");
                                        }
                                    }
                                } else {
                                    if (!TextUtils.isEmpty(b.brandName)) {
                                        String[] strs = getActivity().getResources().getStringArray(
                                                R.array.pop_name_filter);
                                        for (String str : strs) {
                                            if (b.brandName.contains(str)) {
                                                b.brandName = b.brandName.substring(0, b.brandName.indexOf(str));

                                            }
                                        }
                                        if (!TextUtils.isEmpty(setting.mPopWaiterNickname)) {
                                            mCenterTitlebarTextView
                                                    .setText(b.brandName + "|" + setting.mPopWaiterNickname);
                                        } else if (!TextUtils.isEmpty(setting.mPopWaiterPin)) {
                                            mCenterTitlebarTextView.setText(b.brandName + "|" + setting.mPopWaiterPin);
                                        } else {
                                            mCenterTitlebarTextView.setText("京东咚咚");
                                        }
                                    } else if (!TextUtils.isEmpty(b.venderName)) {
                                        String[] strs = getActivity().getResources().getStringArray(
                                                R.array.pop_name_filter);
                                        for (String str : strs) {
                                            if (b.venderName.contains(str)) {
                                                b.venderName = b.venderName.substring(0, b.venderName.indexOf(str));

                                            }
                                        }
                                        if (!TextUtils.isEmpty(setting.mPopWaiterNickname)) {
                                            mCenterTitlebarTextView.setText(b.venderName + "|"
                                                    + setting.mPopWaiterNickname);
                                        } else if (!TextUtils.isEmpty(setting.mPopWaiterPin)) {
                                            mCenterTitlebarTextView
                                                    .setText(b.venderName + "|" + setting.mPopWaiterPin);
                                        } else {
                                            mCenterTitlebarTextView.setText("京东咚咚");
                                        }
                                    }

                                }

                            } else {
                                // A failed product request closes the dialog and shows the server
                                // error when there is one.
                                mMainFragment.dialog.dismiss();
                                error_string = mTBoGetProductInfo.mErrorInfo;
                                if (!TextUtils.isEmpty(error_string)) {
                                    showMsg(error_string);
                                }

                            }
                        }

                        else if (msg.obj instanceof TBoEvaluate) {
                            // Either outcome adds a rating card, a success or an already-rated
                            // notice, and raises systemMsgNum because the card has no db row.
                            mMainFragment.dialog.dismiss();
                            TcpDownAnswer entity;
                            if (mTBoEvaluate.responseSuccess()) {
                                entity = (TcpDownAnswer) MessageFactory.createTcpDownAnswer(0, 1,
                                        getString(R.string.jd_dongdong_sdk_commit_success));
                                entity.verForDBorUi.chatMsgType = 4;
                                entity.verForDBorUi.msg_state = 1;

                                mChatAdapter.addEntity(entity);
                                mChatListView.getRefreshableView().setSelection(mChatAdapter.getCount() - 1);
                                systemMsgNum++;

                            } else {
                                entity = (TcpDownAnswer) MessageFactory.createTcpDownAnswer(0, 1,
                                        getString(R.string.jd_dongdong_sdk_commited_finished));
                                entity.verForDBorUi.chatMsgType = 4;
                                entity.verForDBorUi.msg_state = 1;
                                mChatAdapter.addEntity(entity);

                                mChatListView.getRefreshableView().setSelection(mChatAdapter.getCount() - 1);
                                systemMsgNum++;
                            }

                        } else if (msg.obj instanceof TBoChatList) {
                            // A non-empty server list is saved and then read back from the db, so
                            // the menu shows the stored version with the server entry first. An
                            // empty reply with no local list leaves only the server entry. A
                            // failure retries every five seconds within the shared budget, then
                            // shows the error or a default text.
                            if (mTBoChatList.responseSuccess()) {
                                if (mTBoChatList.mIepChatList != null && mTBoChatList.mIepChatList.body != null
                                        && mTBoChatList.mIepChatList.body.size() > 0) {

                                    list = new ArrayList<Object>(mTBoChatList.mIepChatList.body);
                                    setting.db().updateConversationList(setting.mgPin, list);
                                    list = setting.db().getConversationList(setting.mgPin);
                                    IepChatList.Body b = new IepChatList.Body();
                                    b.id = "jdserver.com";
                                    b.status = 1;
                                    list.remove(b);
                                    if (!list.contains(b)) {
                                        list.add(0, b);
                                    }
                                    chatListAdapter.setItems(list);
                                    chatListAdapter.getUnreadMsgAndLastMsg();
                                    chatListAdapter.startDownloadBitmap();
                                    map.clear();
                                    for (Object ic : list) {
                                        map.put(((IepChatList.Body) ic).id, ic);
                                    }

                                } else if (list == null || list.size() == 0) {

                                    list = new ArrayList<Object>();
                                    IepChatList.Body b = new IepChatList.Body();
                                    b.id = "jdserver.com";
                                    b.status = 1;
                                    list.remove(b);
                                    if (!list.contains(b)) {
                                        list.add(0, b);
                                    }
                                    chatListAdapter.setItems(list);
                                    chatListAdapter.getUnreadMsgAndLastMsg();
                                    chatListAdapter.startDownloadBitmap();
                                    map.clear();
                                    for (Object ic : list) {
                                        map.put(((IepChatList.Body) ic).id, ic);
                                    }
                                }
                            } else {
                                if (times-- > 0) {
                                    mHandler.sendEmptyMessageDelayed(Request_ChatList_Key, 5000);
                                } else {
                                    error_string = mTBoChatList.mErrorInfo;
                                    if (!TextUtils.isEmpty(error_string)) {
                                        showMsg(error_string);
                                    } else {
                                        showMsg("会话列表，请稍候重试");
                                    }
                                }

                            }
                        }
                    }
                } else if (2 == msg.what) {
                    if (msg.obj != null) {
                        mMainFragment.dialog.dismiss();
                        showMsg("请求超时，请检查网络");
                    }
                }
            }

        };
        // Every task shares this listener, and onDestroy detaches each of them again.
        mTBoRequestService.setOnEventListener(listener);
        mTBoLinkPop.setOnEventListener(listener);
        mTBoEvaluate.setOnEventListener(listener);
        mTBoGetProductInfo.setOnEventListener(listener);
        mTBoChatList.setOnEventListener(listener);
        mTBoWaiterInfo.setOnEventListener(listener);
    }
    // Decides whether a new service request is due. With no stored link time, it records the
    // current server time and requests service. With an interval of at least 24 (15 when
    // DEBUG_ENABLED), the ask bar appears and a new time is recorded and requested. A shorter
    // interval keeps the current chat, closes the dialog and sets the icon from service hours. A
    // time that cannot be parsed is treated as due.
    private void processMLinkJdTime() {
        String mLinkTime = AppPreference.getMLinkJdTime(getActivity());
        Log.i("ChatFragment", "ChatFragment: processMLinkJdTime() = " + mLinkTime);
        if (TextUtils.isEmpty(mLinkTime)) {
            // 第一次进来sp中的值为空  保存mLinkTime 并直接拉取服务
            AppPreference.setMLinkJdTime(getActivity(),
                    DateUtils.getServerTime());
            requestService(mMainFragment.mSkillGroup);
        } else {
            try {
                int hour = DateUtils.getHourAndTestMinutesInterval(mLinkTime);
                int interval;
                if (DongdongConstant.DEBUG_ENABLED) {
                    interval = 15;
                } else {
                    interval = 24;
                }

                if (hour >= interval) {
                    bottomBarCommonRl.setVisibility(View.GONE);
                    bottomBarAskRl.setVisibility(View.VISIBLE);
                    AppPreference.setMLinkJdTime(getActivity(),
                            DateUtils.getServerTime());
                    requestService(mMainFragment.mSkillGroup);
                } else {
                    mMainFragment.dialog.dismiss();
                    mTiltleBarWaiterOnlineBtn
                            .setImageResource(DateUtils.isJDWaiterOnline() ? R.drawable.jd_dongdong_sdk_online
                                    : R.drawable.jd_dongdong_sdk_offline);
                }
            } catch (ParseException e) {
                e.printStackTrace();
                AppPreference.setMLinkJdTime(getActivity(),
                        DateUtils.getServerTime());
                requestService(mMainFragment.mSkillGroup);
            }
        }
    }


    // Sends the join notice only while no send time is stored; sendSystemMsg stores one when it
    // sends.
    private void processSystemMsg() {
        String mSystemMsgTime = AppPreference
                .getSystemMsgTime(getActivity());

        Log.i("ChatFragment", "ChatFragment: processSystemMsg() = " + mSystemMsgTime);
        if (TextUtils.isEmpty(mSystemMsgTime)) {
            sendSystemMsg();
        }
    }


    // The local waiter hides the static field; only the pop pin is polled, and an empty pin sends
    // nothing. Without a network, the user sees a toast and the next poll still comes. A
    // NullPointerException removes the pending poll, which ends the loop.
    private void sendWaiterStatusMsg() {
        String waiter = setting.mPopWaiterPin;
        if (!TextUtils.isEmpty(waiter)) {
            try {
                TcpUpWaiterStatus msg = (TcpUpWaiterStatus) MessageFactory
                        .creatWaiterStatus(waiter);
                if (!JdImSdkWrapper.isNetworkAvailable(getActivity())) {
                    showMsg("网络连接不可用，请稍候再试...");
                } else {
                    setting.getServiceMgr().sendMessage(msg);
                }
            } catch (NullPointerException e) {
                mHandler.removeMessages(WAITER_STAUS_MESSAGE_WAHT);
            }

        }
    }

    // Looks for the entry of the current pop waiter and returns when there is none. Status 0 shows
    // offline and any other value online, and the status is stored on that conversation. With
    // entries [w2:1, w1:0] and current waiter w1, the icon turns offline.
    private void processWaiterStatus(TcpDownWaiterStatus msgDown) {
        if (msgDown != null && msgDown.data != null && msgDown.data.size() > 0) {
            Iterator<TcpDownWaiterStatus.Body> iterator = msgDown.data.iterator();
            TcpDownWaiterStatus.Body body;

            // 查找当前客服的状态，找不到则不处理
            do {
                if (!iterator.hasNext()) {
                    return;
                }
                body = iterator.next();
            } while (!body.pin.equals(setting.mPopWaiterPin));
            Log.d("ChatFragment", "ChatFragment, body.status == 0");
            if (body.status == 0) {
                mTiltleBarWaiterOnlineBtn
                        .setImageResource(R.drawable.jd_dongdong_sdk_offline);
            } else {
                mTiltleBarWaiterOnlineBtn.setImageResource(R.drawable.jd_dongdong_sdk_online);
            }

            IepChatList.Body bodyUpdate = new IepChatList.Body();
            bodyUpdate.id = body.pin;
            bodyUpdate.status = body.status;

            setting.db().updateConversationItemStatus(
                    ForegroundAppSetting.getInst().mgPin, bodyUpdate);
        }
    }

    // Returns null when the db has no group id, and the stored value as a string otherwise.
    private String getStoredSkillGroupId() {
        Object stored = setting.db().getSkillGroupId(setting.mgPin);
        return stored == null ? null : String.valueOf(stored);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (position >= 0) {
            if (!TextUtils.isEmpty(TBoShowJd.isShowJd)) {
                if (TBoShowJd.isShowJd.equals("1")) {
                    // 如果为1
                    if (position == 0) {
                        waiterIsPop = false;
                    } else {
                        waiterIsPop = true;
                    }
                } else {
                    waiterIsPop = true;
                }
            } else {
                if (position == 0) {
                    waiterIsPop = false;
                } else {
                    waiterIsPop = true;
                }
            }


            if (((IepChatList.Body) chatListAdapter.getItem(position)).id
                    .equals(waiter)) {
                startSlideMenuAnimOut(slideLin);
                slideLin.setVisibility(View.GONE);
            } else {
                setting.mPopWaiterPin = ((IepChatList.Body) chatListAdapter
                        .getItem(position)).id;
                setting.mPopWaiterNickname = ((IepChatList.Body) chatListAdapter
                        .getItem(position)).nickname;
                setting.mPopWaiterVendername = ((IepChatList.Body) chatListAdapter
                        .getItem(position)).venderName;

                setting.mPopWaiterBrandname = ((IepChatList.Body) chatListAdapter
                        .getItem(position)).brandName;

                int status = ((IepChatList.Body) chatListAdapter
                        .getItem(position)).status;

                processItemClicked(setting.mPopWaiterPin, setting.mPopWaiterVendername, setting.mPopWaiterBrandname,
                        status, waiterIsPop);

            }
        }
    }


    // Closes the menu and records the chosen pin for onDestroy. A shop waiter relaunches the chat
    // under the global-ask action with its pin, names and status. For the server entry, a missing
    // link time or an interval of at least 24 (15 when DEBUG_ENABLED) goes through goToActivity. A
    // shorter interval relaunches the chat directly, restoring the stored skill group. A time that
    // cannot be parsed does nothing.
    private void processItemClicked(String pin, String verderName, String brandName,
                                    int status, boolean isPopWaiter) {
        if (slideLin.getVisibility() != View.GONE) {
            slideLin.setVisibility(View.GONE);
            startSlideMenuAnimOut(slideLin);
        }
        Log.d("ChatFragment", "processItemClicked() pin:" + pin + ",status:" + status + ",iswaiter:" + isPopWaiter);

        mPendingWaiterPin = pin;

        if (isPopWaiter) {
            Intent intent = new Intent(getActivity(), MainFragment.class);
            intent.putExtra("which", "frgChat");
            intent.putExtra("mPopWaiterPin", pin);
            intent.putExtra("mPopWaiterVerderName", verderName);
            intent.putExtra("mPopWaiterBrandName", brandName);
            intent.putExtra("waiterIsPop", isPopWaiter);
            intent.putExtra("waiterState", status);

            String action = "com.jd.start.dd.globalask";
            if (!TextUtils.isEmpty(action)) {
                intent.putExtra("action", action);
            }

            if (!waiterIsPop) {
                setting.db().getSkillGroupId(setting.mgPin);
                String groupId = null;
                if (!TextUtils.isEmpty(groupId)) {
                    ForegroundAppSetting.getInst().mgAskSkillGroupId = Integer.valueOf(groupId);
                }
            }
            startActivity(intent);
            getActivity().finish();
        } else {
            String time = AppPreference.getMLinkJdTime(getActivity());
            // 如果为空
            if (TextUtils.isEmpty(time)) {
                goToActivity(pin, status, isPopWaiter);
            } else {
                // 如果不为空 判断间隔是否达到时限
                try {
                    int hour = DateUtils.getHourAndTestMinutesInterval(time);
                    int interval;
                    if (DongdongConstant.DEBUG_ENABLED) {
                        interval = 15;
                    } else {
                        interval = 24;
                    }
                    if (hour >= interval) {
                        goToActivity(pin, status, isPopWaiter);
                    } else {
                        Intent intent = new Intent(getActivity(), MainFragment.class);
                        intent.putExtra("which", "frgChat");
                        intent.putExtra("mPopWaiterPin", pin);
                        intent.putExtra("waiterIsPop", isPopWaiter);

                        intent.putExtra("waiterState", status);

                        String action = "com.jd.start.dd.globalask";
                        if (!TextUtils.isEmpty(action)) {
                            intent.putExtra("action", action);
                        }

                        if (!waiterIsPop) {
                            String groupId = getStoredSkillGroupId();
                            if (!TextUtils.isEmpty(groupId)) {
                                ForegroundAppSetting.getInst().mgAskSkillGroupId = Integer.valueOf(groupId);
                            }
                        }
                        startActivity(intent);
                        getActivity().finish();
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * 跳转到skill界面或mainFragment
     */
    private void goToActivity(String pin, int status, boolean isPopWaiter) {
        int nNumber = ForegroundAppSetting.getInst().db().getChatMsgNumber(setting.mgPin, "jdserver.com");
        if (nNumber == 0) {
            Intent intent = new Intent();
            String action = "com.jd.start.dd.customer.service.mgr";
            intent.putExtra("action", action);
            intent.setClass(getActivity(), SkillActivity.class);
            startActivity(intent);
            getActivity().finish();
        } else {
            Intent intent = new Intent(getActivity(), MainFragment.class);
            intent.putExtra("which", "frgChat");
            intent.putExtra("mPopWaiterPin", pin);
            intent.putExtra("waiterIsPop", isPopWaiter);

            intent.putExtra("waiterState", status);

            String action = "com.jd.start.dd.globalask";
            if (!TextUtils.isEmpty(action)) {
                intent.putExtra("action", action);
            }

            if (!waiterIsPop) {
                String groupId = getStoredSkillGroupId();
                if (!TextUtils.isEmpty(groupId)) {
                    ForegroundAppSetting.getInst().mgAskSkillGroupId = Integer.valueOf(groupId);
                }
            }
            startActivity(intent);
            getActivity().finish();
        }
    }


    // Sets the network banner from the current connectivity, once, when the views are bound;
    // onNetOn and onNetoff keep it current afterwards.
    public void intNetView() {
        if (isNetworkAvailable(getActivity())) {
            viewByWatchConnectivity.setVisibility(View.GONE);
        } else {
            viewByWatchConnectivity.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onNetOn() {
        viewByWatchConnectivity.setVisibility(View.GONE);
    }

    @Override
    public void onNetoff() {
        viewByWatchConnectivity.setVisibility(View.VISIBLE);
    }

    // Registers the receiver for packet receive and send actions and then adds the listener to it.
    // The listener is added even when registration throws, so it can still be called through the
    // adapter and the upload tasks.
    public void registPacketListener(ForegroundPacketBroadcastListener listener) {
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("jd.im.sdk.packet.receive");//收到 供后续 的监听
            filter.addAction("jd.im.sdk.packet.send");//发送成功 供后续 的监听
            getActivity().registerReceiver(
                    mForegroundPacketRecevieBroadcast, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mForegroundPacketRecevieBroadcast
                .registForegroundPacketListener(listener);
    }

    // Unregistering a receiver that was never registered throws, which is ignored. The listener is
    // removed in either case.
    public void unregistPacketListener(ForegroundPacketBroadcastListener listener) {
        try {
            getActivity().unregisterReceiver(mForegroundPacketRecevieBroadcast);
        } catch (Exception e) {
        }
        mForegroundPacketRecevieBroadcast
                .unregistForegroundPacketListener(listener);
    }

    // A left swipe opens a closed menu and closes the keyboard and panels; an open menu ignores
    // it.
    @Override
    public void onSwipeLeft(View v) {
        if (slideLin.getVisibility() != View.VISIBLE) {
            startSlideMenuAnimIn(slideLin);
            hideKeyBoard(v);
            hideSmileyUI();
            hideToolPanelUI();
        }
    }

    @Override
    public void onSwipeRight(View v) {
        if (slideLin.getVisibility() == View.VISIBLE) {
            startSlideMenuAnimOut(slideLin);
        }
    }

    @Override
    public void onSwipeTop(View v) {
        // 当左侧划出的界面消失掉处理事件
        if (slideLin.getVisibility() != View.VISIBLE) {
            hideKeyBoard(v);
            hideSmileyUI();
            hideToolPanelUI();
        }
    }

    @Override
    public void onSwipeBottom(View v) {
        // 当左侧划出的界面消失掉处理事件
        if (slideLin.getVisibility() != View.VISIBLE) {
            hideKeyBoard(v);
            hideSmileyUI();
            hideToolPanelUI();
        }
    }

    @Override
    public void onTap(View v) {
        int isFlag = slideLin.getVisibility();
        onSwipeRight(v);
        // 当左侧划出的界面消失掉不可处理事件
        if (isFlag != View.VISIBLE) {
            hideKeyBoard(v);
            hideSmileyUI();
            hideToolPanelUI();
        }
    }




    @Override
    public void onSensorChanged(SensorEvent event) {
        f_proximiny = event.values[0];
        Log.v("tag", "--> " + f_proximiny + " | " + mProximiny.getMaximumRange());
        if (setting.audioPlayMode == ForegroundAppSetting.SPEAKER_MODE) {
            // A proximity reading equal to the sensor's maximum range means nothing is near. That
            // sets MODE_NORMAL; any closer reading sets MODE_IN_CALL. This only happens in
            // speaker mode.
            if (f_proximiny == mProximiny.getMaximumRange()) {
                am.setMode(AudioManager.MODE_NORMAL);
            } else {
                am.setMode(AudioManager.MODE_IN_CALL);
            }
        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {


    }
}

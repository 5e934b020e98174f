/*
 * Shows the user's chat conversations. Rows come from a local database through four loaders, and
 * an HTTP chat-list request runs when that database returns nothing. Three HTTP request objects
 * share one finish listener. It rebuilds the list, stores a show flag, or starts an avatar
 * download. Failed requests are retried through mHandler and draw on one shared retry budget.
 * Packets arriving through a broadcast receiver add or update rows, play sound or vibrate, and
 * apply waiter statuses. The list field, the id-keyed map and the adapter items are kept in step,
 * and each rebuild puts a fixed server entry at index 0, which cannot be deleted and is left out
 * of status queries.
 */
package com.jd.mobiledd.sdk.foreground.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jd.mobiledd.sdk.AppPreference;
import com.jd.mobiledd.sdk.JdImSdkWrapper;
import com.jd.mobiledd.sdk.asyncloadbitmap.ImageLoader;
import com.jd.mobiledd.sdk.config.DongdongConstant;
import com.jd.mobiledd.sdk.core.Notifier;
import com.jd.mobiledd.sdk.foreground.ForegroundAppSetting;
import com.jd.mobiledd.sdk.foreground.ForegroundPacketBroadcastListener;
import com.jd.mobiledd.sdk.foreground.ForegroundPacketListenerBroadcast;
import com.jd.mobiledd.sdk.foreground.Fragment.MainFragment;
import com.jd.mobiledd.sdk.foreground.adapter.ChatListAdapter;
import com.jd.mobiledd.sdk.ui.widget.ViewByWatchConnectivity;
import com.jd.mobiledd.sdk.http.HttpTaskRunner;
import com.jd.mobiledd.sdk.http.protocol.TBoChatList;
import com.jd.mobiledd.sdk.http.protocol.TBoGetHistory;
import com.jd.mobiledd.sdk.http.protocol.TBoShowJd;
import com.jd.mobiledd.sdk.http.protocol.TBoWaiterInfo;
import com.jd.mobiledd.sdk.loader.TaskLoader;
import com.jd.mobiledd.sdk.message.BaseMessage;
import com.jd.mobiledd.sdk.message.MessageFactory;
import com.jd.mobiledd.sdk.message.iep.receive.IepChatList;
import com.jd.mobiledd.sdk.message.receive.TcpDownAnswer;
import com.jd.mobiledd.sdk.message.receive.TcpDownStatus;
import com.jd.mobiledd.sdk.message.receive.TcpDownWaiterStatus;
import com.jd.mobiledd.sdk.message.receive.TcpDownWaiterSwitch;
import com.jd.mobiledd.sdk.message.request.TcpUpWaiterStatus;
import com.jd.mobiledd.sdk.utils.DateUtils;
import com.jd.mobiledd.sdk.utils.DialogFactory;
import com.jd.mobiledd.sdk.utils.InputMethodUtils;
import com.jd.mobiledd.sdk.utils.Log;
import com.jd.mobiledd.sdk.utils.VibratorUtils;
import com.weltetia.dd.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 会话列表
 */
public class ChatListActivity extends DongDongBaseActivity implements
		LoaderManager.LoaderCallbacks<Object>, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
		View.OnClickListener, ForegroundPacketBroadcastListener {
	/**
	 * Loader ids shared by onCreateLoader and onLoadFinished. INIT, UPDATE and RELOAD run the same
	 * database query but differ in how onLoadFinished merges the result into the list.
	 */
	private final static int LOADER_INIT_CONVERSITION_LIST = 1;
	private final static int LOADER_UPDATE_CONVERSITION_LIST = 2;
	private final static int LOADER_GET_UNREAD_MESSAGE = 3;
	private final static int LOADER_RELOAD_CONVERSION_LIST = 4;
	private String TAG = ChatListActivity.class.getSimpleName();
	private ForegroundAppSetting setting;
	public ImageView mTitleBarLeftBtn;
	public ImageView mTitleBarRightImg;
	private PullToRefreshListView chatlist;
	/**
	 * The HTTP finish listener only handles messages whose what equals Request_ChatList_Key, for
	 * all three request types. mHandler also uses both values as message codes to schedule
	 * retries.
	 */
	public static final int Request_ChatList_Key = 1;
	public static final int Request_Show_Jd = 2;

	private String userPin;
	private ImageView mTitleBarLoading;
	private Animation reverseAnimation;
	/**
	 * Registered as a receiver in registPacketListener and unregistered in onDestroy. It forwards
	 * packets to onHandlePacketMsg.
	 */
	private ForegroundPacketListenerBroadcast mForegroundPacketRecevieBroadcast = new ForegroundPacketListenerBroadcast();
	/**
	 * The request objects are reused for every call. Their listeners are attached in initTask and
	 * detached, for two of them, in onDestroy.
	 */
	private TBoChatList mTBoChatList = new TBoChatList();
	private TBoShowJd mTBoShowJd = new TBoShowJd();
	private TBoWaiterInfo mTBoWaiterInfo = new TBoWaiterInfo();
	private TBoGetHistory mTBoGetHistory = new TBoGetHistory();
	/**
	 * Index of the rows in list, keyed by body id. It lets packets and pull-to-refresh add a
	 * conversation only once, and it lets the code find unread senders that have no row.
	 */
	private HashMap<String, Object> map = new HashMap<String, Object>();
	/** 会话列表对象 **/
	private ArrayList<Object> list;
	/** chatlistAdapter */
	private ChatListAdapter chatListAdapter;
	/** 重试加载次数 **/
	private int mRetryTimeMax = 12;
	/**
	 * One budget shared by the chat-list and show-flag failure paths. With the post-decrement test
	 * `mRetryTime-- > 0`, a start value of 12 allows 12 retries in total: the test passes at 12
	 * down to 1 and fails at 0.
	 */
	private int mRetryTime = mRetryTimeMax;
	/**
	 * Set by onItemClick before processItemClicked runs. Read there and in goToActivity to decide
	 * whether a stored skill group id is loaded into the settings.
	 */
	private boolean waiterIsPop = false;
	/** 是否播放声音 **/
	private boolean shouldPlayingSound = true;
	/**
	 * Set true on pause and false after initData.
	 */
	private boolean isConversationListNeedUpdate = false;
	private int pos;
	private AutoCompleteTextView searchfriend;
	private ImageView del;
	private SharedPreferences mSharedPreferences;
	/**
	 * 视网络连接状态
	 */
	private ViewByWatchConnectivity viewByWatchConnectivity;
	
	public TextView mTitleBarRightTv;
	public ImageView mTitleBarRightLine;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "ChatListActivity->onCreate() ------>");
		// Portrait is requested only when it is not already the requested orientation.
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		mSharedPreferences = getSharedPreferences(
				"jd_im_sdk_client_preferences",
				MODE_PRIVATE);
		setContentView(R.layout.jd_dongdong_sdk_chat_list_layout);
		// The wrapper's registration is undone in onDestroy.
		JdImSdkWrapper.getInst().addActivity(this);
		initFrist();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The new intent must be stored before initFrist, because initData reads userPin from
		// getIntent().
		setIntent(intent);
		initFrist();
	};

	/**
	 * initTask runs first so the listeners exist before initData fires requestShowJd. initView
	 * runs before initData, which needs chatlist and mTitleBarLoading.
	 */
	private void initFrist() {
		initTask();
		initView();
		initData();
		/** 注册监听 **/
		registPacketListener(this);
	}

	private void initView() {
		Log.d(TAG, "initView() ------>");
		viewByWatchConnectivity = (ViewByWatchConnectivity) findViewById(R.id.jd_dongdong_sdk_net_view);
		// Sets the offline banner from the current connectivity. onNetOn and onNetoff keep it
		// updated after that.
		intNetView();
		reverseAnimation = AnimationUtils.loadAnimation(this,
				R.anim.jd_dongdong_sdk_infinite_anim);
		// A 1000 ms linear spin for the title-bar loading icon. initChatListData starts it and the
		// show-flag response stops it.
		reverseAnimation.setInterpolator(new LinearInterpolator());
		reverseAnimation.setDuration(1000);
		setting = ForegroundAppSetting.getInst();
		chatlist = (PullToRefreshListView) findViewById(R.id.jd_dongdong_sdk_chat_list);
		// Long clicks go to the inner ListView and short clicks go to the pull-to-refresh wrapper.
		// Both handlers subtract one from the position for the header row.
		chatlist.getRefreshableView().setOnItemLongClickListener(this);
		chatlist.setOnItemClickListener(this);

		mTitleBarLeftBtn = (ImageView) findViewById(R.id.jd_dongdong_sdk_title_left_btn);
		mTitleBarLeftBtn.setOnClickListener(this);
		mTitleBarRightImg = (ImageView) findViewById(R.id.jd_dongdong_sdk_title_right_btn);
		mTitleBarRightImg.setOnClickListener(this);
		
		mTitleBarRightLine=(ImageView) findViewById(R.id.jd_dongdong_sdk_title_right_line_iv);
		mTitleBarRightTv=(TextView) findViewById(R.id.jd_dongdong_sdk_title_setting_tv);
		mTitleBarRightTv.setText("设置");
		mTitleBarRightTv.setOnClickListener(this);
		
		mTitleBarRightTv.setVisibility(View.VISIBLE);
		
		mTitleBarLoading = (ImageView) this
				.findViewById(R.id.jd_dongdong_ProgressBar);
	}

	private void initData() {
		Log.d(TAG, "initData() ------>");
		// May be null. Every query then falls back to setting.mgPin through TextUtils.isEmpty.
		userPin = this.getIntent().getStringExtra("userPin");
		requestShowJd();
		chatListAdapter = new ChatListAdapter(this, chatlist);
		chatlist.setAdapter(chatListAdapter);
		chatlist.setFocusable(true);
		// A pull gesture restarts the RELOAD loader. That loader only appends rows whose ids are
		// not yet in map.
		chatlist.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				getSupportLoaderManager().restartLoader(
						LOADER_RELOAD_CONVERSION_LIST, null, ChatListActivity.this);
			}
		});
		initChatListData();
		isConversationListNeedUpdate = false;
	}

	public void initChatListData() {
		// The spinner stays visible until the show-flag request finishes, on either its success or
		// its failure path.
		mTitleBarLoading.setVisibility(View.VISIBLE);
		mTitleBarLoading.startAnimation(reverseAnimation);
		getSupportLoaderManager().restartLoader(LOADER_INIT_CONVERSITION_LIST, null, this);
	}

	@Override
	protected void onPause() {
		Log.d(TAG, "onPause() ------>");
		// Sends order code 13 to the service manager and mutes packet sounds. If sendOrder throws,
		// the exception is swallowed and shouldPlayingSound keeps its old value.
		try {
			ForegroundAppSetting.getInst().getServiceMgr()
					.sendOrder(13);
			shouldPlayingSound = false;
		} catch (Exception e) {
		}
		isConversationListNeedUpdate = true;
		super.onPause();

	}

	@Override
	protected void onRestart() {
		Log.d(TAG, "onRestart() ------>");
		super.onRestart();
	}

	@Override
	protected void onStart() {
		Log.d(TAG, "onStart() ------>");
		super.onStart();
	}

	@Override
	protected void onResume() {
		Log.d(TAG, "onResume() ------>");
		// When the service manager has no application context, the whole process is killed instead
		// of resuming.
		if (null == ForegroundAppSetting.getInst().getServiceMgr()
				.appContext()) {
			Process.killProcess(Process.myPid());
		} else {
			try {
				// Sends order code 12, clears pending notifications and re-enables packet sounds.
				// These mirror the steps in onPause.
				ForegroundAppSetting.getInst().getServiceMgr()
						.sendOrder(12);
				Notifier notifier = new Notifier(this);
				notifier.cancel();
				shouldPlayingSound = true;
			} catch (Exception e) {
			}
			// The unread-user loader runs first. Its finish handler stores oldVersionUserList and
			// only then starts the update loader that reads it.
			getSupportLoaderManager().restartLoader(LOADER_GET_UNREAD_MESSAGE, null,
					this);
			// Queries the status of every listed waiter from the adapter's current data. Nothing
			// is sent when the adapter is still empty.
			sendWaiterStatusMsg();
		}
		super.onResume();
	}

	/**
	 * 更新会话列表
	 * */
	private void updateConversationList() {
		getSupportLoaderManager().restartLoader(LOADER_UPDATE_CONVERSITION_LIST, null,
				this);
	}

	@Override
	protected void onStop() {
		Log.d(TAG, "onStop() ------>");
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		Log.d(TAG, "onDestroy() ------>");
		// Listeners are cleared and requests cancelled before handler messages are dropped, so
		// that no late result or retry reaches this finished activity.
		mTBoChatList.setOnEventListener(null);
		mTBoChatList.cancel();
		mTBoShowJd.setOnEventListener(null);
		mTBoShowJd.cancel();
		mHandler.removeMessages(WAITER_STAUS_MESSAGE_WAHT);
		mHandler.removeMessages(Request_ChatList_Key);
		mHandler.removeMessages(Request_Show_Jd);
		JdImSdkWrapper.getInst().removeActivity(this);
		/** 注销监听 **/
		unregistPacketListener(this);
		super.onDestroy();
	}

	private void initTask() {
		// One listener serves all three request objects and branches on the type of msg.obj. Every
		// branch runs on the handler that delivers onFinished.
		HttpTaskRunner.IEventListener listenerJdChatList = new HttpTaskRunner.IEventListener() {
			@Override
			public void onFinished(Message msg) {
				if (Request_ChatList_Key == msg.what && null != msg.obj) {
					if (msg.obj instanceof TBoChatList) {
						if (mTBoChatList.responseSuccess()) {
							Log.e("TAG","ChatListActivity->getJdChatList onFinished -> 会话列表成功时间 ： "+ DateUtils.getDateEN());
							// A non-empty server list replaces the local one. The code stamps each
							// row with ts, writes them all to the database, then reads them back
							// so the display shows the database's merged fields.
							if (null != mTBoChatList.mIepChatList.body
									&& mTBoChatList.mIepChatList.body.size() > 0) {
								Log.d("TAG", "ChatListActivity, mTBoChatList.mIepChatList.bodies.size() > 0 ");
								// 对本地数据进行清除
								if (list == null) {
									list = new ArrayList<Object>(mTBoChatList.mIepChatList.body);
								} else {
									list.clear();
									list = new ArrayList<Object>(mTBoChatList.mIepChatList.body);
								}
								// The list holds the same Body objects as the response, so the ts
								// values set here are stored by the database write that follows.
								for (IepChatList.Body body : mTBoChatList.mIepChatList.body) {
									// convertDateTime2Msec turns the server's datetime text into
									// milliseconds, which become the row's sort timestamp ts.
									body.ts = Long.valueOf(DateUtils
											.convertDateTime2Msec(body.datetime));
								}
								setting.db().updateConversationListAll(
										setting.mgPin, list);
								// 设置当前UI显示数据
								list = setting.db().getConversationList(setting.mgPin);
								// Removing a new entry and re-adding it at index 0 moves a
								// matching server entry to the top. Which entry matches depends on
								// IepChatList.Body.equals.
								IepChatList.Body body = new IepChatList.Body();
								body.id = "jdserver.com";
								body.status = 1;
								list.remove(body);
								if (!list.contains(body)) {
									list.add(0, body);
								}
								chatListAdapter.setItems(list);
								chatListAdapter.getUnreadMsgAndLastMsg();
								chatListAdapter.startDownloadBitmap();
								chatlist.onRefreshComplete();
								// The map is rebuilt from scratch so that it holds exactly the ids
								// now in list.
								map.clear();
								for (Object object : list) {
									map.put(((IepChatList.Body) object).id, object);
								}

							} else if (null == list || list.size() == 0) {
								list = new ArrayList<Object>();
								IepChatList.Body body = new IepChatList.Body();
								body.id = "jdserver.com";
								body.status = 1;
								list.remove(body);
								if (!list.contains(body)) {
									list.add(0, body);
								}
								chatListAdapter.setItems(list);
								chatListAdapter.getUnreadMsgAndLastMsg();
								chatListAdapter.startDownloadBitmap();
								chatlist.onRefreshComplete();
								map.clear();
								for (Object object : list) {
									map.put(((IepChatList.Body) object).id,
											object);
								}
							}
							// oldVersionUserList holds senders with unread messages in the
							// database. Any sender that has no row after this rebuild gets those
							// messages marked read.
							for (String object : oldVersionUserList) {
								try {
									Log.d(TAG, "ChatListActivity, handle old jdkf to pin:"+ setting.mgPin + ", opPin:" + object);
									if (!map.containsKey(object)) {
										Log.d(TAG, "ChatListActivity, handle old jdkf to pin:"+ setting.mgPin + ", opPin:" + object);
										setting.db().updateChatMsgUnreadStatetoReadState(setting.mgPin, object);
									}
								} catch (Exception e) {
									Log.e(TAG, "ChatListActivity, map.containsKey((String)object),Exception: ", e);
								}
							}
						} else {
							// Each failure retries one second later while the shared budget lasts.
							// Once it is spent, the server's error text is shown, or a fixed
							// message if that text is empty.
							if (mRetryTime-- > 0) {
								mHandler.sendEmptyMessageDelayed(Request_ChatList_Key, 1000);
							} else {
								String errorInfo = mTBoChatList.mErrorInfo;
								if (!TextUtils.isEmpty(errorInfo)) {
									showMsg(errorInfo);
								} else {
									showMsg("会话列表，请稍候重试");
								}
							}
						}
					} else if (msg.obj instanceof TBoShowJd) {
						if (mTBoShowJd.responseSuccess()) {
							// Stored in a static field that onItemClick reads. A successful
							// response then reloads the list from the database.
							TBoShowJd.isShowJd = mTBoShowJd.mIepShowJd.body.showJd;
							updateConversationList();
							mTitleBarLoading.clearAnimation();
							mTitleBarLoading.setVisibility(View.GONE);
						} else {
							mTitleBarLoading.clearAnimation();
							mTitleBarLoading.setVisibility(View.GONE);
							// A failed show-flag request retries after 5 s. It draws on the same
							// budget as the chat-list retries.
							if (mRetryTime-- > 0) {
								mHandler.sendEmptyMessageDelayed(Request_Show_Jd, 5000);
							}
						}
					} else if (msg.obj instanceof TBoWaiterInfo) {
						if (mTBoWaiterInfo.responseSuccess()) {
							// The avatar URL is mapped to the waiter pin so that mBitmapLoader's
							// callback knows which conversation row gets the downloaded file.
							if (mTBoWaiterInfo.mIepWaiterInfo.body != null && mTBoWaiterInfo.mIepWaiterInfo.body.avatar!=null) {
								mAvatarWaiterPins.put(mTBoWaiterInfo.mIepWaiterInfo.body.avatar, mTBoWaiterInfo.waiter);
								mBitmapLoader.start(mTBoWaiterInfo.mIepWaiterInfo.body.avatar);
							}
						}
					}
				}

			}
		};
		mTBoChatList.setOnEventListener(listenerJdChatList);
		mTBoShowJd.setOnEventListener(listenerJdChatList);
		mTBoWaiterInfo.setOnEventListener(listenerJdChatList);

	}

	/**
	 * http请求会话列表
	 */
	private void requestJdChatList() {
		try {
			// Uses the intent's userPin when it is given and otherwise the signed-in pin. An
			// exception here is swallowed and schedules no retry.
			mTBoChatList.uid = TextUtils.isEmpty(userPin) ? setting.mgPin : userPin;
			mTBoChatList.aid = ForegroundAppSetting.getInst().mgAId;
			mTBoChatList.execute();
		} catch (Exception e) {
		}
	}

	/**
	 * http请求是否显示jd头像
	 */
	private void requestShowJd() {
		try {
			// While the account id is still empty, the request is retried every 2 s through
			// mHandler. These checks do not use mRetryTime.
			if (TextUtils.isEmpty(ForegroundAppSetting.getInst().mgAId)) {
				mHandler.sendEmptyMessageDelayed(Request_Show_Jd, 2000);
			} else {
				mTBoShowJd.uid = ForegroundAppSetting.getInst().mgPin;
				mTBoShowJd.aid = ForegroundAppSetting.getInst().mgAId;
				mTBoShowJd.execute();
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.jd_dongdong_sdk_title_left_btn) {
			finish();
			// The activity is finished before the soft keyboard is hidden for the tapped view.
			InputMethodUtils.hideImm(this, v);
		} else if (v.getId() == R.id.jd_dongdong_sdk_title_right_btn || v.getId() == R.id.jd_dongdong_sdk_title_setting_tv) {
			/** ls 点击设置 **/
			super.requestClick("a_sl_s");
			
			Intent intent=new Intent(this,SettingActivity.class);
			startActivity(intent);
		} 
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The pull-to-refresh header takes list position 0, so subtracting one gives the adapter
		// index. A tap on the header is ignored.
		position = position - 1;
		if (position >= 0) {
			int type = ((IepChatList.Body) chatListAdapter.getItem(position)).type;
			// With no flag or flag "1", row 0 opens without waiter pop and every other row opens
			// with it. Any other flag value gives waiter pop on every row. For example, flag "0"
			// with position 0 gives true, and flag "1" with position 0 gives false.
			if (!TextUtils.isEmpty(TBoShowJd.isShowJd)) {
				if (TBoShowJd.isShowJd.equals("1")) {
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

			// The chosen row's pin, nickname, vendor and brand are stored in the shared settings
			// before navigation, where the next screens can read them.
			setting.mPopWaiterPin = ((IepChatList.Body) chatListAdapter
					.getItem(position)).id;
			setting.mPopWaiterNickname = ((IepChatList.Body) chatListAdapter
					.getItem(position)).nickname;
			setting.mPopWaiterVendername = ((IepChatList.Body) chatListAdapter
					.getItem(position)).venderName;
			setting.mPopWaiterBrandname = ((IepChatList.Body) chatListAdapter
					.getItem(position)).brandName;
			processItemClicked(setting.mPopWaiterPin,
					setting.mPopWaiterVendername, setting.mPopWaiterBrandname,
					((IepChatList.Body) chatListAdapter.getItem(position)).status,
					waiterIsPop, type);
		}
	}

	/**
	 * Pending avatar downloads, keyed by URL and holding the waiter pin. An entry is removed when
	 * its download result arrives.
	 */
	private HashMap<String, String> mAvatarWaiterPins = new HashMap<String, String>();

	/**
	 * Handles download results. A result missing the URL or path, or with a URL that has no
	 * pending waiter, is ignored. Otherwise the local avatar path is saved for that waiter and the
	 * list is redrawn.
	 */
	private ImageLoader mBitmapLoader = new ImageLoader(this, new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			if (null == bundle) {
				return;
			}
			String url = bundle.getString(ImageLoader.HANDLE_KEY_URL);
			String path = bundle.getString(ImageLoader.HANDLE_KEY_PATH);
			if (url == null || path == null) {
				return;
			}
			String waiterPin = mAvatarWaiterPins.remove(url);
			if (waiterPin == null) {
				return;
			}
			setting.db().updateConversationItemAvatarLoacal(setting.mgPin, waiterPin, path);
			chatListAdapter.notifyDataSetChanged();
		}
	});

	/**
	 * http请求客服详细信息
	 */
	private void requestWaiterInfo(String popwaiter) {
		try {
			mTBoWaiterInfo.uid = ForegroundAppSetting.getInst().mgPin;
			mTBoWaiterInfo.aid = ForegroundAppSetting.getInst().mgAId;
			mTBoWaiterInfo.waiter = popwaiter;
			mTBoWaiterInfo.execute();
		} catch (Exception e) {

		}
	}

	@Override
	public void onHandlePacketMsg(BaseMessage packet) {
		Log.i(TAG, "onHandlePacketMsg() --->");
		if (null != packet) {
			Log.i(TAG, "onHandlePacketMsg(), packet:" + packet.toString());
			// Answer, seller-answer and waiter-switch packets all reach the row update below. Only
			// seller answers and switches also fetch waiter details, and only when the sender's
			// stored row has no local avatar yet.
			if (packet.type.equals("m_answer")
					|| packet.type.equals("m_answer_seller")
					|| packet.type.equals("m_waiter_switch")) {
				if (packet.type.equals("m_answer_seller")
						|| packet.type.equals("m_waiter_switch")) {
					Object obj = ForegroundAppSetting.getInst().db()
	    					.getConversationItem(
	    							ForegroundAppSetting.getInst().mgPin, packet.from.pin);
					if (null != obj && obj instanceof IepChatList.Body) {
						IepChatList.Body bodyRes = (IepChatList.Body) obj;
						if(TextUtils.isEmpty(bodyRes.avatarLocal)){
							requestWaiterInfo(packet.from.pin);
						}
					}
				}
				if (packet.type.equals("m_waiter_switch")) {
					if (packet instanceof TcpDownWaiterSwitch) {
						TcpDownWaiterSwitch tcpDownWaiterSwitch = (TcpDownWaiterSwitch) packet;
						// A switch is saved to the database as a chat message built from the
						// switch text, so that it shows in the conversation history.
						TcpDownAnswer tcpDownAnswer = (TcpDownAnswer) MessageFactory.createTcpDownAnswer(0, 1, tcpDownWaiterSwitch.data.text);
						tcpDownAnswer.verForDBorUi.chatMsgType = 0;
						tcpDownAnswer.verForDBorUi.msg_state = 0;
						// A group id above zero means the chat moved to a skill group. The sender
						// becomes the server entry, the pop waiter is cleared and the group id is
						// saved. Otherwise the switching waiter becomes the pop waiter and the
						// message's sender.
						if (tcpDownWaiterSwitch.data.groupId > 0) {
							tcpDownWaiterSwitch.from = new BaseMessage.From("jdserver.com");
							packet.from = new BaseMessage.From("jdserver.com");
							setting.mPopWaiterPin = null;
							setting.mgAskSkillGroupId = tcpDownWaiterSwitch.data.groupId;
							setting.db().updateSkillGroupId(setting.mgPin, setting.mgAskSkillGroupId + "");
						} else {
							// 转接到人工客服
							setting.mPopWaiterPin = tcpDownWaiterSwitch.from.pin;
							tcpDownAnswer.from = tcpDownWaiterSwitch.from;
						}
						ForegroundAppSetting.getInst().db().saveChatMsg(packet.to, tcpDownAnswer);
					}
				}
					IepChatList.Body body = null;
					// A new sender gets a row with the stored nickname, or its pin if none is
					// stored, and status 1. The row is saved and marked shown. A known sender only
					// has its status reset to 1.
					if (!map.containsKey(packet.from.pin)) {
						body = new com.jd.mobiledd.sdk.message.iep.receive.IepChatList.Body();
						body.id = packet.from.pin;
						body.nickname = setting.db().getConversationNickname(
								setting.mgPin, body.id);
						if (TextUtils.isEmpty(body.nickname)) {
							body.nickname = packet.from.pin;
						}
						body.status = 1;
						// If no list exists yet, one is created and handed to the adapter, so the
						// row added below appears in the adapter's data.
						if (list == null) {
							list = new ArrayList<Object>();
							chatListAdapter.setItems(list);
						}
						list.add(body);
						map.put(body.id, body);
						setting.db().updateConversationListItemWithOutAver(
								setting.mgPin, body);
						setting.db()
								.setConversationItemIsShow(
										setting.mgPin,
										body.id,
										1);
						chatListAdapter.notifyDataSetChanged();
					} else {
						body = (IepChatList.Body)map.get(packet.from.pin);
						body.status = 1;
					}
					Log.i(TAG, "onHandlePacketMsg() ---> list.size():" + list.size());
					// Refreshes the unread count and last message for this one row, then resumes
					// any pending avatar downloads.
					chatListAdapter.getUnreadMsgAndLastMsg(body, -1);
					chatListAdapter.startDownloadBitmap();
					// Sound and vibration each need their per-user preference set to 1, and they
					// are also skipped while the activity is paused.
					if (AppPreference.getSoundMode(this, setting.mgPin) == 1) {
						if (shouldPlayingSound) {
							setting.playSound();
						}
					}
					if (AppPreference.getVibrationMode(this, setting.mgPin) == 1) {
						if (shouldPlayingSound) {
							VibratorUtils.Vibrate(this, 500);
						}
					}
			} else if (packet.type.equals("m_waiter_status")) {
				if (packet instanceof TcpDownWaiterStatus) {
					TcpDownWaiterStatus tcpDownWaiterStatus = (TcpDownWaiterStatus) packet;
					processWaiterStatus(tcpDownWaiterStatus);
					// The pending status message is removed before a new one is posted 60 s later,
					// so at most one is queued at a time.
					mHandler.removeMessages(WAITER_STAUS_MESSAGE_WAHT);
					mHandler.sendEmptyMessageDelayed(WAITER_STAUS_MESSAGE_WAHT, WAITER_STAUS_MESSAGE_INTERVAL);
				} else if (packet instanceof TcpDownStatus) {
					TcpDownStatus tcpDownWaiterStatus = (TcpDownStatus) packet;
					processStatus(tcpDownWaiterStatus);
				}
			} else if (packet.type.equals("m_ask")
					|| packet.type.equals("m_ask_seller")) {
				// A new question only reloads the list from the database, which keeps the screen
				// in step with rows stored elsewhere.
				getSupportLoaderManager().restartLoader(LOADER_UPDATE_CONVERSITION_LIST, null, this);

			} else if (packet.type.equals("m_auth")) {
				// Authentication replaces any pending chat-list retry with an immediate request.
				mHandler.removeMessages(Request_ChatList_Key);
				mHandler.sendEmptyMessage(Request_ChatList_Key);
			}
		}
	}
	

	/**
	 * 
	 * <li>Description: 主要判断是客服聊天界面还是京东
	 */
	private void processItemClicked(String pin, String verderName,
			String brandName, int waiterStatus, boolean isPopWaiter, int type) {
		Log.d(TAG, "processItemClicked() pin:" + pin + ",status:"
						+ waiterStatus + ",iswaiter:" + isPopWaiter);
		if (isPopWaiter) {
			super.requestClick("a_sl_w");
			Intent intent = new Intent(this, MainFragment.class);
			intent.putExtra("mPopWaiterPin", pin);
			intent.putExtra("mPopWaiterVerderName", verderName);
			intent.putExtra("mPopWaiterBrandName", brandName);
			intent.putExtra("which", "frgChat");
			intent.putExtra("waiterIsPop", isPopWaiter);
			intent.putExtra("waiterState", waiterStatus);
			String action = "com.jd.start.dd.globalask";
			if (!TextUtils.isEmpty(action)) {
				intent.putExtra("action", action);
			}
			// Reads the waiterIsPop field set in onItemClick, not the parameter. When it is false,
			// the stored skill group id is copied into the settings.
			if (!waiterIsPop) {
				String groupid = setting.db().getSkillGroupId(setting.mgPin);
				if (!TextUtils.isEmpty(groupid)) {
					ForegroundAppSetting.getInst().mgAskSkillGroupId = Integer.valueOf(groupid);
				}
			}
			startActivity(intent);
		} else {
			super.requestClick("a_sl_jw");
			String mLinkJdTime = AppPreference.getMLinkJdTime(this);
			if (TextUtils.isEmpty(mLinkJdTime)) {
				goToActivity(pin, waiterStatus, isPopWaiter);
			} else {
				try {
					// Hours since the stored time. For example, 30 hours is at least 24, so
					// goToActivity decides the screen. A ParseException is only printed, and
					// nothing opens.
					int hour = DateUtils
							.getHourAndTestMinutesInterval(mLinkJdTime);
					int fixHour = (DongdongConstant.DEBUG_ENABLED ? 15 : 24);
					if (hour < fixHour) {
						Intent intent = new Intent(this, MainFragment.class);
						intent.putExtra("which", "frgChat");
						intent.putExtra("mPopWaiterPin", pin);
						intent.putExtra("waiterIsPop", isPopWaiter);
						intent.putExtra("waiterState", waiterStatus);
						String action = "com.jd.start.dd.globalask";
						if (!TextUtils.isEmpty(action)) {
							intent.putExtra("action", action);
						}
						if (!waiterIsPop) {
							String groupid = setting.db().getSkillGroupId(setting.mgPin);
							if (!TextUtils.isEmpty(groupid)) {
								ForegroundAppSetting.getInst().mgAskSkillGroupId = Integer.valueOf(groupid);
							}
						}
						startActivity(intent);
					} else {
						goToActivity(pin, waiterStatus, isPopWaiter);
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void goToActivity(String pin, int waiterStatus, boolean isPopWaiter) {
		// With no messages yet for the server entry, the user first picks a skill on
		// SkillActivity. Otherwise the chat opens directly.
		int num = ForegroundAppSetting.getInst().db().getChatMsgNumber(setting.mgPin, "jdserver.com");
		if (num == 0) {
			Intent intent = new Intent();
			String action = "com.jd.start.dd.customer.service.mgr";
			intent.putExtra("action", action);
			intent.setClass(this, SkillActivity.class);
			startActivity(intent);
		} else {
			Intent intent = new Intent(this, MainFragment.class);
			intent.putExtra("which", "frgChat");
			intent.putExtra("mPopWaiterPin", pin);
			intent.putExtra("waiterIsPop", isPopWaiter);
			intent.putExtra("waiterState", waiterStatus);
			String action = "com.jd.start.dd.globalask";
			if (!TextUtils.isEmpty(action)) {
				intent.putExtra("action", action);
			}
			if (!waiterIsPop) {
				String groupid = setting.db().getSkillGroupId(setting.mgPin);
				if (!TextUtils.isEmpty(groupid)) {
					ForegroundAppSetting.getInst().mgAskSkillGroupId = Integer.valueOf(groupid);
				}
			}
			startActivity(intent);
		}
	}

	// 长按删除弹窗
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		// Positions 0 and 1 are skipped, and list index equals position minus one. Confirming
		// hides the row: it is dropped from list and map, and its shown flag is set to 0 in the
		// database.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		final int index = info.position;
		if (index > 1) {
			final IepChatList.Body body = (IepChatList.Body) (list
					.get(index - 1));
			if (!"jdserver.com".equals(body.id)) {
				final Dialog dialog = DialogFactory.creatRequestDialog(this,
						R.layout.jd_dongdong_sdk_common_ok_cancel_dialog);
				dialog.setCanceledOnTouchOutside(true);
				TextView titleTv = (TextView) dialog
						.findViewById(R.id.jd_dongdong_sdk_dialog_title);
				if (TextUtils.isEmpty(body.nickname)) {
					titleTv.setText("确定删除" + body.id + "客服吗？");
				} else {
					titleTv.setText("确定删除" + body.nickname + "客服吗？");
				}
				Button okTv = (Button) dialog
						.findViewById(R.id.jd_dongdong_sdk_dialog_ok_btn);
				Button cancelTv = (Button) dialog
						.findViewById(R.id.jd_dongdong_sdk_dialog_cancel_btn);
				okTv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						list.remove(body);
						map.remove(body.id);
						setting.db().setConversationItemIsShow(setting.mgPin,
								body.id, 0);
						chatListAdapter.notifyDataSetChanged();
					}
				});
				cancelTv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.show();
			}
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		return super.onContextItemSelected(item);
	}

	/**
	 * 发送请求客服状态 Api
	 */
	public static final int WAITER_STAUS_MESSAGE_WAHT = 200;
	/**
	 * Resend interval for waiter-status queries: 60 × 1000 = 60 000 ms.
	 */
	public static final int WAITER_STAUS_MESSAGE_INTERVAL = 60 * 1000;
	/**
	 * Runs the delayed retries scheduled for the chat-list and show-flag requests on the main
	 * thread.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == Request_ChatList_Key) {
				Log.d("TAG", "ChatListActivity, msg.what==Request_ChatList_Key! ");
				requestJdChatList();
			} else if (Request_Show_Jd == msg.what) {
				requestShowJd();
			} else if (WAITER_STAUS_MESSAGE_WAHT == msg.what) {
			}
		};
	};

	/**
	 * Filled by the unread-user loader and read after each list rebuild to mark read any senders
	 * that have no row.
	 */
	private List<String> oldVersionUserList = new ArrayList<String>();

	/*
	 * 视网络连接状态
	 */
	public void intNetView() {
		if (isNetworkAvailable(ChatListActivity.this)) {
			viewByWatchConnectivity.setVisibility(View.GONE);
		} else {
			viewByWatchConnectivity.setVisibility(View.VISIBLE);
		}
	}

	/*
	 * 重写网络连接的连通性变化情况
	 */
	@Override
	public void onNetOn() {
		viewByWatchConnectivity.setVisibility(View.GONE);
	}

	@Override
	public void onNetoff() {
		viewByWatchConnectivity.setVisibility(View.VISIBLE);
	}

	/**
	 * 注册包的广播监听器（可做增量监听）
	 */
	public void registPacketListener(final ForegroundPacketBroadcastListener listener) {
		try {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("jd.im.sdk.packet.send");// 发送包广播通知
			intentFilter.addAction("jd.im.sdk.packet.receive");// 接收包广播通知
			registerReceiver(mForegroundPacketRecevieBroadcast, intentFilter);
		} catch (Exception e) {
			e.printStackTrace();
		}
		mForegroundPacketRecevieBroadcast.registForegroundPacketListener(listener);
	}

	/**
	 * 注销包广播的监听器
	 */
	public void unregistPacketListener(final ForegroundPacketBroadcastListener listener) {
		try {
			// Unregistering a receiver that is not registered throws IllegalArgumentException,
			// which is ignored here.
			unregisterReceiver(mForegroundPacketRecevieBroadcast);
		} catch (Exception e) {
		}
		mForegroundPacketRecevieBroadcast.unregistForegroundPacketListener(listener);
	}



	 private void sendWaiterStatusMsg() {
		 // Ids come from the adapter's data, not the list field. The server entry is left out and
		 // the rest are joined with '#'. For example, ids a and b give "a#b" once the trailing
		 // separator is cut off.
		 ArrayList<Object> list = chatListAdapter.getData();
		 if(null == list || list.size() == 0){
			 return ;
		 }
		StringBuilder pinSendBuilder = new StringBuilder();
		for (int i = 0; i < list.size(); i++) {
			IepChatList.Body body = (IepChatList.Body) list.get(i);
			if (!"jdserver.com".equals(body.id)) {
				pinSendBuilder.append(body.id).append("#");
			}
		}
		if (pinSendBuilder.length() > 0) {
			try {
				String pinsSend = pinSendBuilder.substring(0,
						pinSendBuilder.length() - 1).toString();
				com.jd.mobiledd.sdk.message.request.TcpUpWaiterStatus msg = (TcpUpWaiterStatus) MessageFactory
						.creatWaiterStatus(pinsSend);
				// While offline, a message is shown and nothing is sent. A NullPointerException
				// while building or sending only removes the pending status message.
				if (!JdImSdkWrapper.isNetworkAvailable(this)) {
					showMsg("网络连接不可用，请稍候再试...");
				} else {
					setting.getServiceMgr().sendMessage(msg);
				}
			} catch (NullPointerException e) {
				mHandler.removeMessages(WAITER_STAUS_MESSAGE_WAHT);
			}
		}
	}

	/**
	 * Each status entry updates every row with the same pin and stores the new status. The adapter
	 * is redrawn once after all entries are applied.
	 */
	private void processWaiterStatus(TcpDownWaiterStatus msg) {
		if (null != msg && null != msg.data && msg.data.size() > 0) {
			try {
				ArrayList<Object> list = chatListAdapter.getData();
				for (TcpDownWaiterStatus.Body body : msg.data) {
					for (int i = 0; i < list.size(); i++) {
						IepChatList.Body subBody = (IepChatList.Body) list.get(i);
						if (subBody.id.equals(body.pin)) {
							subBody.status = body.status;
							setting.db().updateConversationItemStatus(ForegroundAppSetting.getInst().mgPin, subBody);
						}
					}
				}
				chatListAdapter.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
	
	 /**
	  * Same matching as processWaiterStatus, but for a general status packet. Exceptions are
	  * printed and the remaining entries are skipped.
	  */
	 private void processStatus(TcpDownStatus msg) {
			if (null != msg && null != msg.data && msg.data.size() > 0) {
				try {
						ArrayList<Object> list = chatListAdapter.getData();
						for (TcpDownStatus.Body body : msg.data) {
							for (int i = 0; i < list.size(); i++) {
								IepChatList.Body subBody = (IepChatList.Body) list
										.get(i);
								if (subBody.id.equals(body.pin)) {
									subBody.status = body.status;
									setting.db().updateConversationItemStatus(
											ForegroundAppSetting.getInst().mgPin, subBody);
								}
							}
						}
						chatListAdapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}

	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		boolean bool = true;
		// Returns false for the header so the event is not consumed. Every other row returns true,
		// including the server entry, which shows no delete dialog. Confirming hides the row in
		// the list, the map and the database.
		position = position - 1;
		if (position < 0) {
			bool = false;
		} else {
			final IepChatList.Body body = (IepChatList.Body) list.get(position);
			if (!"jdserver.com".equals(body.id)) {
				final Dialog dialog = DialogFactory.creatRequestDialog(this,
						R.layout.jd_dongdong_sdk_common_ok_cancel_dialog);
				dialog.setCanceledOnTouchOutside(true);
				TextView titleTv = (TextView) dialog
						.findViewById(R.id.jd_dongdong_sdk_dialog_title);
				if (TextUtils.isEmpty(body.nickname)) {
					titleTv.setText("确定删除" + body.id + "客服吗？");
				} else {
					titleTv.setText("确定删除" + body.nickname + "客服吗？");
				}
				Button okTv = (Button) dialog
						.findViewById(R.id.jd_dongdong_sdk_dialog_ok_btn);
				Button cancelTv = (Button) dialog
						.findViewById(R.id.jd_dongdong_sdk_dialog_cancel_btn);
				okTv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						list.remove(body);
						map.remove(body.id);
						setting.db().setConversationItemIsShow(setting.mgPin,
								body.id, 0);
						chatListAdapter.notifyDataSetChanged();
					}
				});
				cancelTv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.show();
			}
		}
		return bool;
	}

	@Override
	public Loader<Object> onCreateLoader(int id, final Bundle args) {
		// Each loader wraps one database query keyed on userPin, or on mgPin when userPin is
		// empty. A query exception is logged and yields null. An unknown id returns a null loader.
		TaskLoader<Object> loader = null;
		switch (id) {
		case LOADER_INIT_CONVERSITION_LIST:
			loader = new TaskLoader<Object>(this,
					new Callable<ArrayList<Object>>() {
						@Override
						public ArrayList<Object> call() {
							ArrayList<Object> chatLists = null;
							try {
								chatLists = setting.db().getConversationList(
										TextUtils.isEmpty(userPin) ? setting.mgPin
												: userPin);
							} catch (Exception e) {
								Log.i("LOADER_INIT_CONVERSITION_LIST异常", e.toString());
								chatLists = null;
							}
							return chatLists;
						}
					});
			break;
		case LOADER_UPDATE_CONVERSITION_LIST:
			loader = new TaskLoader<Object>(this,
					new Callable<ArrayList<Object>>() {
						@Override
						public ArrayList<Object> call() {
							ArrayList<Object> chatlists = null;
							try {
								chatlists = setting.db().getConversationList(
										TextUtils.isEmpty(userPin) ? setting.mgPin
												: userPin);
							} catch (Exception e) {
								Log.i("LOADER_UPDATE_CONVERSITION_LIST异常", e.toString());
								chatlists = null;
							}
							return chatlists;
						}
					});
			break;
		case LOADER_GET_UNREAD_MESSAGE:
			loader = new TaskLoader<Object>(this,
					new Callable<List<String>>() {
						@Override
						public List<String> call() {
							List<String>  olduserList = null;
							try {
								olduserList = setting.db().getUnreadChatMsgUserList(
										TextUtils.isEmpty(userPin) ? setting.mgPin
												: userPin);
							} catch (Exception e) {
								Log.i("LOADER_GET_UNREAD_MESSAGE异常", e.toString());
								olduserList = null;
							}
							return olduserList;
						}
					});
			break;
		case LOADER_RELOAD_CONVERSION_LIST:
			loader = new TaskLoader<Object>(this,
					new Callable<ArrayList<Object>>() {
						@Override
						public ArrayList<Object> call() {
							ArrayList<Object> newlists = null;
							try {
								newlists = setting.db().getConversationList(
										TextUtils.isEmpty(userPin) ? setting.mgPin
												: userPin);
							} catch (Exception e) {
								Log.i("LOADER_RELOAD_CONVERSION_LIST异常", e.toString());
								newlists = null;
							}
							return newlists;
						}
					});
			break;
		}
		return loader;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onLoadFinished(Loader<Object> loader, Object result) {
		switch (loader.getId()) {
		case LOADER_INIT_CONVERSITION_LIST:
			// A non-empty result is shown and indexed, then the waiter status query is sent. A
			// null or empty result falls back to the HTTP chat list.
			list = (ArrayList<Object>) result;
			if (null != list && list.size() > 0) {
				IepChatList.Body body = new IepChatList.Body();
				body.id = "jdserver.com";
				body.status = 1;
				list.remove(body);
				if (!list.contains(body)) {
					list.add(0, body);
				}
				chatListAdapter.setItems(list);
				chatListAdapter.getUnreadMsgAndLastMsg();
				chatListAdapter.startDownloadBitmap();
				map.clear();
				for (Object object : list) {
					map.put(((IepChatList.Body) object).id, object);
				}
				sendWaiterStatusMsg();
			} else {
				requestJdChatList();
			}
			break;
		case LOADER_UPDATE_CONVERSITION_LIST:
			// Any non-null result rebuilds the display with the server entry first, rebuilds the
			// map, then marks read the unread senders that have no row.
			list = (ArrayList<Object>) result;
			if (null != list && list.size() >= 0) {
				IepChatList.Body body = new IepChatList.Body();
				body.id = "jdserver.com";
				body.status = 1;
				list.remove(body);
				if (!list.contains(body)) {
					list.add(0, body);
				}
				chatListAdapter.setItems(list);
				chatListAdapter.getUnreadMsgAndLastMsg();
				chatListAdapter.startDownloadBitmap();
				map.clear();
				for (Object object : list) {
					map.put(((IepChatList.Body) object).id, object);
				}
				for (String object : oldVersionUserList) {
					try {
						Log.d(TAG, "ChatListActivity, handle old jdkf to pin:"
								+ setting.mgPin + ", opPin:" + object);
						if (!map.containsKey(object)) {
							Log.d(TAG, "ChatListActivity, handle old jdkf to pin:"
									+ setting.mgPin + ", opPin:" + object);
							setting.db().updateChatMsgUnreadStatetoReadState(setting.mgPin, object);
						}
					} catch (Exception e) {
						Log.e(TAG, "ChatListActivity, map.containsKey((String)object),Exception: ",e);
					}
				}
			}
			break;
		case LOADER_GET_UNREAD_MESSAGE:
			// Stores the unread senders first, then starts the update loader, whose finish handler
			// reads them.
			oldVersionUserList = (List<String>) result;
			updateConversationList();
			break;
		case LOADER_RELOAD_CONVERSION_LIST:
			ArrayList<Object> newlists = (ArrayList<Object>) result;
			// Appends only rows whose ids are missing from map and keeps existing rows and their
			// order. The pull-to-refresh indicator is stopped even when the result is null.
			if (null != newlists && newlists.size() >= 0) {
				for (Object object : newlists) {
					if (!map.containsKey(((IepChatList.Body) object).id)) {
						map.put(((IepChatList.Body) object).id, object);
						list.add(object);
						chatListAdapter.getUnreadMsgAndLastMsg((IepChatList.Body) object, -1);
					}
				}
				chatListAdapter.startDownloadBitmap();
			}
			chatlist.onRefreshComplete();
			break;
		}
	}

	/**
	 * Nothing is released here, so the adapter keeps its current items.
	 */
	@Override
	public void onLoaderReset(Loader<Object> loader) {

	}
}

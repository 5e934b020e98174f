/*
 * Shows the stored chat history with one counterpart in a selection mode, so the user can pick
 * messages and delete them after confirming. The counterpart is the pin in setting.mPopWaiterPin
 * when mMainFragment.waiterIsPop is true, and "jdserver.com" otherwise. onCreateView calls
 * initView, which binds the views and the pull-to-refresh paging, and then initFrist, which
 * registers for packet broadcasts, builds the adapter, sets the title and loads the newest
 * messages through initData. For a POP counterpart, mHandler keeps asking for the counterpart's
 * status about once a minute, and each status reply updates the online icon and the database and
 * restarts that timer. The ids in delList are shared with the adapter, and they are what the
 * confirmation dialog deletes before it closes the activity.
 */
package com.jd.mobiledd.sdk.foreground.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jd.mobiledd.sdk.AppPreference;
import com.jd.mobiledd.sdk.JdImSdkWrapper;
import com.jd.mobiledd.sdk.asyncloadbitmap.ImageLoader;
import com.jd.mobiledd.sdk.asyncloadbitmap.ImageMgr;
import com.jd.mobiledd.sdk.core.Notifier;
import com.jd.mobiledd.sdk.foreground.ForegroundAppSetting;
import com.jd.mobiledd.sdk.foreground.ForegroundPacketBroadcastListener;
import com.jd.mobiledd.sdk.foreground.ForegroundPacketListenerBroadcast;
import com.jd.mobiledd.sdk.foreground.activity.SkillActivity;
import com.jd.mobiledd.sdk.foreground.adapter.ChatEditMsgViewAdapter;
import com.jd.mobiledd.sdk.foreground.audio.AudioRecordController;
import com.jd.mobiledd.sdk.ui.audio.AudioTrackController;
import com.jd.mobiledd.sdk.foreground.view.GestureDetectView;
import com.jd.mobiledd.sdk.ui.widget.ViewByWatchConnectivity;
import com.jd.mobiledd.sdk.message.BaseMessage;
import com.jd.mobiledd.sdk.message.MessageFactory;
import com.jd.mobiledd.sdk.message.iep.receive.IepChatList;
import com.jd.mobiledd.sdk.message.receive.TcpDownWaiterStatus;
import com.jd.mobiledd.sdk.message.request.TcpUpWaiterStatus;
import com.jd.mobiledd.sdk.utils.DateUtils;
import com.jd.mobiledd.sdk.utils.DialogFactory;
import com.jd.mobiledd.sdk.utils.InputMethodUtils;
import com.jd.mobiledd.sdk.utils.Log;
import com.jd.mobiledd.sdk.utils.VibratorUtils;
import com.weltetia.dd.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Handles clicks, packet broadcasts and gestures; every gesture callback is empty.
 */
@SuppressLint("NewApi")
public class ChatEditFragment extends BaseFragment implements View.OnClickListener,
		ForegroundPacketBroadcastListener, GestureDetectView.OnGestureListener {

	private static final String TAG = "ChatEditFragment";

	private ForegroundAppSetting setting;

	private View mViewTitleBar;
	private View mLeftTitlebarButton;

	/** 顶部返回文本按钮 **/
	private TextView mLeftTitlebarText;

	private TextView mCenterTitlebarTextView;
	private ImageView mTiltleBarWaiterOnlineBtn;
	private TextView mTiltleBarMsgNum;

	private View mNetWorkBreakPromptView;
	private TextView mNetworkStatuTextView;

	private PullToRefreshListView mChatListView;
	/**
	 * Static, so all instances share it; initFrist sets it to the current counterpart, and
	 * onHandlePacketMsg uses it when setting.mPopWaiterPin is null.
	 */
	private static String waiter;

	private ChatEditMsgViewAdapter mChatAdapter;
	private List<Object> mChatDataArrays;

	private ViewByWatchConnectivity viewByWatchConnectivity;

	/**
	 * Registered with the activity in registPacketListener and also handed to the adapter; it
	 * forwards packets to onHandlePacketMsg.
	 */
	private ForegroundPacketListenerBroadcast mForegroundPacketRecevieBroadcast = new ForegroundPacketListenerBroadcast();

	/**
	 * The what-code of the repeating status request on mHandler; the interval is 60,000 ms, one
	 * minute.
	 */
	public static final int WAITER_STAUS_MESSAGE_WAHT = 200;
	public static final int WAITER_STAUS_MESSAGE_INTERVAL = 1000 * 60;

	private boolean waiterIsPop = false;

	/**
	 * Subtracted from the adapter count in the paging code; it starts at 0, so every adapter row
	 * then counts as a stored message.
	 */
	private int systemMsgNum = 0;
	/**
	 * The number of stored messages already shown; the refresh listener recomputes it before a
	 * page loads and again after the list is redrawn.
	 */
	private int refreshMsgNum = 0;

	private int unReadMsgNum = 0;

	public String mPin;

	/**
	 * 是否需要播提示声音
	 */
	private boolean shouldPlayingSound = true;

	
	private boolean isUnRead = true;
	
	/**
	 * While false, onPause sends service order 45 and mutes the alerts for incoming answers.
	 */
	private boolean isTransfer = false;
	
	private SharedPreferences mSharedPreferences;

	private HashMap<String, Object> map = new HashMap<String, Object>();

	private int mPopWaiterStatus;
	public String mPopWaiterPin;

	/**
	 * Wait in milliseconds before a pull-to-refresh is completed and the list is redrawn.
	 */
	private static int DELAY = 1000;

	private ImageView del_image;

	/**
	 * Page size: each pull loads at most this many older messages.
	 */
	private static final int INCREMENTAL = 10;

	private RelativeLayout jd_dongdong_sdk_del;
	/**
	 * Message ids chosen for deletion; the adapter receives this same list, and the delete dialog
	 * passes it to deleteChatMsg.
	 */
	private ArrayList<String> delList = new ArrayList<String>();

	/**
	 * initView must run before initFrist, because initFrist uses the list view and title views
	 * that initView binds; the loading dialog of the parent fragment is dismissed once the view is
	 * built.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.i(TAG, "ChatEditFragment->onCreate() ------>");
		View view = inflater.inflate(
				R.layout.jd_dongdong_sdk_fg_chat_edit_layout, container,
				false);
		initView(view);
		initFrist();
		mMainFragment.dialog.dismiss();
		return view;
	}

	private void initFrist() {
		Log.i(TAG, "ChatEditFragment: initFrist() ---------->");

		Intent intent = getActivity().getIntent();
		// Defaults when the extras are missing: not a POP counterpart, and waiter state 1.
		this.waiterIsPop = intent.getBooleanExtra("waiterIsPop", false);
		this.mPopWaiterStatus = intent.getIntExtra("waiterState", 1);
		this.mPopWaiterPin = intent.getStringExtra("mPopWaiterPin");

		registPacketListener(this);
		Log.d(TAG, "ChatEditFragment,PopWaiterStatus:"
				+ mMainFragment.mPopWaiterStatus);
		// For "jdserver.com" the icon depends on DateUtils.isJDWaiterOnline(); for other pins,
		// status 0 means offline and any other value means online.
		if ("jdserver.com".equals(mPopWaiterPin)) {
			mTiltleBarWaiterOnlineBtn
					.setImageResource(DateUtils.isJDWaiterOnline() ? R.drawable.jd_dongdong_sdk_online
							: R.drawable.jd_dongdong_sdk_offline);
		} else {
			mTiltleBarWaiterOnlineBtn
					.setImageResource(mMainFragment.mPopWaiterStatus == 0 ? R.drawable.jd_dongdong_sdk_offline
							: R.drawable.jd_dongdong_sdk_online);
		}

		// 输入框软键盘事件
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		// Created only once, so the adapter below is never built on a null list.
		if (mChatDataArrays == null) {
			mChatDataArrays = new ArrayList<Object>();
		}
		Log.i(TAG, "ChatEditFragment: initData() ---------->");
		// The adapter gets delList and the broadcast receiver, so the rows can add selected ids
		// and take part in packet handling.
		mChatAdapter = new ChatEditMsgViewAdapter(getActivity(), this,
				mChatListView.getRefreshableView(), mChatDataArrays,
				mForegroundPacketRecevieBroadcast,delList);

		mChatListView.setAdapter(mChatAdapter);

		handleAction();
		// The counterpart is chosen by mMainFragment.waiterIsPop, not by the waiterIsPop extra
		// read above.
		String to = this.mMainFragment.waiterIsPop == true ? mPopWaiterPin
				: "jdserver.com";
		waiter = to;
		// 进入聊天页面，重置发送失败消息的发送状态
		setting.db().updateProgressToSendFailChatMsg(mPin, to, 1);

		// The title badge appears only when the unread count for this user is above zero.
		unReadMsgNum = setting.db().getUnreadChatMsgNumber(mPin);

		mTiltleBarMsgNum.setVisibility(View.GONE);
		if (unReadMsgNum > 0) {
			mTiltleBarMsgNum.setVisibility(View.VISIBLE);
		}
		initData();
	}

	/** 定时发送坐席状态消息 */
	protected Handler mHandler = new Handler() {
		// Each status message sends a request and then posts the same what-code again 60 seconds
		// later, so the loop runs until something calls removeMessages for it.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WAITER_STAUS_MESSAGE_WAHT:
				sendWaiterStatusMsg();
				mHandler.sendEmptyMessageDelayed(WAITER_STAUS_MESSAGE_WAHT,
						WAITER_STAUS_MESSAGE_INTERVAL);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Removing the pending status message stops the polling loop before the receiver is
	 * unregistered; any exception is logged so that super.onDestroy still runs.
	 */
	@Override
	public void onDestroy() {
		Log.i(TAG, "ChatEditFragment: onDestroy --->");
		try {
			this.mHandler.removeMessages(WAITER_STAUS_MESSAGE_WAHT);
			unregistPacketListener(this);
		} catch (Exception e) {
			Log.d(TAG + ": onDestroy -", "" + e);
		}
		super.onDestroy();
	}

	/**
	 * When the service manager has no application context, the process is killed; super.onResume
	 * is still called first, because a Fragment must call it.
	 */
	@Override
	public void onResume() {
		try {
			if (ForegroundAppSetting.getInst().getServiceMgr().appContext() == null) {
				Process.killProcess(Process.myPid());
				super.onResume();
				return;
			}
			ForegroundAppSetting.getInst().getServiceMgr()
					.sendOrder(44);

			// Clears the shown notifications and turns the sound and vibration alerts back on
			// while the fragment is visible.
			@SuppressWarnings("deprecation")
			Notifier mNotifier = new Notifier(getActivity());
			mNotifier.cancel();
			shouldPlayingSound = true;
		} catch (Exception e) {
		}
		super.onResume();
	}

	/**
	 * Sets the title and the polling for the counterpart. A vendor name wins over a brand name as
	 * the prefix, and the nickname wins over the pin; for example vendor "Shop", empty nickname
	 * and pin "p1" give "Shop|p1".
	 */
	private void handleAction() {
		if (this.mMainFragment.waiterIsPop) {
			String venderName = "";
			String brandName = "";
			if (!TextUtils.isEmpty(mMainFragment.venderName)) {
				venderName = mMainFragment.venderName + "|";
			}
			if (!TextUtils.isEmpty(mMainFragment.brandName)) {
				brandName = mMainFragment.brandName + "|";
			}
			if (TextUtils.isEmpty(venderName) && TextUtils.isEmpty(brandName)) {
				if (TextUtils.isEmpty(setting.mPopWaiterNickname)) {
					String mPopWaiterPin = setting.mPopWaiterPin == null ? ""
							: setting.mPopWaiterPin;
					mCenterTitlebarTextView.setText(mPopWaiterPin);
				} else {
					String mPopWaiterNickname = setting.mPopWaiterNickname == null ? ""
							: setting.mPopWaiterNickname;
					mCenterTitlebarTextView.setText(mPopWaiterNickname);
				}
			} else {
				if (TextUtils.isEmpty(setting.mPopWaiterNickname)) {
					String mPopWaiterPin = setting.mPopWaiterPin == null ? ""
							: setting.mPopWaiterPin;
					if (!TextUtils.isEmpty(venderName))
						mCenterTitlebarTextView.setText(venderName
								+ mPopWaiterPin);
					else
						mCenterTitlebarTextView.setText(brandName
								+ mPopWaiterPin);
				} else {
					String mPopWaiterNickname = setting.mPopWaiterNickname == null ? ""
							: setting.mPopWaiterNickname;
					if (!TextUtils.isEmpty(venderName))
						mCenterTitlebarTextView.setText(venderName
								+ mPopWaiterNickname);
					else
						mCenterTitlebarTextView.setText(brandName
								+ mPopWaiterNickname);
				}
			}
			// One status request goes out at once, and the handler's first one follows after 1 s;
			// after that the handler repeats every 60 s.
			sendWaiterStatusMsg();
			this.mHandler.sendEmptyMessageDelayed(WAITER_STAUS_MESSAGE_WAHT,
					1000);
		} else {
			// Not a POP counterpart: the title is fixed text, and the icon follows
			// DateUtils.isJDWaiterOnline().
			mCenterTitlebarTextView.setText("京东到家客服");
			mTiltleBarWaiterOnlineBtn
					.setImageResource(DateUtils.isJDWaiterOnline() ? R.drawable.jd_dongdong_sdk_online
							: R.drawable.jd_dongdong_sdk_offline);
		}
	}

	/**
	 * Unless a transfer is in progress, sends service order 45 and mutes the alerts; onResume
	 * undoes the mute.
	 */
	@Override
	public void onPause() {
		Log.i(TAG, "ChatEditFragment: onPause --->");
		try {
			if (!isTransfer) {
				ForegroundAppSetting.getInst().getServiceMgr()
						.sendOrder(45);
				shouldPlayingSound = false;
			}
			isUnRead = false;
		} catch (Exception e) {
		}
		super.onPause();
	}

	/**
	 * Stops any audio that is recording or playing when the fragment leaves the screen.
	 */
	@Override
	public void onStop() {
		Log.i(TAG, "ChatActivity: onStop --->" + mPin);
		AudioRecordController.stop();
		AudioTrackController.stop();
		super.onStop();
	}

	/**
	 * The handler runs after an avatar download finishes. Only when both the url and the local
	 * path are present does it store the path on the conversation row for mgPin and mPopWaiterPin,
	 * put the bitmap in the cache and redraw the list.
	 */
	private ImageLoader mBitmapLoader = new ImageLoader(getActivity(),
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					Bundle data = msg.getData();
					if (data != null) {
						String url = data
								.getString(ImageLoader.HANDLE_KEY_URL);
						String path = data
								.getString(ImageLoader.HANDLE_KEY_PATH);
						if (url != null && path != null) {
							setting.db().updateConversationItemAvatarLoacal(
									setting.mgPin, setting.mPopWaiterPin, path);

							ImageMgr.getInstance().getBitmapFromCache(path);
							mChatAdapter.notifyDataSetChanged();
						}
					}
				}
			});

	/**
	 * Binds the views and the listeners. If the settings have no database, the process is killed
	 * and the SDK activities are finished. mPin is set to setting.mgPin, so the two are the same
	 * value in later queries.
	 */
	public void initView(View v) {

		Log.i(TAG, "initView() ------>");
		mSharedPreferences = getActivity().getSharedPreferences(
				"jd_im_sdk_client_preferences", Context.MODE_PRIVATE);
		// 配置参数读取
		setting = ForegroundAppSetting.getInst();
		if (setting.db() == null) {
			Process.killProcess(Process.myPid());
			JdImSdkWrapper.getInst().finishActivitys();
		}
		mPin = setting.mgPin;

		// 无网络连接时的提示条
		viewByWatchConnectivity = (ViewByWatchConnectivity) v
				.findViewById(R.id.jd_dongdong_sdk_net_view);

		intNetView();

		mViewTitleBar = v.findViewById(R.id.jd_dongdong_sdk_rl_title_bar);

		// The icon back button is hidden, and the text back button takes its place; both go to
		// onClick.
		mLeftTitlebarButton = v
				.findViewById(R.id.jd_dongdong_sdk_title_left_btn);
		mLeftTitlebarButton.setOnClickListener(this);
		mLeftTitlebarButton.setVisibility(View.GONE);
		mLeftTitlebarText = (TextView) v
				.findViewById(R.id.jd_dongdong_sdk_title_left_textview_btn);
		mLeftTitlebarText.setVisibility(View.VISIBLE);
		mLeftTitlebarText.setOnClickListener(this);
		

		mCenterTitlebarTextView = (TextView) v
				.findViewById(R.id.jd_dongdong_sdk_title_text);
		mTiltleBarMsgNum = (TextView) v
				.findViewById(R.id.jd_dongdong_sdk_title_msg_num);
		mTiltleBarMsgNum.setVisibility(View.VISIBLE);
		mTiltleBarWaiterOnlineBtn = (ImageView) v
				.findViewById(R.id.jd_dongdong_sdk_title_online_iv);
		mTiltleBarWaiterOnlineBtn.setVisibility(View.VISIBLE);

		mChatListView = (PullToRefreshListView) v
				.findViewById(R.id.jd_dongdong_sdk_lv_chat);
		// Loads older messages when the user pulls down, prepending them to the front of
		// mChatDataArrays.
		mChatListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(
							final PullToRefreshBase<ListView> refreshView) {

						String to = mMainFragment.waiterIsPop == true ? setting.mPopWaiterPin
								: "jdserver.com";
						int dbMsgCount = setting.db().getChatMsgNumber(
								setting.mgPin, to);
						Log.d("systemMsgNum ", String.valueOf(systemMsgNum));
						Log.d("mChatAdapter.getCount() ", String.valueOf(mChatAdapter.getCount()));
						Log.d("refreshMsgNum ", String.valueOf(refreshMsgNum));
						Log.d("systemMsgNum ", String.valueOf(systemMsgNum));
						// Stored messages already shown, for example 10 after initData with
						// systemMsgNum at 0.
						refreshMsgNum = mChatAdapter.getCount() - systemMsgNum;
						
						// A full page fits: with 35 stored and 10 shown, this loads 10 rows
						// starting at index 15, just before the shown ones.
						if(refreshMsgNum + INCREMENTAL <= dbMsgCount) {
							ArrayList<Object> addDataList = setting.db().getChatMsgLimit(mPin, to,
									dbMsgCount - refreshMsgNum - INCREMENTAL, INCREMENTAL, false);
							mChatDataArrays.addAll(0, addDataList);
						}else if(refreshMsgNum < dbMsgCount) {
							ArrayList<Object> addDataList = setting.db().getChatMsgLimit(mPin, to,
									0, dbMsgCount - refreshMsgNum, false);
							mChatDataArrays.addAll(0, addDataList);
						}
						refreshView.postDelayed(new Runnable() {

							@Override
							public void run() {
								mChatListView.onRefreshComplete();
								mChatAdapter.notifyDataSetChanged();
								refreshView.post(new Runnable() {
									@Override
									public void run() {
										// refreshMsgNum still holds the count from before the
										// load, so this selects the first row that was shown
										// before; with 20 rows now and 10 before, that is row 10.
										mChatListView
												.getRefreshableView()
												.setSelection((mChatAdapter
														.getCount()
														- refreshMsgNum - systemMsgNum));
										refreshMsgNum = mChatAdapter
												.getCount() - systemMsgNum;
									}
								});
								// Once every stored message is in the list, pulling is turned off.
								if (mChatAdapter.getCount() - systemMsgNum == dbMsgCount) {
									mChatListView
											.setMode(PullToRefreshBase.Mode.DISABLED);
								}
							}
						}, DELAY);
					}
				});

		mNetWorkBreakPromptView = v
				.findViewById(R.id.jd_dongdong_sdk_tab_network_break_setting);
		mNetworkStatuTextView = (TextView) v
				.findViewById(R.id.tv_network_statu);

		String to = this.mMainFragment.waiterIsPop == true ? setting.mPopWaiterPin
				: "jdserver.com";
		
		// The delete bar, with the delete icon that opens the confirmation dialog.
		jd_dongdong_sdk_del = (RelativeLayout) v
				.findViewById(R.id.jd_dongdong_sdk_del);

		del_image = (ImageView) v
				.findViewById(R.id.del_image);
		
		del_image.setOnClickListener(this);
	}

	/**
	 * 重新加载消息
	 */
	public void initData() {
		String to = this.mMainFragment.waiterIsPop == true ? setting.mPopWaiterPin
				: "jdserver.com";
		// With no list, user pin or counterpart, the method leaves everything as it is.
		if (mChatDataArrays == null || TextUtils.isEmpty(mPin)
				|| TextUtils.isEmpty(to))
			return;
		mChatDataArrays.clear();
		int dbMsgCount = setting.db().getChatMsgNumber(setting.mgPin, to);
		Log.i(TAG, "ChatEditFragment: initData() dbMsgCount: " + dbMsgCount);
		
		int startIndex = dbMsgCount - 10;
		startIndex = startIndex < 0 ? 0 : startIndex;
		mChatDataArrays = setting.db().getChatMsgLimit(mPin, to, startIndex,
				dbMsgCount - startIndex,false);
		// If no rows are loaded, or the adapter is not built yet, it returns before the adapter or
		// the selection is changed.
		if (mChatDataArrays == null || mChatDataArrays.size() <= 0
				|| mChatAdapter == null)
			return;
		// The new list is handed to the adapter, and the selection moves to the last row, the
		// newest message.
		mChatAdapter.notifyDataSetChanged(mChatDataArrays);
		mChatListView.getRefreshableView().setSelection(
				mChatAdapter.getCount() - 1);
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.jd_dongdong_sdk_title_left_btn
				|| viewId == R.id.jd_dongdong_sdk_title_left_textview_btn) {
			getActivity().finish();
			InputMethodUtils.hideImm(mMainFragment, v);
		} else if (viewId == R.id.del_image) {
			createDelMsgDialog(getActivity(),delList);
		}

	}
	
	/**
	 * Builds a confirmation dialog; a tap outside it or on cancel only dismisses it.
	 */
	public void createDelMsgDialog(final Activity context,
			final ArrayList<String> msgIdList) {
		final Dialog dialog = DialogFactory.creatRequestDialog(context,
				R.layout.jd_dongdong_sdk_common_ok_cancel_dialog);
		dialog.setCanceledOnTouchOutside(true);
		((TextView)dialog.findViewById(R.id.jd_dongdong_sdk_dialog_title))
		.setText("确认删除选中的聊天记录？");
		Button okTv = (Button) dialog
				.findViewById(R.id.jd_dongdong_sdk_dialog_ok_btn);

		Button cancelTv = (Button) dialog
				.findViewById(R.id.jd_dongdong_sdk_dialog_cancel_btn);

		okTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// ChatFragment.fromEditChat is set before the rows are deleted and the activity is
				// finished.
				ChatFragment.fromEditChat = true;
				setting.db().deleteChatMsg(msgIdList);
				getActivity().finish();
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

	/**
	 * Opens SkillActivity when there are no stored messages with "jdserver.com"; otherwise it
	 * starts an intent with the chat target, the POP flag and the waiter state.
	 */
	private void goToActivity(String to, int uopType, boolean waiterIsPop) {
		int num = ForegroundAppSetting.getInst().db()
				.getChatMsgNumber(setting.mgPin, "jdserver.com");
		if(num == 0) {
			Intent intent = new Intent();
			String action = "com.jd.start.dd.customer.service.mgr";
			intent.putExtra("action", action);
			intent.setClass(getActivity(), SkillActivity.class);
			startActivity(intent);
		}else {
			Intent intent = new Intent(getActivity(), MainFragment.class);
			// 进入的是聊天页面
			intent.putExtra("which", "frgChat");
			// 向聊天页面传递的企业用户
			intent.putExtra("mPopWaiterPin", to);
			intent.putExtra("waiterIsPop", waiterIsPop);
			// 向聊天页面传递的用户状态
			intent.putExtra("waiterState", uopType);

			String action = "com.jd.start.dd.globalask";

			if (!TextUtils.isEmpty(action))
				intent.putExtra("action", action);
			if (!this.waiterIsPop) {
				setting.db().getSkillGroupId(setting.mgPin);
				String groupid = null;
				if (!TextUtils.isEmpty(groupid)) {
					ForegroundAppSetting.getInst().mgAskSkillGroupId = Integer
							.valueOf(groupid);
				}
			}
			startActivity(intent);
		}
	}

	/**
	 * Reacts to answers and to waiter status packets; any exception, such as one from a missing
	 * sender field, is printed and not passed on.
	 */
	@Override
	public void onHandlePacketMsg(BaseMessage packet) {
		if (packet == null)
			return;
		try {
			if (packet.type.equals("m_answer")
					|| packet.type.equals("m_answer_seller")) {
				// Sound plays only when sound mode is 1, alerts are on, and the sender is not the
				// current counterpart, so messages from the open chat do not ring.
				if (AppPreference.getSoundMode(this.getActivity(), setting.mgPin) == 1
						&& shouldPlayingSound
						&& !packet.from.pin.equals((setting.mPopWaiterPin == null) ? waiter
								: setting.mPopWaiterPin)) {
					setting.playSound();
				}
				// Vibration for 500 ms follows the same three conditions, using the vibration mode
				// setting.
				if (AppPreference.getVibrationMode(this.getActivity(),
						setting.mgPin) == 1
						&& shouldPlayingSound
						&& !packet.from.pin.equals((setting.mPopWaiterPin == null) ? waiter
								: setting.mPopWaiterPin)) {
					VibratorUtils.Vibrate(getActivity(), 500L);
				}
			} else if (packet.type.equals("m_waiter_status")
					&& packet instanceof TcpDownWaiterStatus) {
				TcpDownWaiterStatus tcpDownWaiterStatus = (TcpDownWaiterStatus) packet;
				processWaiterStatus(tcpDownWaiterStatus);
				// A status reply restarts the 60-second timer, so the next request comes a full
				// minute after the last reply.
				mHandler.removeMessages(WAITER_STAUS_MESSAGE_WAHT);
				mHandler.sendEmptyMessageDelayed(WAITER_STAUS_MESSAGE_WAHT,
						WAITER_STAUS_MESSAGE_INTERVAL);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 发送坐席状态消息
	 */
	private void sendWaiterStatusMsg() {
		String waiterName = setting.mPopWaiterPin;
		if (!TextUtils.isEmpty(waiterName)) {
			TcpUpWaiterStatus msg;
			try {
				msg = (TcpUpWaiterStatus) MessageFactory
						.creatWaiterStatus(waiterName);
				if (!JdImSdkWrapper.isNetworkAvailable(getActivity())) {
					showMsg("网络连接不可用，请稍候再试...");
				} else {
					this.setting.getServiceMgr().sendMessage(msg);
				}
			} catch (NullPointerException e) {
				mHandler.removeMessages(WAITER_STAUS_MESSAGE_WAHT);
			}
		}
	}

	/**
	 * 处理坐席状态
	 * 
	 * @param msg
	 */
	private void processWaiterStatus(TcpDownWaiterStatus msg) {
		if (msg != null && msg.data != null && msg.data.size() > 0) {
			for (TcpDownWaiterStatus.Body body : msg.data) {
				if (body.pin.equals(setting.mPopWaiterPin)) {
					if (body.status == 0)
						mTiltleBarWaiterOnlineBtn
								.setImageResource(R.drawable.jd_dongdong_sdk_offline);
					else
						mTiltleBarWaiterOnlineBtn
								.setImageResource(R.drawable.jd_dongdong_sdk_online);

					IepChatList.Body subBody = new IepChatList.Body();
					subBody.id = body.pin;
					subBody.status = body.status;
					this.setting.db().updateConversationItemStatus(
							ForegroundAppSetting.getInst().mgPin, subBody);
					break;
				}
			}
		}
	}

	/**
	 * The gesture callbacks do nothing on this screen.
	 */
	@Override
	public void onSwipeRight(View v) {
	}

	@Override
	public void onSwipeLeft(View v) {
	}

	@Override
	public void onSwipeTop(View v) {

	}

	@Override
	public void onSwipeBottom(View v) {

	}

	@Override
	public void onTap(View v) {
	}

	/**
	 * Shows the no-network banner only when no connection is available at setup; onNetOn and
	 * onNetoff hide and show it later.
	 */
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

	/**
	 * Listens for the packet receive and packet send actions; if the registration throws, the
	 * error is printed and the listener is still added to the receiver.
	 */
	public void registPacketListener(
			ForegroundPacketBroadcastListener packetBroadcastListener) {
		try {
			IntentFilter mIntentFilter = new IntentFilter();
			mIntentFilter.addAction("jd.im.sdk.packet.receive");
			mIntentFilter.addAction("jd.im.sdk.packet.send");
			this.getActivity().registerReceiver(
					mForegroundPacketRecevieBroadcast, mIntentFilter);
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.mForegroundPacketRecevieBroadcast
				.registForegroundPacketListener(packetBroadcastListener);
	}

	/**
	 * unregisterReceiver throws when the receiver was never registered; that error is ignored, so
	 * the listener is still removed.
	 */
	public void unregistPacketListener(
			ForegroundPacketBroadcastListener packetBroadcastListener) {
		try {
			this.getActivity().unregisterReceiver(
					this.mForegroundPacketRecevieBroadcast);
		} catch (Exception e) {
		}
		this.mForegroundPacketRecevieBroadcast
				.unregistForegroundPacketListener(packetBroadcastListener);
	}
}

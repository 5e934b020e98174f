/*
 * Shows the stored chat history with one vendor as a selectable list so the user can delete chosen
 * messages, and polls the vendor's online status while it is open. onCreate reads the vendor
 * extras and calls initView and then initFrist, which fills the title bar, starts the status poll,
 * loads the newest page of messages and attaches an endless-scroll listener. Scrolling to the top
 * inserts a null placeholder row; half a second later the handler removes it and prepends the
 * previous page from the database. A single main-thread Handler drives the status poll, the auth
 * retry and the paging. Deletion goes through a confirm dialog that deletes the selected ids,
 * flags ActivityChatting and finishes.
 */
package com.jd.mobiledd.sdk.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.mobiledd.sdk.JdImSdkWrapper;
import com.jd.mobiledd.sdk.R;
import com.jd.mobiledd.sdk.UserInfo;
import com.jd.mobiledd.sdk.core.Notifier;
import com.jd.mobiledd.sdk.core.ServiceManager;
import com.jd.mobiledd.sdk.db.dao.ChatMessageDao;
import com.jd.mobiledd.sdk.listener.EndlessRecyclerOnScrollListener2;
import com.jd.mobiledd.sdk.message.BaseMessage;
import com.jd.mobiledd.sdk.message.EnumMessageSendStatus;
import com.jd.mobiledd.sdk.message.MessageFactory;
import com.jd.mobiledd.sdk.message.receive.TcpDownWaiterStatus;
import com.jd.mobiledd.sdk.message.request.TcpUpWaiterStatus;
import com.jd.mobiledd.sdk.ui.AppSetting;
import com.jd.mobiledd.sdk.ui.adapter.ChatEditMsgViewAdapter;
import com.jd.mobiledd.sdk.ui.audio.AudioRecordController;
import com.jd.mobiledd.sdk.ui.audio.AudioTrackController;
import com.jd.mobiledd.sdk.utils.DialogFactory;
import com.jd.mobiledd.sdk.utils.InputMethodUtils;
import com.jd.mobiledd.sdk.utils.Log;
import com.jd.mobiledd.sdk.utils.NetUtil;
import com.jd.mobiledd.sdk.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ActivityChattingEdit extends BaseActivity implements View.OnClickListener{

	/**
	 * Page size: the first load and each load-more fetch at most this many rows, and the load-more
	 * placeholder is only added once the list holds at least this many.
	 */
	private static final int INCREMENTAL = 10;


	/**
	 * What code of the self-rescheduling status poll; 200 lies outside the 0x10 to 0x13 range, so
	 * it never collides with the other handler codes.
	 */
	public static final int WAITER_STAUS_MESSAGE_WAHT = 200;
	/**
	 * Poll period in milliseconds (60 seconds) between waiter status requests.
	 */
	public static final int WAITER_STAUS_MESSAGE_INTERVAL = 60000;
    public static int MSG_STOP_AUTH_PROGRESSBAR = 0x10;
    public static int MSG_LOADING_TIMEOUT = 0x11;
    public static int MSG_REQUEST_AUTH_STATUS = 0x12;
    public static int MSG_STOP_LOADING = 0x13;

	private static final String TAG = "ChatEditFragment";
	public String mPin;
	public String mVenderId;
	public String venderName;
	public int mPopWaiterStatus;
	private ImageView mIsOnline;
	private TextView mCenterTitlebarTextView;
	private RecyclerView	mChatListView;
	private ChatEditMsgViewAdapter		mChatAdapter;
	private List<Object>				mChatDataArrays;
	private EndlessRecyclerOnScrollListener2 mEndlessRecyclerOnScrollListener2;
	private LinearLayoutManager mLayoutManager;
	/**
	 * Offset reported by the scroll listener; it is reused when restoring the scroll position
	 * after older messages are prepended.
	 */
	private int 	mLastOffset;

    private View 		mAuthProgressView;
    private View 		mNetWorkBreakPromptView;
    private boolean		isLoading;
    /**
     * True only while the null placeholder row sits at index 0, so removeLoadMoreProgressBar
     * removes it just once.
     */
    private boolean 	isLoadMore = false;
	/**
	 * Nothing in this class changes this from 0, so the paging arithmetic below counts every
	 * adapter row as a database message.
	 */
	private int			mSystemMsgNum	=	0;
	private int			mRefreshMsgNum	=	0;
	private HashMap<String, Object> map = new HashMap<>();
	private ImageView	del_image;
	public String		waiterApp;
	/**
	 * Selected message ids. This list is handed to the adapter at creation and read on delete;
	 * nothing in this class adds to it.
	 */
	private ArrayList<String> delList = new ArrayList<>();
	public int mWaiterType;
	private TextView mTypeName;
	private TextView mNetworkStatuTextView;
	private TextView mLeftTitlebarText;
	private View mViewTitleBar;
	private boolean isAuth = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.jd_dongdong_sdk_chat_edit_layout);
		Intent intent = getIntent();
		if(intent!=null){
			try {
			// All vendor extras come from a nested bundle under the "bundle" key; a missing bundle
			// leaves the fields null or 0.
			Bundle bundle = intent.getBundleExtra("bundle");
			if (bundle != null) {
				mVenderId = bundle.getString("vendor_id");
				venderName = bundle.getString("vendor_name");
				mPopWaiterStatus = bundle.getInt("vendor_status");
				waiterApp = bundle.getString("vendor_app");
				mWaiterType = bundle.getInt("vendor_type");
				}
			} catch (Exception e) {
				Log.e(TAG, "onCreate(): ", e);
			}
		}
		// The pin must be set before initFrist, because initData returns early on an empty pin.
		mPin = UserInfo.getInst().mPin;
		initView();
        initFrist();
	}

	private void initTitleView() {
		mViewTitleBar = findViewById(R.id.centerChat);
		mViewTitleBar.setVisibility(View.VISIBLE);
		mLeftTitlebarText = ((TextView) findViewById(R.id.leftText));
		mLeftTitlebarText.setVisibility(View.VISIBLE);
		mLeftTitlebarText.setText(R.string.jd_dd_cancel);
		mLeftTitlebarText.setOnClickListener(this);
		mTypeName = (TextView) this.findViewById(R.id.jd_dongdong_sdk_title_typename);
		mIsOnline = (ImageView) findViewById(R.id.jd_dongdong_sdk_title_online_status);
		mCenterTitlebarTextView = (TextView) findViewById(R.id.jd_dongdong_sdk_title_text);
	}

	private void initChatListView() {
		mAuthProgressView = findViewById(R.id.jd_dongdong_sdk_loading_pb);
		mChatListView = (RecyclerView)findViewById(R.id.jd_dongdong_sdk_lv_chat_edit);
		mChatListView.setHasFixedSize(true);
		mChatListView.setItemAnimator(new DefaultItemAnimator());

	}

	public void initView() {
		Log.d(TAG, "initView() ------>");
		initTitleView();
		initChatListView();
		mNetWorkBreakPromptView = findViewById(R.id.jd_dongdong_sdk_tab_network_break_setting);
		mNetworkStatuTextView = (TextView) findViewById(R.id.tv_network_statu);
		del_image = (ImageView) findViewById(R.id.del_image);
		del_image.setOnClickListener(this);
	}

	private void initFrist() {
		Log.d(TAG, "ChatEditFragment: initFrist() ---------->");
		// Keeps the keyboard hidden on entry and resizes the layout when it does appear.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		if(mChatDataArrays == null) {
			mChatDataArrays = new ArrayList<Object>();
		}
		
		// The adapter gets the same delList instance this activity later reads when the delete
		// icon is tapped.
		mChatAdapter = new ChatEditMsgViewAdapter(this, mChatListView, mChatDataArrays,delList);
        mChatAdapter.enableFooter(true);
		mChatListView.setAdapter(mChatAdapter);
		mChatAdapter.setOnItemClickListener(new ChatEditMsgViewAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
			}

			@Override
			public void onItemLongClick(View view, int position) {

			}
		});
		// Runs before initData; it sends the first status request and queues the first poll in one
		// second.
		handleAction();
		// Runs before initData so the rows loaded next reflect any change the DAO makes to this
		// pin and vendor's image messages.
		ChatMessageDao.getInst().updateProgressToSendFailChatMsg(mPin, mVenderId, "image");

		initData();

		mLayoutManager = new  LinearLayoutManager(ActivityChattingEdit.this);
		// Targets the last row, so the list opens at the newest message.
		mLayoutManager.scrollToPosition(mChatAdapter.getCount()-1);
		mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mChatListView.setLayoutManager(mLayoutManager);
		mChatListView.setLayoutManager(mLayoutManager);
		mEndlessRecyclerOnScrollListener2 = new EndlessRecyclerOnScrollListener2(mLayoutManager) {
            @Override
            public void onLoadMore() {
                Log.d(TAG, "------ onLoadMore() ------>");
                // The placeholder shows immediately; the actual database fetch waits for
                // MSG_STOP_LOADING 500 ms later.
                addLoadMoreProgressBar();
                mHandler.sendEmptyMessageDelayed(MSG_STOP_LOADING, 500);
                Log.d(TAG, "<------ onLoadMore() ------");
            }

			@Override
			public void onLastOffset(int lastOffset) {
				mLastOffset = lastOffset;
			}
		};
		mChatListView.addOnScrollListener(mEndlessRecyclerOnScrollListener2);
	}


	private void addLoadMoreProgressBar() {
		Log.d(TAG, "------ addLoadMoreProgressBar() ------>");
            	// Lists with fewer than a page of rows already hold the whole history, so no
            	// placeholder is shown.
            	if(mChatDataArrays !=null&& mChatDataArrays.size() >= INCREMENTAL) {
            	isLoadMore = true;
            	// A null entry marks the progress row at the top; the adapter's footer support is
            	// enabled in initFrist.
            	mChatDataArrays.add(0, null);
			Log.d(TAG, "------ addLoadMoreProgressBar()  ,notifyItemInserted() ------");
        		mChatAdapter.notifyItemInserted(0);
            	}
        Log.d(TAG, "<------ addLoadMoreProgressBar() ------");
	}

	private void removeLoadMoreProgressBar() {
		Log.d(TAG, "------ removeLoadMoreProgressBar() ------>");
		if(isLoadMore) {
			mChatDataArrays.remove(0);
			Log.d(TAG, "------ removeLoadMoreProgressBar()  ,notifyItemRemoved() ------");
			mChatAdapter.notifyItemRemoved(0);
			isLoadMore = false;
		}
		// Queries use the vendor id from AppSetting, not the mVenderId read from the intent.
		int dbMsgCount = ChatMessageDao.getInst().getChatMsgNumber(UserInfo.getInst().mPin, AppSetting.getInst().mVenderId);

		Log.d("mSystemMsgNum ", String.valueOf(mSystemMsgNum));
		Log.d("mChatAdapter.getCount() ",String.valueOf(mChatAdapter.getCount()));
		Log.d("mRefreshMsgNum ", String.valueOf(mRefreshMsgNum));
		Log.d("mSystemMsgNum ", String.valueOf(mSystemMsgNum));
		// Rows already shown, counted after the placeholder was removed.
		mRefreshMsgNum = mChatAdapter.getCount() - mSystemMsgNum;
		// Fetches a full page ending just above the oldest shown row. Example: 35 stored, 10 shown
		// gives offset 35-10-10 = 15 and count 10, which are rows 15 to 24.
		if(mRefreshMsgNum + INCREMENTAL <= dbMsgCount) {
			ArrayList<Object> addDataList = ChatMessageDao.getInst().getChatMsgLimit(mPin,AppSetting.getInst().mVenderId,dbMsgCount - mRefreshMsgNum - INCREMENTAL, INCREMENTAL, false);

			if(addDataList!=null){
				mChatDataArrays.addAll(0, addDataList);
			}
		}else if(mRefreshMsgNum < dbMsgCount){
			ArrayList<Object> addDataList = ChatMessageDao.getInst().getChatMsgLimit(mPin,AppSetting.getInst().mVenderId, 0, dbMsgCount - mRefreshMsgNum, false);
			if(addDataList!=null){
				mChatDataArrays.addAll(0, addDataList);
			}
		}
		Log.d(TAG, "------ removeLoadMoreProgressBar()  ,notifyDataSetChanged() ------");

		mChatAdapter.notifyDataSetChanged();
		Log.d(TAG, "------ removeLoadMoreProgressBar()  ,scrollToPositionWithOffset() ------");
		// Keeps the previously top message in place: after prepending 10 rows to 10, the count is
		// 20 and position 20-10-0 = 10 is that old top row, shown at mLastOffset.
		mLayoutManager.scrollToPositionWithOffset(mChatAdapter.getCount() - mRefreshMsgNum-mSystemMsgNum,mLastOffset);

		Log.d(TAG, "<------ removeLoadMoreProgressBar() ------");
	}

	/**
	 * Replaces the list with the newest page of messages; it returns early without the pin or the
	 * AppSetting vendor id.
	 */
	public void initData() {
		if (mChatDataArrays == null
				|| (TextUtils.isEmpty(mPin))
				|| (TextUtils.isEmpty(AppSetting.getInst().mVenderId)))
			return;

		mChatDataArrays.clear();
		int dbMsgCount = ChatMessageDao.getInst().getChatMsgNumber(UserInfo.getInst().mPin,AppSetting.getInst().mVenderId);
		Log.d(TAG,  "ChatEditFragment: initData() dbMsgCount: "+ dbMsgCount);
		// Start of the last page, clamped to 0 so stores with fewer than 10 rows load completely;
		// for 35 rows it is 25 with count 10.
		int startIndex = dbMsgCount - INCREMENTAL;
		if(startIndex < 0) {
			startIndex = 0;
		}

		// mChatDataArrays now refers to the list returned by the DAO, and later paging adds to
		// that list.
		mChatDataArrays = ChatMessageDao.getInst().getChatMsgLimitEdit(mPin,AppSetting.getInst().mVenderId, startIndex, dbMsgCount - startIndex, false,String.valueOf("jimi"));

		if (mChatDataArrays != null && mChatDataArrays.size() > 0 && mChatAdapter != null){
			mChatAdapter.notifyDataSetChanged(mChatDataArrays);
			scrollToEnd();
		}
	}
	@Override
	public void onResume() {
		try {
			// Clears pending notifications while this screen is visible; failures are ignored.
			Notifier notifier = new Notifier(this);
			notifier.cancel();
		} catch (Exception e) {

		}

		try {
	        // Order 257 is the same request the MSG_REQUEST_AUTH_STATUS retry sends.
	        ServiceManager.getInst().sendOrder(257);
	    } catch (Exception e) {
	        Log.e(TAG, "------ exception: ", e);
	    }
        // The auth progress view stays visible until an auth result or a positive auth event hides
        // it.
        if(isAuth ){
            mAuthProgressView.setVisibility(View.GONE);
        }else{

            mAuthProgressView.setVisibility(View.VISIBLE);
        }

		super.onResume();
	}
	
	@Override
	public void onPause() {
		Log.d(TAG, "ChatEditFragment: onPause --->");

		super.onPause();
	}


	@Override
	public void onStop() {
		Log.d(TAG, "ChatActivity: onStop --->" + mPin);
		// Stops any audio recording or playback when the screen leaves view.
		AudioRecordController.stop();
		AudioTrackController.stop();
		super.onStop();
	}
	
	@Override
	public void onDestroy() {
		Log.d(TAG, "ChatEditFragment: onDestroy --->");
		try {
			// All pending handler messages, including the status poll, are cancelled here.
			mHandler.removeCallbacksAndMessages(null);
		} catch (Exception e) {
			Log.d("ChatEditFragment: onDestroy -", "" + e);
		}
		// Called after the handler is cleared so no queued message touches views during teardown.
		dismissLoading();
		super.onDestroy();
	}

    @Override
    public void onServiceReceivedPacket(BaseMessage packet) {
	    if (packet != null) {
            try {
                if (packet.type.equals("chat_has_waiter_online")) {
                    if (packet instanceof TcpDownWaiterStatus) {
                        TcpDownWaiterStatus tcpDownWaiterStatus = (TcpDownWaiterStatus) packet;
                        handleVenderStatus(tcpDownWaiterStatus);
                        // Removing the pending poll before rescheduling keeps exactly one queued
                        // status request and restarts its 60-second timer from this reply.
                        mHandler.removeMessages(WAITER_STAUS_MESSAGE_WAHT);
                        mHandler.sendEmptyMessageDelayed(WAITER_STAUS_MESSAGE_WAHT, WAITER_STAUS_MESSAGE_INTERVAL);
                    }
                } else if (packet.type.equals("auth_result")) {
                    Log.d(TAG, "------ onServiceReceivedPacket(),MESSAGE_DOWN_AUTH ------ ");
                    // Goes through the handler so the view change happens on the main thread.
                    mHandler.sendEmptyMessage(MSG_STOP_AUTH_PROGRESSBAR);
                } else if (packet.type.equals("chat_guide") || packet.type.equals
					    ("chat_message_result")) {
					    // Marks the message with this packet's id as sent.
					    mChatAdapter.setMsgState(packet.id, EnumMessageSendStatus.MSG_SUCCESS.value());
				   }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.leftText) {
				finish();
				// The keyboard is hidden after finish() is called, using the clicked view's
				// window.
				InputMethodUtils.hideImm(this, v);
		} else if (viewId == R.id.del_image) {
				// Deletion needs at least one selected id; otherwise a toast asks the user to
				// select messages.
				if (delList != null && delList.size() > 0) {
					createDelMsgDialog(this, delList);
				} else {
					ToastUtil.showShortToast(R.string.select_del_msg);
				}
		}
	}
	private void handleAction() {
		if (!TextUtils.isEmpty(venderName)) {
			mCenterTitlebarTextView.setText(venderName);
		} else {
			// Without a vendor name, the title falls back to the vendor id from the IPC transfer
			// object.
			mCenterTitlebarTextView.setText(AppSetting.getInst().ipcTransferObject.unifiedEntry.venderId);
		}

		String typeName = "";
		// Types 1 and 7 both show the shop badge, 2 the brand badge and 3 the official badge; any
		// other type hides the badge view.
		switch (mWaiterType) {
			case 1:
				typeName = JdImSdkWrapper.getContext().getApplicationContext().getResources().getString(R.string.shop);
				mTypeName.setBackgroundResource(R.drawable.jd_dongdong_sdk_shop_background_selector);
				break;
			case 2:
				typeName = JdImSdkWrapper.getContext().getApplicationContext().getResources().getString(R.string.brand);
				mTypeName.setBackgroundResource(R.drawable.jd_dongdong_sdk_brand_background_selector);
				break;
			case 3:
				typeName = JdImSdkWrapper.getContext().getApplicationContext().getResources().getString(R.string.official);
				mTypeName.setBackgroundResource(R.drawable.jd_dongdong_sdk_jd_background_selector);
				break;
			case 7:
				typeName = JdImSdkWrapper.getContext().getApplicationContext().getResources().getString(R.string.shop);
				mTypeName.setBackgroundResource(R.drawable.jd_dongdong_sdk_shop_background_selector);
				break;
			default:
				mTypeName.setVisibility(View.GONE);
				break;
		}
		mTypeName.setText(typeName);

		// Initial online icon from the intent extra: 0 means offline, any other value online;
		// later status replies override it.
		mIsOnline.setImageResource(mPopWaiterStatus == 0 ? R.drawable.jd_dongdong_sdk_offline : R.drawable
				.jd_dongdong_sdk_online);
		sendWaiterStatusMsg();
		// The first poll fires after one second; each poll then queues the next one 60 seconds
		// later.
		mHandler.sendEmptyMessageDelayed(WAITER_STAUS_MESSAGE_WAHT, 1000);
	}

	public void createDelMsgDialog(Activity context, final ArrayList<String> msgIdList) {
		final Dialog dialog = DialogFactory.creatRequestDialog(context, R.layout.jd_dongdong_sdk_common_ok_cancel_dialog);
		dialog.setCanceledOnTouchOutside(true);
		TextView	 titleTv	 =	(TextView) dialog.findViewById(R.id.jd_dongdong_sdk_dialog_title);
		titleTv.setText(R.string.del_msg_sure);

		Button okTv = (Button) dialog.findViewById(R.id.jd_dongdong_sdk_dialog_ok_btn);
		Button cancelTv = (Button) dialog.findViewById(R.id.jd_dongdong_sdk_dialog_cancel_btn);
		okTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Tells ActivityChatting that messages were deleted from this screen; it is set
				// before the ids are removed from the database.
				ActivityChatting.mFromEditChat = true;
				ChatMessageDao.getInst().deleteChatMsg(msgIdList);
				// The activity finishes right after deleting, so the list here is never refreshed.
				finish();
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
	 * Created during field initialization on the main thread, so every message runs on the UI
	 * thread; onDestroy clears its queue.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MSG_STOP_AUTH_PROGRESSBAR) {
				Log.d(TAG, "------ msg.what == MSG_STOP_AUTH_PROGRESSBAR ------");
				mAuthProgressView.setVisibility(View.GONE);
			} else if (msg.what == MSG_LOADING_TIMEOUT) {
				Log.d(TAG, "------ msg.what == MSG_LOADING_TIMEOUT ------");
				isLoading = false;
			} else if (msg.what == MSG_REQUEST_AUTH_STATUS) {
				Log.d(TAG, "------ msg.what == MSG_REQUEST_AUTH_STATUS ------");
				// Shows the progress view again for each retry, in case it was hidden.
				if (!mAuthProgressView.isShown()) {
					mAuthProgressView.setVisibility(View.VISIBLE);
				}
				try {
					ServiceManager.getInst().sendOrder(257);
				} catch (Exception e) {
					Log.e(TAG, "------ exception: ", e);
				}
			} else if (msg.what == MSG_STOP_LOADING) {
				Log.d(TAG, "------ msg.what == MSG_STOP_LOADING ------");
                isLoading = false;
                // Second half of load-more: removes the placeholder and prepends the older page.
                removeLoadMoreProgressBar();
            } else if (WAITER_STAUS_MESSAGE_WAHT == msg.what) {
				// Queues the next poll before sending, so a send that throws a
				// NullPointerException can still cancel it inside sendWaiterStatusMsg.
				mHandler.sendEmptyMessageDelayed(WAITER_STAUS_MESSAGE_WAHT, WAITER_STAUS_MESSAGE_INTERVAL);
				sendWaiterStatusMsg();
			}
		}
    };

	private void sendWaiterStatusMsg() {
		String waiterName = AppSetting.getInst().mVenderId;
		// Without a vendor id nothing is sent, but the poll keeps rescheduling itself.
		if (!TextUtils.isEmpty(waiterName)) {
			try {
				TcpUpWaiterStatus msg = (TcpUpWaiterStatus) MessageFactory.creatWaiterStatus(waiterName, waiterApp);
				// With no network the request is skipped for this cycle and retried on the next
				// poll.
				if (NetUtil.isNetworkAvailable()) {
					ServiceManager.getInst().sendMessage(msg);
				}
			} catch (NullPointerException npe) {
				// A null pointer failure while building or sending stops the poll by removing the
				// queued status message.
				mHandler.removeMessages(WAITER_STAUS_MESSAGE_WAHT);
			}
		}
	}

	private void handleVenderStatus(TcpDownWaiterStatus msg) {
		// Empty or missing bodies leave the icon unchanged.
		if (msg == null || msg.body == null || msg.body.size() <= 0) {
			return;
		}
		for (TcpDownWaiterStatus.Body body : msg.body) {
			// Only the first entry whose vendor id matches AppSetting's id updates the icon;
			// online 0 means offline.
			if (body.venderId.equals(AppSetting.getInst().mVenderId)) {
				if (body.online == 0) {
					mIsOnline.setImageResource(R.drawable.jd_dongdong_sdk_offline);

				} else {
					mIsOnline.setImageResource(R.drawable.jd_dongdong_sdk_online);
				}
				return;
			}
		}
	}



	private void scrollToEnd() {
		// Scrolls only when there are at least two rows.
		if(mChatAdapter!=null&&mChatListView!=null && mChatAdapter.getCount() > 1) {
			mChatListView.smoothScrollToPosition(mChatAdapter.getCount() - 1);
		}
	}

	public void onEventMainThread(Intent intent) {
		if (intent != null) {
			String tag = intent.getStringExtra("tag");
			// Only intents tagged "auth_status_tag" are handled; the bundle key uses the same
			// string as the tag.
			if ("auth_status_tag".equals(tag)) {
				Bundle bundle = intent.getBundleExtra("bundle");
				if (bundle != null) {
					Log.d(TAG, "------ onEventMainThread(), bundle: "+ bundle.toString()+" ------");
					isAuth = bundle.getBoolean("auth_status_tag");
					if(!isAuth){
						// While not authenticated, a retry is queued in one second; it resends
						// order 257, and each further false result queues another.
						mHandler.sendEmptyMessageDelayed(MSG_REQUEST_AUTH_STATUS, 1000);
					}else{
						// A positive result cancels any queued retry and hides the progress view.
						mHandler.removeMessages(MSG_REQUEST_AUTH_STATUS);
						mAuthProgressView.setVisibility(View.GONE);
					}
					Log.d(TAG, "------ onEventMainThread(), isAuth: " + isAuth +" ------");

				}
			}
		}
	}


}

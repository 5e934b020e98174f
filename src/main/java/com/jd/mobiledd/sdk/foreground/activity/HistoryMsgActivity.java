/*
 * Shows a paged chat history fetched over HTTP through one reused TBoGetHistory request and draws
 * it in a pull-to-refresh list. onCreate builds the views, the adapter and a progress dialog, and
 * asks for page 1. Each pull asks for the next page. The listener set in initTask turns each
 * result into messages, sorts them by time and puts them above the rows already shown. A failure
 * is retried through mHandler after DELAY, while mRetryTime lasts. While resumed, the screen
 * listens for packet broadcasts to ring or vibrate on incoming answers, and reads the proximity
 * sensor to switch audio routing.
 */
package com.jd.mobiledd.sdk.foreground.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jd.mobiledd.sdk.AppPreference;
import com.jd.mobiledd.sdk.JdImSdkWrapper;
import com.jd.mobiledd.sdk.core.Notifier;
import com.jd.mobiledd.sdk.core.ServiceManager;
import com.jd.mobiledd.sdk.foreground.ForegroundAppSetting;
import com.jd.mobiledd.sdk.foreground.ForegroundPacketBroadcastListener;
import com.jd.mobiledd.sdk.foreground.ForegroundPacketListenerBroadcast;
import com.jd.mobiledd.sdk.foreground.adapter.HistoryMsgViewAdapter;
import com.jd.mobiledd.sdk.ui.widget.ViewByWatchConnectivity;
import com.jd.mobiledd.sdk.http.HttpTaskRunner;
import com.jd.mobiledd.sdk.http.protocol.TBoGetHistory;
import com.jd.mobiledd.sdk.message.BaseMessage;
import com.jd.mobiledd.sdk.message.iep.receive.IepGetHistory;
import com.jd.mobiledd.sdk.message.receive.TcpDownAnswer;
import com.jd.mobiledd.sdk.message.request.TcpUpAsk;
import com.jd.mobiledd.sdk.utils.DateUtils;
import com.jd.mobiledd.sdk.utils.DialogFactory;
import com.jd.mobiledd.sdk.utils.Log;
import com.jd.mobiledd.sdk.utils.VibratorUtils;
import com.weltetia.dd.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@SuppressLint("NewApi")
public class HistoryMsgActivity extends DongDongBaseActivity  implements View.OnClickListener,ForegroundPacketBroadcastListener, SensorEventListener {

	private AudioManager am;
	private Dialog dialog;
	private View mViewTitleBar;
	private View mLeftTitlebarButton;
	private TextView mCenterTitlebarTextView;
	private ImageView mRightTitlebarIv;
	private PullToRefreshListView mChatListView;
	private HistoryMsgViewAdapter mChatAdapter;
	private List<Object> mChatDataArrays;
	
	private ForegroundAppSetting setting = ForegroundAppSetting.getInst();
	
	private LinearLayout speekModeLl;  
	private TextView speekModeTv;
	private ImageView speekModeCloseIv;
	
	private int refreshMsgNum = 0;
	private static final int INCREMENTAL = 10;
	
	private ViewByWatchConnectivity viewByWatchConnectivity;
	
	private static final int COMMON_MAG = 14;
	private static final int OFFLINE_MAG = 15;
	private static final int AUDIO_MAG = 16;
	private static final int ANSWER_MSG = 17;
	
	/**
	 * Wait in milliseconds before a failed request is sent again through mHandler.
	 */
	private static int DELAY = 1000;
   
	/**
	 * One request object serves every page, so its fields and listener are overwritten before each
	 * call.
	 */
	private TBoGetHistory mTBoGetHistory = new TBoGetHistory();
    /**
     * Page counter starting at 1. A pull increments it before sending, and a final failure
     * decrements it so the same page is asked again on the next pull.
     */
    private int page = 1;
	private int mRetryTimeMax = 2;
	/**
	 * Decremented by each failed response. With a maximum of 2, the first failure reads 2 and
	 * retries, the second reads 1 and retries, and the third reads 0 and falls through to the
	 * final failure branch, leaving -1.
	 */
	private int mRetryTime = mRetryTimeMax; //重发次数
	
	//获取更多历史记录
	public final int REQUEST_HISTORY_MSG_KEY = 11;
	
	/**
	 * True only between onResume and onPause; it gates the ringtone and vibration in
	 * onHandlePacketMsg.
	 */
	private boolean shouldPlayingSound = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.jd_dongdong_sdk_history_msg_layout);
        JdImSdkWrapper.getInst().addActivity(this);
        		
		this.initView();
		this.initData();
		this.initTask();
	}
	
	@SuppressWarnings("unchecked")
	private void initTask() {
		HttpTaskRunner.IEventListener listener = new HttpTaskRunner.IEventListener() {
			
			@Override
			public void onFinished(Message msg) {
				// Any result other than what == 1 with a payload closes the progress dialog and ends
				// the pull-to-refresh spinner.
				if (1 != msg.what || null == msg.obj) {
					mChatListView.onRefreshComplete();
					if (null != dialog) {
						dialog.dismiss();
						dialog = null;
					}
					return;
				}
				// Only a TBoGetHistory payload is parsed; any other object just closes the dialog
				// and leaves the spinner running.
				if (msg.obj instanceof TBoGetHistory) {
					String error_string = null;
					mChatListView.onRefreshComplete();
					if (mTBoGetHistory.responseSuccess()) {
						if (mTBoGetHistory.mIepGetHistory.body != null && mTBoGetHistory.mIepGetHistory.body.size() > 0) {
							envelopeData(mTBoGetHistory.mIepGetHistory);
						} else {
							// An empty body means no older pages, so pulling is turned off and no
							// further requests are made.
							showMsg("没有历史消息了");
							mChatListView.setMode(PullToRefreshBase.Mode.DISABLED);
						}
						
						if (null != dialog) {
							dialog.dismiss();
							dialog = null;
						}
					} else if(mRetryTime-- > 0) {
						mHandler.sendEmptyMessageDelayed(REQUEST_HISTORY_MSG_KEY, DELAY);
						if (null != dialog) {
							dialog.dismiss();
							dialog = null;
						}
						if (!TextUtils.isEmpty(error_string)) {
							showMsg(error_string);
						} else {
							showMsg("获取历史消息失败，请稍候重试");
						}
					} else {
						// The failed page is asked again on the next pull.
						page--;
						if (null != dialog) {
							dialog.dismiss();
							dialog = null;
						}
						error_string = mTBoGetHistory.mErrorInfo;
						if (!TextUtils.isEmpty(error_string)) {
							showMsg(error_string);
						} else {
							showMsg("获取历史消息失败，请稍候重试");
						}
					}
				} else {
					if (null != dialog) {
						dialog.dismiss();
						dialog = null;
					}
				}
			}
		};
		this.mTBoGetHistory.setOnEventListener(listener);
	}
	
   private void loadHistory(int page){
	   // Identity fields are copied from the shared settings on every call, so each page and each
	   // retry uses the current values. Any exception is swallowed here.
	   try {
		   this.mTBoGetHistory.uid = ForegroundAppSetting.getInst().mgPin;
		   this.mTBoGetHistory.aid = ForegroundAppSetting.getInst().mgAId;
		   this.mTBoGetHistory.waiter = ForegroundAppSetting.getInst().mPopWaiterPin;
		   this.mTBoGetHistory.page = page;
		   this.mTBoGetHistory.execute();
	   } catch (Exception e) {
			
		}
		
   }
	
	private void initData() {
		// The list is created only once and is then handed to the adapter, which receives the rows
		// added in envelopeData.
		if(this.mChatDataArrays == null){
			this.mChatDataArrays = new ArrayList<Object>();
		}
		
		this.mChatAdapter = new HistoryMsgViewAdapter(this, mChatListView.getRefreshableView(),
				mChatDataArrays,speekModeLl,speekModeTv);
		mChatListView.setAdapter(this.mChatAdapter);
		mChatListView.setOnScrollListener(new GridViewOnScrollListener());
		
		dialog = DialogFactory.creatRequestDialog(this,R.layout.jd_dongdong_sdk_customprogressdialog);
		// Cancelling the dialog detaches the listener, cancels the request and drops any queued
		// retry, so a cancelled load triggers no later retry.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface arg0) {
				mTBoGetHistory.setOnEventListener(null);
				mTBoGetHistory.cancel();
				mHandler.removeMessages(REQUEST_HISTORY_MSG_KEY);
				showMsg("请求被取消");
			}
		});
		// The list is never null here, so only the user pin decides whether page 1 is requested
		// and the dialog shown.
		if(mChatDataArrays!=null && HistoryMsgActivity.this.setting.mgPin!=null){
			loadHistory(page);
			dialog.show();
		}
	}
	
	
	private void initView() {
		// The proximity sensor and AudioManager fetched here are read in onResume and
		// onSensorChanged, so initView must run before either.
		this.mSensorManager = (SensorManager) this.getSystemService(Context.SENSOR_SERVICE);
        this.mProximiny = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
		
        am = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
		mViewTitleBar = this.findViewById(R.id.jd_dongdong_sdk_rl_title_bar);
		mLeftTitlebarButton = this.findViewById(R.id.jd_dongdong_sdk_title_left_btn);
		mLeftTitlebarButton.setOnClickListener(this);
		mCenterTitlebarTextView = (TextView) this.findViewById(R.id.jd_dongdong_sdk_title_text);
		getIntent();
		mCenterTitlebarTextView.setText("历史消息");
		mRightTitlebarIv = (ImageView) this.findViewById(R.id.jd_dongdong_sdk_title_right_btn);
		mRightTitlebarIv.setVisibility(View.GONE);
		
		mChatListView = (PullToRefreshListView) findViewById(R.id.jd_dongdong_sdk_lv_chat);

		mChatListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// The listener is set again before the request, then page is increased first, so
				// the first pull asks for page 2.
				initTask();
				loadHistory(++page);
			}
		});
		
		//播放器区域
		speekModeLl = (LinearLayout) findViewById(R.id.jd_dongdong_sdk_chat_speek_mode_ll);
		speekModeLl.setVisibility(View.GONE);
		speekModeTv = (TextView) findViewById(R.id.jd_dongdong_sdk_chat_speek_tv);   
		speekModeCloseIv = (ImageView) findViewById(R.id.jd_dongdong_sdk_chat_speek_close);
		speekModeCloseIv.setOnClickListener(this);
		
		//网络
		this.viewByWatchConnectivity = (ViewByWatchConnectivity) this.findViewById(R.id.jd_dongdong_sdk_net_view);
		
		this.intNetView();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}
	
	@Override
	protected void onResume() {
		ForegroundAppSetting.getInst().getServiceMgr();
		// Without an application context from ServiceManager the screen cannot work and closes
		// itself. super.onResume is still called on that path, as Android requires.
		if(ServiceManager.appContext() != null ){			
			//监听
			this.registPacketListener(this);
			mSensorManager.registerListener(this, mProximiny, SensorManager.SENSOR_DELAY_NORMAL);
			
			shouldPlayingSound = true;
			//通知服务，当前没有聊天窗口接收
			ForegroundAppSetting.getInst().getServiceMgr().sendOrder(20);
			
			Notifier notifier = new Notifier(this);
			notifier.cancel();
		}else{
			this.finish();
			super.onResume();
			return ;
		}
		super.onResume();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A new intent clears the list, rebuilds the views, replaces the adapter and requests the
		// first page again.
		this.mChatDataArrays.clear();
		page = 1;
		// initView runs before initData because the adapter is built from the list view and the
		// player views that initView looks up.
		this.initView();
		this.initData();
		this.initTask();
	}

	@Override
	protected void onPause() {
		try{
			// Stops sensor callbacks while paused and mutes new-message alerts. Errors are ignored
			// so super.onPause always runs.
			mSensorManager.unregisterListener(this); 
			shouldPlayingSound = false;
			//通知服务，当前窗口接收消息
			ForegroundAppSetting.getInst().getServiceMgr().sendOrder(21);
		}catch(Exception e){
			
		}
		super.onPause();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		// Unregisters the broadcast receiver, detaches and cancels the request, and removes queued
		// retries, so mHandler will not call loadHistory after the screen is destroyed.
		this.unregistPacketListener(this);
		this.mTBoGetHistory.setOnEventListener(null);
		this.mTBoGetHistory.cancel();
		this.mHandler.removeMessages(REQUEST_HISTORY_MSG_KEY);
		try{
			JdImSdkWrapper.getInst().removeActivity(this);
		}catch(Exception e){
			
		}
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.jd_dongdong_sdk_title_left_btn) {
			finish();
		} else if (viewId == R.id.jd_dongdong_sdk_chat_speek_close) {
			speekModeLl.setVisibility(View.GONE);
		}
	}
	
	private int resolveChatType(IepGetHistory.Body body){
		
		int kind = 1;
		String str = body.content;
		if(!TextUtils.isEmpty(str)){
			if(str.indexOf("image-file") > 0 || str.indexOf("message-img") > 0){//判断是否是图片
				kind = 1;
			}else if(body.content.contains(".spx")){ //判断是否是语音
				kind = 2; //语音
			}else if(body.content.startsWith("<a href")){
				kind = 1;
			}
		}
		return kind;
	}
	
	/**
	 * Converts the history bodies into messages, sorts them by time and
	 * puts them in front of the list.
	 */
	private void envelopeData(IepGetHistory msg){
		// A server-sent body becomes a TcpDownAnswer from the sender to the current user; any
		// other body becomes a TcpUpAsk from the user to the sender. Both are marked with state 1.
		// Bodies with content get channel 1 or 2 from resolveChatType, so channel 16, which sets
		// chatMsgType 3, can only come through on a body with null content.
		if(msg != null){

			ArrayList<BaseMessage> newList = new ArrayList<BaseMessage>();
			for(IepGetHistory.Body body : msg.body){
				if(body != null){
					if(body.content != null){
						body.channel = resolveChatType(body);
					}
                    if (body.servicesend) {
                    	TcpUpAsk.Body tcpAskbody = new TcpUpAsk.Body(0,body.duration, body.channel,body.content);
                    	TcpDownAnswer msgpkg = new TcpDownAnswer(null,null,body.sender, this.setting.mgPin, tcpAskbody);

                    	msgpkg.timestamp = body.created;
                    	msgpkg.verForDBorUi.msg_state = 1;
                    	msgpkg.verForDBorUi.msg_send_state = 1;

                    	switch (body.channel) {
                    	case 16:
                    		msgpkg.verForDBorUi.chatMsgType = 3;
                    		break;
                    	default:;
                    	}
                    	newList.add(msgpkg);
                    }else{
                    	TcpUpAsk.Body tcpAskbody = new TcpUpAsk.Body(0,body.duration, body.channel,body.content);
                    	TcpUpAsk msgpkg = new TcpUpAsk(null,null,this.setting.mgPin, body.sender, tcpAskbody);
                    	msgpkg.timestamp = body.created;
                    	msgpkg.verForDBorUi.msg_state = 1;
                    	msgpkg.verForDBorUi.msg_send_state = 1;

                    	switch (body.channel) {
                    	case 16:
                    		msgpkg.verForDBorUi.chatMsgType = 3;
                    		break;
                    	default:break;
                    	}
                    	newList.add(msgpkg);
                    }


				}
			}
			
			// Sorts in ascending order by time, so the oldest message of the page comes first.
			Collections.sort(newList,new TimeComparator());
			
			// Inserting at index 0 places the older page above the messages already loaded.
			mChatAdapter.addEntityBatch(0,newList);
			
			mChatAdapter.startDownloadBitmap();
			// Scrolls to the position equal to the number of inserted rows. With 10 new rows it
			// selects position 10, the row that was at the top before the insert.
			mChatListView.getRefreshableView().setSelection(newList.size());
		}
	}
	
	private class TimeComparator implements Comparator<Object> {
		@Override
		public int compare(Object arg0, Object arg1) {
			BaseMessage msg1 = (BaseMessage)arg0;
			BaseMessage msg2 = (BaseMessage)arg1;

			String time1 = DateUtils.convertDateTime2Msec(msg1.timestamp);
			String time2 = DateUtils.convertDateTime2Msec(msg2.timestamp);
			// o1 is bigger, return 1
			long ts1 = Long.valueOf(time1);
			long ts2 = Long.valueOf(time2);
			return ((ts1 > ts2) ? 1 : ((ts1 == ts2) ? 0 : -1));
		}
	}
	
	public void intNetView() {
		// Sets the banner's first state from the current connectivity; onNetOn and onNetoff keep
		// it in step afterwards.
		if (isNetworkAvailable(this)) {
			this.viewByWatchConnectivity.setVisibility(View.GONE);
		} else {
			this.viewByWatchConnectivity.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onNetOn() {
		this.viewByWatchConnectivity.setVisibility(View.GONE);
	}

	@Override
	public void onNetoff() {
		this.viewByWatchConnectivity.setVisibility(View.VISIBLE);
	}

	@SuppressLint("NewApi")
	private ForegroundPacketListenerBroadcast mForegroundPacketRecevieBroadcast = new ForegroundPacketListenerBroadcast();
	
	public void registPacketListener(ForegroundPacketBroadcastListener packetBroadcastListener) {
		// Listens for both the send and receive packet actions. A registration error is only
		// printed, and the listener is still added to the receiver.
		try {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("jd.im.sdk.packet.send");
			intentFilter.addAction("jd.im.sdk.packet.receive");
			this.registerReceiver(mForegroundPacketRecevieBroadcast , intentFilter);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		mForegroundPacketRecevieBroadcast.registForegroundPacketListener(packetBroadcastListener);
		
	}
	
	public void unregistPacketListener(ForegroundPacketBroadcastListener packetBroadcastListener) {
		try {
			// Unregistering a receiver that is not registered throws; that is swallowed so the
			// listener is still removed.
			this.unregisterReceiver(mForegroundPacketRecevieBroadcast);
		} catch (Exception e) {
		}
		mForegroundPacketRecevieBroadcast.unregistForegroundPacketListener(packetBroadcastListener);
	}
	
	@Override
	public void onHandlePacketMsg(BaseMessage packet) {
		// Only answer packets, m_answer and m_answer_seller, trigger alerts. Each of the sound and
		// vibration settings must equal 1, and the screen must be resumed.
		if (packet == null)
			return;
		if (!(packet != null && (packet.type.equals("m_answer") || packet
				.type.equals("m_answer_seller"))))
			return;
		//播放铃音和震动
		
		if (AppPreference.getSoundMode(this, setting.mgPin) == 1 && shouldPlayingSound) {
			setting.playSound();

		}
		if (AppPreference.getVibrationMode(this, setting.mgPin) == 1 && shouldPlayingSound) {
			// Vibrates for 500 milliseconds.
			VibratorUtils.Vibrate(this, 500L);
		}
		
	}
	
	/**
	 * Created with no Looper argument, so it runs on the thread that builds the activity. Every
	 * message reloads the current page; once mRetryTime reaches 0 it clears queued retries and
	 * ends the refresh spinner.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			//获取历史消息
			 loadHistory(page);
				if(mRetryTime == 0) {
					mHandler.removeMessages(REQUEST_HISTORY_MSG_KEY);
					mChatListView.onRefreshComplete();
				}
		}
	};
	
	// 距离传感器：播放语音时切换听筒与扬声器
	private SensorManager mSensorManager = null ;
	private Sensor mProximiny = null;
	
    @Override  
    public void onAccuracyChanged(Sensor sensor, int accuracy) {  
    	  
    }  
  
    private float f_proximiny;
    @Override  
    public void onSensorChanged(SensorEvent event) {  
         f_proximiny = event.values[0];
         Log.v("tag", "--> " + f_proximiny + " | " + mProximiny.getMaximumRange());
		if(setting.audioPlayMode == ForegroundAppSetting.SPEAKER_MODE){
			if(f_proximiny == mProximiny.getMaximumRange()){
				am.setMode(AudioManager.MODE_NORMAL);			
			}else{
				am.setMode(AudioManager.MODE_IN_CALL);
			}
		}
    }  
    

	private class GridViewOnScrollListener implements AbsListView.OnScrollListener {
		
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Bitmap display is locked during a fling and unlocked on idle, followed by a redraw
			// so images skipped while flinging are drawn.
			switch (scrollState) {
			case SCROLL_STATE_IDLE:
				mChatAdapter.unLockDisplayBmp();
				mChatAdapter.notifyDataSetChanged();
				break;
			case SCROLL_STATE_FLING:
				mChatAdapter.lockDisplayBmp();
				break;
			default:
				break;
			}
		}
	}
}

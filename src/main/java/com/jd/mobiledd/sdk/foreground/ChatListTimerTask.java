/*
 * Fetches the recent-contact list over HTTP at intervals and writes it into the conversation table
 * of the foreground database. One Handler message, Request_ChatList_Key, drives the loop: handling
 * it sends the request. The listener installed by initTask then queues the next message 30 minutes
 * later on success, or 5 seconds later for up to 12 failed responses. Before saving, each entry
 * gets a local avatar path and a numeric timestamp, and avatars missing from the memory cache are
 * downloaded. The user and account ids are read from the ForegroundAppSetting singleton at request
 * time.
 */
package com.jd.mobiledd.sdk.foreground;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.jd.mobiledd.sdk.asyncloadbitmap.ImageLoader;
import com.jd.mobiledd.sdk.asyncloadbitmap.ImageMgr;
import com.jd.mobiledd.sdk.http.HttpTaskRunner;
import com.jd.mobiledd.sdk.http.protocol.TBoChatList;
import com.jd.mobiledd.sdk.message.iep.receive.IepChatList;
import com.jd.mobiledd.sdk.utils.DateUtils;
import com.jd.mobiledd.sdk.utils.FileUtils;

import java.util.ArrayList;

/**
 * 最近联系人自动获取
 */
public class ChatListTimerTask {
    /**
     * Interval between successful refreshes: 30 * 60 * 1000 ms, i.e. 30 minutes.
     */
    private static int  DEALY  = 30 * 60 *1000;
    
    public static final int Request_ChatList_Key = 1;
    
    private static ChatListTimerTask inst = null;
	private Context context;
	/**
	 * Failure budget: mRetryTime counts down from this value on each unsuccessful response and is
	 * reset to it on any success.
	 */
	private int mRetryTimeMax = 12;
	private int mRetryTime = mRetryTimeMax;
    
    private TBoChatList mTBoChatList = new TBoChatList();
    
    private ImageLoader mBitmapLoader = new ImageLoader(context, new Handler(){

		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			if (bundle != null){
				@SuppressWarnings("unused")
				String url = bundle.getString(ImageLoader.HANDLE_KEY_URL);
				@SuppressWarnings("unused")
				String path = bundle.getString(ImageLoader.HANDLE_KEY_PATH);
			}
		}
    });
	
	/**
	 * Creates the single instance on first use and installs its response listener once. The method
	 * is synchronized so that two callers cannot both create an instance.
	 */
	public static synchronized ChatListTimerTask getInst(){
		if(inst == null){
			inst = new ChatListTimerTask();
			inst.initTask();
		}
		return inst;
	}

	private ChatListTimerTask() {
	}
	
	/**
	 * Stores the context and queues the first request at once; every later request is queued by
	 * the response listener.
	 */
	public void starGetChatList(Context context) {
		this.context = context;
		mHandler.sendEmptyMessage(Request_ChatList_Key);
    }
	
	private void initTask(){

		HttpTaskRunner.IEventListener listener = new HttpTaskRunner.IEventListener() {
				
				public void onFinished(Message msg) {
					// Responses with another key or with no payload are ignored and queue nothing.
					if (Request_ChatList_Key == msg.what && (msg.obj != null)) {
						if (msg.obj instanceof TBoChatList) {
							TBoChatList mTBoChatList = (TBoChatList) msg.obj;
							if (mTBoChatList.responseSuccess()){
								// Any successful response restores the full retry budget.
								mRetryTime = mRetryTimeMax;
								   try {
										Log.d("TAG", "ChatListActivity->getJdChatList onFinished -> ");
										if (mTBoChatList.mIepChatList != null && mTBoChatList.mIepChatList.body != null && mTBoChatList.mIepChatList.body.size() > 0){                                                     
												try{
													final ForegroundAppSetting setting = ForegroundAppSetting.getInst();
													// The copy holds the same Body objects, so the
													// avatar path and ts set in the loop below still
													// reach the database.
													ArrayList<Object> conversationList = new ArrayList<Object>(mTBoChatList.mIepChatList.body);
													for(IepChatList.Body body : mTBoChatList.mIepChatList.body){
														if(!TextUtils.isEmpty(body.avatar)){
														    Bitmap bit =	ImageMgr.getInstance().getBitmapFromCache(body.avatarLocal);
														    String avatarLocal = FileUtils.getImageCacheFilePath(body.avatar);
														    body.avatarLocal = avatarLocal;
														    if(bit == null){
														        mBitmapLoader.start(body.avatar);
														    }
														}
														// ts is the datetime string converted to a long by
														// DateUtils.dateToLong.
														body.ts = DateUtils.dateToLong(body.datetime);
													}
													setting.db().updateConversationListAll(setting.mgPin, conversationList);
													mHandler.sendEmptyMessageDelayed(Request_ChatList_Key, DEALY);
												}catch (Exception e) {
													Log.e("TAG", "ChatListTimerTask,Exception:", e);
													// Pending messages are cleared first so that only
													// one delayed request stays queued after a failed
													// save.
													mHandler.removeMessages(Request_ChatList_Key);
													mHandler.sendEmptyMessageDelayed(Request_ChatList_Key, DEALY);
												}
										}else{
											// An empty or missing list still queues the next
											// 30-minute refresh.
											mHandler.sendEmptyMessageDelayed(Request_ChatList_Key, DEALY);
										}
									} catch (Exception e) {
										Log.e("TAG", "GetChatListBroadcastReceiver,Excepton:", e);
									}

							}else{
								// Post-decrement: with the budget at 12, retries go out for values
								// 12 down to 1. That gives 12 retries 5 seconds apart, after which
								// failures queue nothing and the counter stays negative until a
								// success.
								if (mRetryTime-->0){
									mHandler.sendEmptyMessageDelayed(Request_ChatList_Key, 5 * 1000);
								}
							}
							
						}
					}
				}
		};
		
		mTBoChatList.setOnEventListener(listener);
	}
	
	private void requestJdChatList(){
		try{
			// Dropping queued messages first means a manual start and a scheduled message cannot
			// both send a request.
			mHandler.removeMessages(Request_ChatList_Key);
            mTBoChatList.uid = ForegroundAppSetting.getInst().mgPin;
            mTBoChatList.aid = ForegroundAppSetting.getInst().mgAId;
            // Any exception while starting the request is caught and ignored, and no retry is
            // queued for it.
            mTBoChatList.execute();
		}catch (Exception e) {
		}
	}
	
    /**
     * Created while the singleton is constructed, so it binds to the Looper of the thread that
     * first calls getInst; requests and their rescheduling run on that thread.
     */
    public Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			if(msg.what == Request_ChatList_Key ){
				requestJdChatList();
				mHandler.removeMessages(Request_ChatList_Key);
			}
		}
    	
    };

	
}

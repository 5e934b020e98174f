/*
 * Demo screen that reads a user pin from a text field and, for each button, either launches the IM
 * SDK's screens or asks JdImSdkWrapper to clear the cache or chat messages, count unread messages
 * or fetch the last message. onCreate binds each button to this activity as its click listener.
 * onClick checks the pin once, then dispatches on the clicked view's id.
 */
package com.jd.mobiledd.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jd.mobiledd.sdk.config.Constant;
import com.jd.mobiledd.sdk.ui.entity.IpcTransferMessageEntity;
import com.jd.mobiledd.sdk.utils.Log;
import com.jd.mobiledd.sdk.utils.ToastUtil;

import org.json.JSONObject;

public class MainActivity extends Activity implements View.OnClickListener {

	private Button mChatListBtn;
	/**
	 * 统一入口
	 */
	private Button mEntryBtn;
	private Button mLoginOutBtn;
	private Button mClearCacheBtn;
	private Button mClearMsgBtn;
	private Button mUnReadMsgCountBtn;
	private Button mLastMsgBtn;
	private EditText mEtext;
	private String TAG=MainActivity.class.getSimpleName();
	/**
	 * Starts at -1 and is overwritten by getUnreadMsgNumb before it is ever shown.
	 */
	private int unReadMsgNum=-1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jd_dongdong_sdk_activity_main);
		mEtext=(EditText)findViewById(R.id.etUserName);
		mChatListBtn = (Button) findViewById(R.id.btnChatList);
		mChatListBtn.setOnClickListener(this);
		mEntryBtn = (Button) findViewById(R.id.btnEntry);
		mEntryBtn.setOnClickListener(this);
		mLoginOutBtn = (Button) findViewById(R.id.btnLogout);
		mLoginOutBtn.setOnClickListener(this);
		mClearCacheBtn = (Button) findViewById(R.id.btnClear);
		mClearCacheBtn.setOnClickListener(this);
		mClearMsgBtn = (Button) findViewById(R.id.btnClearMsg);
		mClearMsgBtn.setOnClickListener(this);
		mUnReadMsgCountBtn = (Button) findViewById(R.id.btnUnreadMsg);
		mUnReadMsgCountBtn.setOnClickListener(this);
		mLastMsgBtn = (Button) findViewById(R.id.btnLastdMsg);
		mLastMsgBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The guard covers every button, including those that never use the pin; it tests the
		// untrimmed text, so a pin of only spaces gets past it.
		if(TextUtils.isEmpty(mEtext.getText().toString())){
			ToastUtil.showShortToast("用户pin为空！");
			return;
		}
		if (v.getId() == R.id.btnChatList) {
			// An implicit intent for Constant.IM_INTENT_ACTION whose "action" extra is a JSON
			// string with a "from" tag, which selects the operation, and the trimmed pin.
			try {
				//----会话列表入口
				Intent action = new Intent(Constant.IM_INTENT_ACTION);
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("from","com.jd.start.dd.globalask");
				jsonObject.put("pin", mEtext.getText().toString().trim());
				action.putExtra("action", jsonObject.toString());
				startActivity(action);
			} catch (Exception e) {
				ToastUtil.showShortToast("会话列表入口异常--->");
			}
		}
		if (v.getId() == R.id.btnEntry) {
			try {
				//----统一入口
				String strPin=   mEtext.getText().toString().trim();
				// The check is repeated after trimming, which is where a pin of only spaces is
				// caught.
				if(!TextUtils.isEmpty(strPin)) {
					Intent action = new Intent(MainActivity.this, EntryActivity.class);
					action.putExtra("pin", strPin);
					startActivity(action);
				}else{
					ToastUtil.showShortToast("统一入口--->pin is null");
				}
			}catch (Exception e){
				Log.e(TAG,"Exception: "+e);
			}
		}
		if (v.getId() == R.id.btnLogout) {
			try {
				// Same intent shape as the chat list entry, differing only in the "from" tag that
				// asks for logout.
				Intent action = new Intent(Constant.IM_INTENT_ACTION);
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("from","com.jd.start.jd.im.dd.logout");
				jsonObject.put("pin", mEtext.getText().toString().trim());
				action.putExtra("action", jsonObject.toString());
				startActivity(action);
			} catch (Exception e) {
				ToastUtil.showShortToast("登出异常--->");
			}
		}
		if (v.getId() == R.id.btnClear) {
			//清除缓存
			JdImSdkWrapper.clearCache();
			ToastUtil.showShortToast("删除缓存成功");
		}
		if (v.getId() == R.id.btnClearMsg) {
			//清空聊天消息
			int count=JdImSdkWrapper.clearChatMsg();
			// A negative count gets no toast at all.
			if(count>=0) {
				ToastUtil.showShortToast("删除聊天消息成功");
			}
		}
		if (v.getId() == R.id.btnUnreadMsg) {
			//未读消息数
			unReadMsgNum=JdImSdkWrapper.getUnreadMsgNumb();
			mUnReadMsgCountBtn.setText("未读消息数："+unReadMsgNum);
		}
		if (v.getId() == R.id.btnLastdMsg) {
			//最近一条消息
			try {
				IpcTransferMessageEntity ipcTransferMessageEntity=JdImSdkWrapper.getLastMsg();
				// A null result means there is no last message; exceptions from the call land in
				// the catch instead.
				if(ipcTransferMessageEntity!=null){
					mLastMsgBtn.setText("最近一条消息："+ipcTransferMessageEntity.getContent());
				}else{
					ToastUtil.showShortToast("没有最近消息");
				}
			} catch (Exception e) {
				ToastUtil.showShortToast("获取最近一条消息失败--->");
			}
		}

	}
}

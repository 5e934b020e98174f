/*
 * Shows the chat settings screen, covering notification switches and data-clearing actions.
 * initView reads four integer flags from the AppSetting singleton (1 means on, any other value
 * off) into boolean mirrors and switch icons. onClick flips a mirror, updates its icon and writes
 * 1 or 0 back to AppSetting. The clear actions run through creatDialog, which invokes the supplied
 * callback only on OK. Clearing chats also sends a read-all acknowledgement through ServiceManager
 * when the network is available. Repeated taps on the version label copy the database to external
 * storage in debuggable builds.
 */
package com.jd.mobiledd.sdk.ui.activity;

import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.mobiledd.sdk.JdImSdkWrapper;
import com.jd.mobiledd.sdk.R;
import com.jd.mobiledd.sdk.UserInfo;
import com.jd.mobiledd.sdk.core.Notifier;
import com.jd.mobiledd.sdk.core.ServiceManager;
import com.jd.mobiledd.sdk.db.DBHelper;
import com.jd.mobiledd.sdk.message.BaseMessage;
import com.jd.mobiledd.sdk.message.MessageFactory;
import com.jd.mobiledd.sdk.ui.AppSetting;
import com.jd.mobiledd.sdk.utils.DialogFactory;
import com.jd.mobiledd.sdk.utils.Log;
import com.jd.mobiledd.sdk.utils.NetUtil;
import com.jd.mobiledd.sdk.utils.TelephoneUtils;
import com.jd.mobiledd.sdk.utils.ToastUtil;
import com.jd.mobiledd.sdk.utils.VibratorUtils;

public class ActivitySetting extends BaseActivity implements View.OnClickListener {

	private final String TAG = ActivitySetting.class.getSimpleName();

	private TextView mVersionCodeView;
	private ImageView mIncomingMsgView;
	private ImageView mMsgDetailView;
	private ImageView mSoundView;
	private ImageView mVibrateView;
	private TextView mClearChatListView;
	private TextView mClearChatHistoryView;
	private TextView mClearCacheView;

	/**
	 * The mirrors' initial values are always overwritten in initView from AppSetting, so the
	 * defaults here have no effect.
	 */
	private boolean mIncomingMsgState = false;
	private boolean mMsgDetailState = false;
	private boolean mSoundState = true;
	private boolean mVibratorState = false;
	/**
	 * The tap counter lives only as long as this activity instance, so recreating the screen
	 * restarts it at 0.
	 */
	private int countCopyDb = 0;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.jd_dongdong_sdk_setting_activity);
		initView();
	}

	private void initView() {

		TextView status = (TextView) findViewById(R.id.centerText);
		status.setText(R.string.jd_setting_title);
		status.setVisibility(View.VISIBLE);

		ImageView leftImageView = (ImageView) findViewById(R.id.leftImage);
		leftImageView.setVisibility(View.VISIBLE);
		leftImageView
				.setImageResource(R.drawable.jd_dongdong_sdk_titlebar_btn_back_seletor);
		leftImageView.setOnClickListener(this);
		
		mVersionCodeView = (TextView) this
				.findViewById(R.id.tv_setting_versioncode);
		// The label always shows the app version name followed by "-1".
		mVersionCodeView.setText(TelephoneUtils.getAppVersionName() + "-" + 1);
		mVersionCodeView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Ten taps raise the count from 0 to 10, so the eleventh tap copies the database
				// in a debuggable build only, and starts the count over.
				if(countCopyDb>=10){
					countCopyDb=0;
					// In a non-debuggable build, the eleventh tap still resets the counter but
					// copies nothing.
					if ((ActivitySetting.this.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
						ToastUtil.showShortToast("Copy DB to sdcard");
						DBHelper.getInst().copyDBToSDcrad();
					}
				}else{
					countCopyDb++;
				}
				
			}
		});

		mIncomingMsgView = (ImageView) this
				.findViewById(R.id.iv_switch_newmessage_icon);
		mIncomingMsgView.setOnClickListener(this);

		mMsgDetailView = (ImageView) this
				.findViewById(R.id.iv_switch_messagemore_icon);
		mMsgDetailView.setOnClickListener(this);

		mSoundView = (ImageView) this.findViewById(R.id.iv_switch_sound_icon);
		mSoundView.setOnClickListener(this);

		mVibrateView = (ImageView) this
				.findViewById(R.id.iv_switch_vibration_icon);
		mVibrateView.setOnClickListener(this);

		mClearChatListView = (TextView) this
				.findViewById(R.id.tv_setting_clear_recentchat);
		mClearChatListView.setOnClickListener(this);
		
		mClearChatHistoryView = (TextView) this
				.findViewById(R.id.tv_setting_clear_all_chatmessage);
		mClearChatHistoryView.setOnClickListener(this);

		mClearCacheView = (TextView) this
				.findViewById(R.id.tv_setting_clear_cache);
		mClearCacheView.setOnClickListener(this);
		
		// Flags are read only once, at creation; changes made elsewhere while this screen exists
		// are not reflected until it is recreated.
		int incomingMsgFlag = AppSetting.getInst().getShowIncomingMsgFlag();
		int msgDetailMsgFlag = AppSetting.getInst().getShowMsgDetailFlag();
		int soundFlag = AppSetting.getInst().getIncomingMsgSoundNotifyFlag();
		int vibrateFlag = AppSetting.getInst()
				.getIncomingMsgVibratorNotifyFlag();
		/***
		 * Sound init
		 */
		if (soundFlag == 1) {
			// Only the exact value 1 counts as on; 0, -1 or any other value shows the switch off.
			mSoundState = true;
			mSoundView.setImageResource(R.drawable.jd_dongdong_sdk_switch_on);
		} else {
			mSoundState = false;
			mSoundView.setImageResource(R.drawable.jd_dongdong_sdk_switch_off);
		}
		/***
		 * Vibrate init
		 */
		if (vibrateFlag == 1) {
			mVibratorState = true;
			mVibrateView.setImageResource(R.drawable.jd_dongdong_sdk_switch_on);
		} else {
			mVibratorState = false;
			mVibrateView
					.setImageResource(R.drawable.jd_dongdong_sdk_switch_off);
		}

		/***
		 * MessageFlag
		 */
		// 1:show 0:no show
		if (incomingMsgFlag == 1) {
			mIncomingMsgState = true;
			mIncomingMsgView
					.setImageResource(R.drawable.jd_dongdong_sdk_switch_on);
		} else {
			mIncomingMsgState = false;
			mIncomingMsgView
					.setImageResource(R.drawable.jd_dongdong_sdk_switch_off);
		}

		/***
		 * MessageDetail flags
		 */
		if (msgDetailMsgFlag == 1) {
			mMsgDetailState = true;
			mMsgDetailView.setImageResource(R.drawable.jd_dongdong_sdk_switch_on);
		} else {
			mMsgDetailState = false;
			mMsgDetailView
					.setImageResource(R.drawable.jd_dongdong_sdk_switch_off);
		}
	}

	@Override
	public void onClick(View v) {
		// The branches are independent ifs rather than else-ifs; since the view ids differ, at
		// most one branch acts per tap.
		if (v.getId() == R.id.leftImage) {
			this.finish();
		}
		/***
		 * Handle click operations
		 */
		// CLEAN recent chat list
		if (v.getId() == R.id.tv_setting_clear_recentchat) {
			creatDialog(getResources().getString(R.string.jd_setting_clear_chatlist_notice),
					new OnDialogOkBtnClickListener() {
						@Override
						public void onClick(View v) {
							// -1 signals failure. Because of short-circuit evaluation, if
							// clearRecentChat returns -1, clearChatMsg is never called and the
							// failure toast is shown.
							if (JdImSdkWrapper.clearRecentChat() != -1
									&& JdImSdkWrapper.clearChatMsg() != -1) {
								// After a successful clear, the server is told that all messages
								// are read, so unread state does not linger remotely.
								handleAllUnreadMsg();
								ToastUtil
										.showShortToast(R.string.jd_setting_clear_chatlist_success);
							} else {
								ToastUtil
										.showShortToast(R.string.jd_setting_clear_chatlist_fail);
							}
						}
					});
		}
		// CLEAN all chat messsage
		if (v.getId() == R.id.tv_setting_clear_all_chatmessage) {
			creatDialog(getResources().getString(R.string.jd_setting_clear_history_notice),
					new OnDialogOkBtnClickListener() {
						@Override
						public void onClick(View v) {
							if (JdImSdkWrapper.clearChatMsg() != -1) {
								handleAllUnreadMsg();
								ToastUtil
										.showShortToast(R.string.jd_setting_clear_history_success);
							} else {
								ToastUtil
										.showShortToast(R.string.jd_setting_clear_history_fail);
							}
						}
					});
		}
		// CLEAN cache
		if (v.getId() == R.id.tv_setting_clear_cache) {
			creatDialog(getResources().getString(R.string.jd_setting_clear_cache_notice),
					new OnDialogOkBtnClickListener() {
						@Override
						public void onClick(View v) {
							// clearCache's result is not checked, so the success toast always
							// appears.
							JdImSdkWrapper.clearCache();
							ToastUtil
									.showShortToast(R.string.jd_setting_clear_cache_success);
						}
					});
		}
		// change sound switch
		if (v.getId() == R.id.iv_switch_sound_icon) {
			if (mSoundState) {
				mSoundState = false;
			} else {
				mSoundState = true;
			}
			if (mSoundState) {
				// Turning sound on plays the notification sound once as a preview before the flag
				// is saved.
				AppSetting.getInst().playSound();
				mSoundView.setImageResource(R.drawable.jd_dongdong_sdk_switch_on);
				AppSetting.getInst().setIncomingMsgSoundNotifyFlag(1);
			} else {
				mSoundView.setImageResource(R.drawable.jd_dongdong_sdk_switch_off);
				AppSetting.getInst().setIncomingMsgSoundNotifyFlag(0);
			}
		}
		// change vibrate switch
		if (v.getId() == R.id.iv_switch_vibration_icon) {
			if (mVibratorState) {
				mVibratorState = false;
			} else {
				mVibratorState = true;
			}
			if (mVibratorState) {
				AppSetting.getInst().setIncomingMsgVibratorNotifyFlag(1);
				mVibrateView
						.setImageResource(R.drawable.jd_dongdong_sdk_switch_on);
				// Turning vibration on vibrates for 500 ms as a preview after the flag is saved.
				VibratorUtils.Vibrate(ActivitySetting.this, 500L);
			} else {
				AppSetting.getInst().setIncomingMsgVibratorNotifyFlag(0);
				mVibrateView
						.setImageResource(R.drawable.jd_dongdong_sdk_switch_off);
			}
		}
		// change new message notification switch
		if (v.getId() == R.id.iv_switch_newmessage_icon) {
			if (mIncomingMsgState) {
				mIncomingMsgState = false;
			} else {
				mIncomingMsgState = true;
			}
			if (mIncomingMsgState) {
				AppSetting.getInst().setShowIncomingMsgFlag(1);
				mIncomingMsgView
						.setImageResource(R.drawable.jd_dongdong_sdk_switch_on);
			} else {
				AppSetting.getInst().setShowIncomingMsgFlag(0);
				mIncomingMsgView
						.setImageResource(R.drawable.jd_dongdong_sdk_switch_off);
			}
		}
		// change new message body switch
		if (v.getId() == R.id.iv_switch_messagemore_icon) {

			if (mMsgDetailState) {
				mMsgDetailState = false;
			} else {
				mMsgDetailState = true;
			}
			if (mMsgDetailState) {
				AppSetting.getInst().setShowMsgDetailFlag(1);
				mMsgDetailView
						.setImageResource(R.drawable.jd_dongdong_sdk_switch_on);
			} else {
				AppSetting.getInst().setShowMsgDetailFlag(0);
				mMsgDetailView
						.setImageResource(R.drawable.jd_dongdong_sdk_switch_off);
			}
		}
	}

	@Override
	protected void onResume() {
		Log.d(TAG, "onResume() >>>");
		Notifier notifier = new Notifier(this);
		notifier.cancel();
		super.onResume();
	}

	@Override
	protected void onPause() {
		Log.d(TAG, "onPause() >>>");
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		Log.d(TAG, "onDestroy() >>>");
		super.onDestroy();
	}
	
	/**
	 * Callers pass the action to run on OK; creatDialog owns the dialog and its dismissal.
	 */
	private interface OnDialogOkBtnClickListener {
		public void onClick(View v);
	}
	
	/**
	 * The dialog is dismissed before the listener runs. Cancel and touches outside only dismiss
	 * it. A null listener makes OK a plain dismiss.
	 */
	private void creatDialog(String str, final OnDialogOkBtnClickListener listener){
		final Dialog dialog = DialogFactory.creatRequestDialog(
				ActivitySetting.this,
				R.layout.jd_dongdong_sdk_common_ok_cancel_dialog);
		dialog.setCanceledOnTouchOutside(true);
		TextView tv = (TextView) dialog
				.findViewById(R.id.jd_dongdong_sdk_dialog_title);
		tv.setText(str);

		Button okBtn = (Button) dialog
				.findViewById(R.id.jd_dongdong_sdk_dialog_ok_btn);
		Button cancelBtn = (Button) dialog
				.findViewById(R.id.jd_dongdong_sdk_dialog_cancel_btn);
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (listener != null) {
					listener.onClick(v);
				}
			}
		});
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	/**
	 * Builds a read-all acknowledgement for the current user pin and sends it only when the
	 * network is available. Offline, the message is dropped with no retry, and any exception is
	 * logged and swallowed.
	 */
	private void handleAllUnreadMsg() {
		try {
			final BaseMessage paramsMsg = MessageFactory
					.createUpReadAllAckMsg(UserInfo.getInst().mPin);
			if (NetUtil.isNetworkAvailable()) {
				ServiceManager.getInst().sendMessage(paramsMsg);
			}
		} catch (Exception e) {
			Log.e(TAG, "------ exception: ", e);
		}
	}
}

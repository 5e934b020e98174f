/*
 * Settings screen for the chat SDK that loads the current user's notification and auto-sleep
 * preferences, keyed by ForegroundAppSetting's mgPin, and shows them as on/off switch images and a
 * notice text. Each tap flips an in-memory Boolean, then pushes the new value to the
 * ForegroundAppSetting singleton, swaps the switch image and saves it through AppPreference.
 * Destructive actions (clearing recent chats, all messages or the cache) run only after a
 * confirmation dialog. While resumed, a broadcast receiver delivers packets to onHandlePacketMsg,
 * which plays sound or vibration for incoming answers; onPause turns that feedback off and
 * onDestroy unregisters the receiver.
 */
package com.jd.mobiledd.sdk.foreground.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.mobiledd.sdk.AppPreference;
import com.jd.mobiledd.sdk.JdImSdkWrapper;
import com.jd.mobiledd.sdk.core.Notifier;
import com.jd.mobiledd.sdk.core.ServiceManager;
import com.jd.mobiledd.sdk.foreground.ForegroundAppSetting;
import com.jd.mobiledd.sdk.foreground.ForegroundPacketBroadcastListener;
import com.jd.mobiledd.sdk.foreground.ForegroundPacketListenerBroadcast;
import com.jd.mobiledd.sdk.message.BaseMessage;
import com.jd.mobiledd.sdk.utils.DialogFactory;
import com.jd.mobiledd.sdk.utils.Log;
import com.jd.mobiledd.sdk.utils.ToastUtil;
import com.jd.mobiledd.sdk.utils.VibratorUtils;
import com.weltetia.dd.R;

public class SettingActivity extends DongDongBaseActivity implements OnClickListener,ForegroundPacketBroadcastListener{
	/**
	 * Tag used by the debug logs in onResume and onPause.
	 */
	private final String TAG = SettingActivity.class.getSimpleName();

	private TextView titleBar;
	private ImageView leftImage;

	private ImageView vibrate;
	private TextView clearRrecentchat, clearAllChatmessage, clearCache;
	private TextView AutoSleepNotice;
	private TextView settingMsg, settingChat;

	private ImageView sound, newMessageNotice,MessageNoticeMore;
	/**
	 * These Booleans mirror what each switch image shows; onClick inverts one and then applies the
	 * new value, so they must match the stored preference. initView sets them only for stored
	 * values of 0 or 1; for any other value the initial defaults here remain.
	 */
	private Boolean bSwitchVibratorBtnCheckState = true;
	private Boolean bSwitchSoundBtnCheckState = true;
	private Boolean bSwitchNewMsgBtnCheckState = false;
	private Boolean bSwitchMoreMsgBtnCheckState = false;
	private Boolean bAutoUpdateState =true;
	/**
	 * Gates the sound and vibration in onHandlePacketMsg; onResume sets it true and onPause sets
	 * it false, so packets that arrive while the screen is paused give no feedback.
	 */
	private boolean shouldPlayingSound = true;
	private View autoSleepBtn;

	private SharedPreferences mSharedPreferences;
	/**
	 * One receiver per activity instance. registPacketListener registers it with the system and
	 * adds this activity as its listener; unregistPacketListener undoes both steps.
	 */
	private ForegroundPacketListenerBroadcast mForegroundPacketRecevieBroadcast  = new ForegroundPacketListenerBroadcast();

	public SettingActivity() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super
				.onCreate(savedInstanceState);
		mSharedPreferences = getSharedPreferences("jd_im_sdk_client_preferences", Context.MODE_PRIVATE);
		setContentView(R.layout.jd_dongdong_sdk_setting_activity);
		// Registers this activity with the wrapper; onDestroy removes it with the matching
		// removeActivity call.
		JdImSdkWrapper.getInst().addActivity(this);
		initView();
	}

	private void initView() {
		titleBar = (TextView) findViewById(R.id.jd_dongdong_sdk_title_text);
		titleBar.setText("设置");
		leftImage = (ImageView) findViewById(R.id.jd_dongdong_sdk_title_left_btn);
		leftImage.setOnClickListener(this);

		settingMsg = (TextView) findViewById(R.id.tv_setting_message_mode);
		settingChat = (TextView) findViewById(R.id.tv_setting_chat);

		newMessageNotice = (ImageView) findViewById(R.id.iv_switch_newmessage_icon);
		MessageNoticeMore = (ImageView) findViewById(R.id.iv_switch_messagemore_icon);
		sound = (ImageView) findViewById(R.id.iv_switch_sound_icon);
		vibrate = (ImageView) findViewById(R.id.iv_switch_vibration_icon);

		clearRrecentchat = (TextView) findViewById(R.id.tv_setting_clear_recentchat);
		clearAllChatmessage = (TextView) findViewById(R.id.tv_setting_clear_all_chatmessage);
		clearCache = (TextView) findViewById(R.id.tv_setting_clear_cache);
		autoSleepBtn=findViewById(R.id.tv_setting_auto_sleep_btn);
		AutoSleepNotice=(TextView)findViewById(R.id.tv_setting_auto_sleep_notice);
		// The stored auto-sleep value is a number of hours, as the notice texts show: 0 means
		// never, and 1, 6, 12 or 24 means sleep after that many idle hours. Any other value leaves
		// the notice text as the layout defines it.
		int autoSleep=AppPreference.getInitAutoSleep(this, ForegroundAppSetting.getInst().mgPin);
		switch (autoSleep) {
		case 0:
			AutoSleepNotice.setText("未使用咚咚时,不自动休眠");
			break;
		case 1:
			AutoSleepNotice.setText("超过1个小时未使用咚咚，则自动休眠，不接收消息");
			break;
		case 6:
			AutoSleepNotice.setText("超过6个小时未使用咚咚，则自动休眠，不接收消息");
			break;
		case 12:
			AutoSleepNotice.setText("超过12个小时未使用咚咚，则自动休眠，不接收消息");
			break;
		case 24:
			AutoSleepNotice.setText("超过24个小时未使用咚咚，则自动休眠，不接收消息");
			break;
		default:
			break;
		}
		autoSleepBtn.setOnClickListener(this);
		clearRrecentchat.setOnClickListener(this);
		clearAllChatmessage.setOnClickListener(this);
		clearCache.setOnClickListener(this);

		newMessageNotice.setOnClickListener(this);
		MessageNoticeMore.setOnClickListener(this);
		sound.setOnClickListener(this);
		vibrate.setOnClickListener(this);

		// Each flag is stored per user under mgPin; 1 means on and 0 means off.
		int soundFlag = AppPreference.getSoundMode(this, ForegroundAppSetting.getInst().mgPin);
		int showNewMsgFlag = AppPreference.getNewmessageMode(this, ForegroundAppSetting.getInst().mgPin);
		int showMoreMsgFlag =AppPreference.getMessageModeMore(this, ForegroundAppSetting.getInst().mgPin);
		int VibrateFlag = AppPreference.getVibrationMode(this, ForegroundAppSetting.getInst().mgPin);
		 AppPreference.getWifiAutoUpdate(this, ForegroundAppSetting.getInst().mgPin);

		// Only the four 0/1 combinations are handled. For example, soundFlag 0 with VibrateFlag 1
		// shows the sound switch off and the vibrate switch on. A value such as 2 matches no
		// branch, so both fields keep their default of true and the images stay as the layout
		// defines them.
		if (soundFlag == 1 && VibrateFlag == 1) {
			bSwitchVibratorBtnCheckState = true;
			bSwitchSoundBtnCheckState = true;
			sound.setImageResource(R.drawable.jd_dongdong_sdk_switch_on);
			vibrate.setImageResource(R.drawable.jd_dongdong_sdk_switch_on);
		} else if (soundFlag == 0 && VibrateFlag == 1) {
			sound.setImageResource(R.drawable.jd_dongdong_sdk_switch_off);
			bSwitchSoundBtnCheckState = false;
			bSwitchVibratorBtnCheckState = true;
			vibrate.setImageResource(R.drawable.jd_dongdong_sdk_switch_on);
		} else if (soundFlag == 1 && VibrateFlag == 0) {
			bSwitchVibratorBtnCheckState = false;
			sound.setImageResource(R.drawable.jd_dongdong_sdk_switch_on);
			bSwitchSoundBtnCheckState = true;
			vibrate.setImageResource(R.drawable.jd_dongdong_sdk_switch_off);
		} else if (soundFlag == 0 && VibrateFlag == 0) {
			bSwitchSoundBtnCheckState = false;
			sound.setImageResource(R.drawable.jd_dongdong_sdk_switch_off);
			bSwitchVibratorBtnCheckState = false;
			vibrate.setImageResource(R.drawable.jd_dongdong_sdk_switch_off);
		}

		// Same scheme as above for the two message-display flags, except that these fields default
		// to false when no branch matches.
		if (showNewMsgFlag== 1 && showMoreMsgFlag== 1) {
			bSwitchNewMsgBtnCheckState= true;
			bSwitchMoreMsgBtnCheckState= true;
			newMessageNotice.setImageResource(R.drawable.jd_dongdong_sdk_switch_on);
			MessageNoticeMore.setImageResource(R.drawable.jd_dongdong_sdk_switch_on);
		} else if (showNewMsgFlag== 0 && showMoreMsgFlag== 1) {
			newMessageNotice.setImageResource(R.drawable.jd_dongdong_sdk_switch_off);
			bSwitchNewMsgBtnCheckState= false;
			bSwitchMoreMsgBtnCheckState= true;
			MessageNoticeMore.setImageResource(R.drawable.jd_dongdong_sdk_switch_on);
		} else if (showNewMsgFlag== 1 && showMoreMsgFlag== 0) {
			bSwitchMoreMsgBtnCheckState= false;
			newMessageNotice.setImageResource(R.drawable.jd_dongdong_sdk_switch_on);
			bSwitchNewMsgBtnCheckState= true;
			MessageNoticeMore.setImageResource(R.drawable.jd_dongdong_sdk_switch_off);
		} else if (showNewMsgFlag== 0 && showMoreMsgFlag== 0) {
			bSwitchMoreMsgBtnCheckState= false;
			newMessageNotice.setImageResource(R.drawable.jd_dongdong_sdk_switch_off);
			bSwitchNewMsgBtnCheckState= false;
			MessageNoticeMore.setImageResource(R.drawable.jd_dongdong_sdk_switch_off);
		}

	}

	private void initBtnStatus(ImageView view, int resId) {
		view.setImageResource(resId);
	}

	/**
	 * Dispatches on the tapped view's id. The three clear actions only open a dialog; their work
	 * runs in the OK callback. The four switches toggle right away.
	 */
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.jd_dongdong_sdk_title_left_btn) {
			finish();

		} else if (id == R.id.tv_setting_clear_recentchat) {
			creatDialog("清空会话列表后,聊天记录依然保留,确定清空?", new OnDialogOkBtnClickListner() {

				@Override
				public void onClick(View v) {
					// A return value of -1 is treated as failure, and any other value as success.
					if(JdImSdkWrapper.clearRecentChat() != -1){
						ToastUtil.showMsg("清空完毕", true);
					} else {
						ToastUtil.showMsg("操作失败,稍后重试", true);
					}
				}
			});

		} else if (id == R.id.tv_setting_clear_all_chatmessage) {
			creatDialog("确定要清空本地所有聊天记录?", new OnDialogOkBtnClickListner() {

				@Override
				public void onClick(View v) {
					if(JdImSdkWrapper.clearChatMsg() != -1){
						ToastUtil.showMsg("清空完毕", true);
					} else {
						ToastUtil.showMsg("操作失败,稍后重试", true);
					}
				}
			});

		} else if (id == R.id.tv_setting_clear_cache) {
			creatDialog("清除后，本地聊天记录中的图片等多媒体消息将被删除,确定清除?", new OnDialogOkBtnClickListner() {

				@Override
				public void onClick(View v) {
					// After clearing the cache, image auto-download is also set to "0". The
					// success toast is shown without checking either call.
					JdImSdkWrapper.clearCache();
					JdImSdkWrapper.updateImageAutoDownLoad("0");
					ToastUtil.showMsg("清空完毕", true);
				}
			});

		} else if (id == R.id.iv_switch_sound_icon) {
			// Toggle first, then apply. The singleton flag changes live behaviour at once, and the
			// preference persists it. Turning sound on plays it once as a preview.
			if (bSwitchSoundBtnCheckState) {
				bSwitchSoundBtnCheckState = false;
			} else {
				bSwitchSoundBtnCheckState = true;
			}
			if (bSwitchSoundBtnCheckState) {
				ForegroundAppSetting.getInst().setIncomingMsgSoundNotifyFlag(1);
				ForegroundAppSetting.getInst().playSound();
				sound.setImageResource(R.drawable.jd_dongdong_sdk_switch_on);
				AppPreference.setSoundMode(this, ForegroundAppSetting.getInst().mgPin, 1);
			} else {
				ForegroundAppSetting.getInst().setIncomingMsgSoundNotifyFlag(0);
				sound.setImageResource(R.drawable.jd_dongdong_sdk_switch_off);
				AppPreference.setSoundMode(this, ForegroundAppSetting.getInst().mgPin, 0);
			}

		} else if (id == R.id.iv_switch_vibration_icon) {
			if (bSwitchVibratorBtnCheckState) {
				bSwitchVibratorBtnCheckState = false;
			} else {
				bSwitchVibratorBtnCheckState = true;
			}
			if (bSwitchVibratorBtnCheckState) {
				ForegroundAppSetting.getInst().setIncomingMsgVibratorNotifyFlag(1);
				vibrate.setImageResource(R.drawable.jd_dongdong_sdk_switch_on);
				// Turning vibration on gives a short vibration as a preview of the new setting.
				VibratorUtils.Vibrate(this, 500);
				AppPreference.setVibrationMode(this, ForegroundAppSetting.getInst().mgPin, 1);
			} else {
				ForegroundAppSetting.getInst().setIncomingMsgVibratorNotifyFlag(0);
				vibrate.setImageResource(R.drawable.jd_dongdong_sdk_switch_off);
				AppPreference.setVibrationMode(this, ForegroundAppSetting.getInst().mgPin, 0);
			}

		} else if (id == R.id.iv_switch_newmessage_icon) {
			// Same toggle-then-apply sequence as the sound switch, but for the show-new-message
			// flag, with no preview.
			if (bSwitchNewMsgBtnCheckState) {
				bSwitchNewMsgBtnCheckState = false;
			} else {
				bSwitchNewMsgBtnCheckState = true;
			}

			if (bSwitchNewMsgBtnCheckState) {
				ForegroundAppSetting.getInst().setshowNewMsgFlag(1);
				newMessageNotice.setImageResource(R.drawable.jd_dongdong_sdk_switch_on);
				AppPreference.setnewmessageMode(this, ForegroundAppSetting.getInst().mgPin, 1);
			} else {
				ForegroundAppSetting.getInst().setshowNewMsgFlag(0);
				newMessageNotice.setImageResource(R.drawable.jd_dongdong_sdk_switch_off);
				AppPreference.setnewmessageMode(this, ForegroundAppSetting.getInst().mgPin, 0);
			}

		} else if (id == R.id.iv_switch_messagemore_icon) {
			// Same toggle-then-apply sequence, applied to the show-more-message flag.
			if (bSwitchMoreMsgBtnCheckState) {
				bSwitchMoreMsgBtnCheckState = false;
			} else {
				bSwitchMoreMsgBtnCheckState = true;
			}

			if (bSwitchMoreMsgBtnCheckState) {
				ForegroundAppSetting.getInst().setshowMoreMsgFlag(1);
				MessageNoticeMore.setImageResource(R.drawable.jd_dongdong_sdk_switch_on);
				AppPreference.setMessageModeMore(this, ForegroundAppSetting.getInst().mgPin, 1);
			} else {
				ForegroundAppSetting.getInst().setshowMoreMsgFlag(0);
				MessageNoticeMore.setImageResource(R.drawable.jd_dongdong_sdk_switch_off);
				AppPreference.setMessageModeMore(this, ForegroundAppSetting.getInst().mgPin, 0);
			}

		} else if (id == R.id.tv_setting_auto_sleep_btn) {
				// Opens the auto-sleep chooser. A choice is saved as soon as a radio button is
				// checked, because the dialog has no OK button.
				creatDialogAutoUpdate("自动休眠");
		} else if (id == R.id.tv_setting_auto_sleep_notice) {

		}
	}
	@Override
	protected void onResume() {
		Log.d(TAG,"onResume() ------>" );
		// Without an app context in the service manager, the screen closes and skips listener
		// registration. super.onResume is still called in both branches, which Android requires.
		if (ForegroundAppSetting.getInst().getServiceMgr().appContext()==null) {
			finish();
			super.onResume();
		}
		else {
			registPacketListener(this);
			shouldPlayingSound = true;
			// Sends order 14 to the service manager; onPause sends order 15 as its counterpart.
			ForegroundAppSetting.getInst().getServiceMgr().sendOrder(14);
			// Clears pending notifications while this screen is visible.
			Notifier notifier = new Notifier(this);
			notifier.cancel();
			super.onResume();
		}
	}
	@Override
	protected void onPause() {
		Log.d(TAG,"onPause() ------>" );
		try {
			// The flag is cleared before the call that could throw, so feedback stops in any case.
			// The exception is swallowed so that super.onPause always runs.
			shouldPlayingSound = false;
			ForegroundAppSetting.getInst().getServiceMgr().sendOrder(15);
		}
		catch(Exception e){

		}
		super.onPause();

	}
	@Override
	protected void onDestroy() {
		// Undoes the registrations made in onCreate and onResume before the activity is torn down.
		JdImSdkWrapper.getInst().removeActivity(this);
		unregistPacketListener(this);
		super.onDestroy();
	}

	/**
	 * 显示自定义的对话框
	 */
	private void creatDialog(String title, final OnDialogOkBtnClickListner listner) {
		// Builds a confirm dialog from the shared OK/cancel layout. OK dismisses the dialog before
		// it runs the callback, and a null listener just dismisses. Cancel or a touch outside
		// closes the dialog without acting.
		final Dialog dialog = DialogFactory.creatRequestDialog(SettingActivity.this, R.layout.jd_dongdong_sdk_common_ok_cancel_dialog);
		dialog.setCanceledOnTouchOutside(true);
		TextView titleTv = (TextView) dialog.findViewById(R.id.jd_dongdong_sdk_dialog_title);
		titleTv.setText(title);
		Button okTv = (Button) dialog.findViewById(R.id.jd_dongdong_sdk_dialog_ok_btn);
		Button cancelTv = (Button) dialog.findViewById(R.id.jd_dongdong_sdk_dialog_cancel_btn);
		okTv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (listner != null) {
					listner.onClick(v);
				}
			}
		});
		cancelTv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * 显示自定义的对话框
	 */
	private void creatDialogAutoUpdate(String title) {
		// Radio buttons one to five stand for 0, 1, 6, 12 and 24 hours. The button for the stored
		// value is checked before the listener is attached, so this preselection neither saves a
		// value nor rewrites the notice text.
		final Dialog dialog = DialogFactory.creatRequestDialog(SettingActivity.this, R.layout.jd_dongdong_sdk_common_auto_update_cancel_dialog);
		dialog.setCanceledOnTouchOutside(true);
		TextView titleTv = (TextView) dialog.findViewById(R.id.jd_dongdong_sdk_dialog_title);
		titleTv.setText(title);

		RadioGroup rGroup = (RadioGroup)dialog.findViewById(R.id.radio_group);
		int autoSleep=AppPreference.getInitAutoSleep(this, ForegroundAppSetting.getInst().mgPin);
		// A stored value other than the five listed leaves no button checked.
		switch (autoSleep) {
		case 0:
			RadioButton one = (RadioButton)dialog.findViewById(R.id.radio_btn_one);
			one.setChecked(true);
			break;
		case 1:
			RadioButton two = (RadioButton)dialog.findViewById(R.id.radio_btn_two);
			two.setChecked(true);
			break;
		case 6:
			RadioButton three = (RadioButton)dialog.findViewById(R.id.radio_btn_three);
			three.setChecked(true);
			break;
		case 12:
			RadioButton four = (RadioButton)dialog.findViewById(R.id.radio_btn_four);
			four.setChecked(true);
			break;
		case 24:
			RadioButton five = (RadioButton)dialog.findViewById(R.id.radio_btn_five);
			five.setChecked(true);
			break;
		default:

			break;
		}
		rGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The checked button is looked up so its label can be inserted into the notice.
				// For example, choosing radio_btn_four stores 12 and sets the notice to "超过" plus
				// that button's label plus the fixed suffix. Option one uses fixed text instead.
				int rId = group.getCheckedRadioButtonId();
				RadioButton rb = (RadioButton)dialog.findViewById(rId);
				int id = group.getCheckedRadioButtonId();
				if (id == R.id.radio_btn_one) {
					AutoSleepNotice.setText("未使用咚咚时，不自动休眠");
					AppPreference.setInitAutoSleep(SettingActivity.this, ForegroundAppSetting.getInst().mgPin, 0);
				} else if (id == R.id.radio_btn_two) {
					AppPreference.setInitAutoSleep(SettingActivity.this, ForegroundAppSetting.getInst().mgPin, 1);
					AutoSleepNotice.setText("超过"+rb.getText()+"未使用咚咚，则自动休眠，不接收消息");
				} else if (id == R.id.radio_btn_three) {
					AppPreference.setInitAutoSleep(SettingActivity.this, ForegroundAppSetting.getInst().mgPin, 6);
					AutoSleepNotice.setText("超过"+rb.getText()+"未使用咚咚，则自动休眠，不接收消息");
				} else if (id == R.id.radio_btn_four) {
					AppPreference.setInitAutoSleep(SettingActivity.this, ForegroundAppSetting.getInst().mgPin, 12);
					AutoSleepNotice.setText("超过"+rb.getText()+"未使用咚咚，则自动休眠，不接收消息");
				} else if (id == R.id.radio_btn_five) {
					AppPreference.setInitAutoSleep(SettingActivity.this, ForegroundAppSetting.getInst().mgPin, 24);
					AutoSleepNotice.setText("超过"+rb.getText()+"未使用咚咚，则自动休眠，不接收消息");
				}
			}
		});

		// Cancel only closes the dialog; choices made before it have already been saved.
		Button cancelTv = (Button) dialog.findViewById(R.id.jd_dongdong_sdk_dialog_cancel_btn);
		cancelTv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Callback for the confirm dialog's OK button, run after the dialog is dismissed.
	 */
	private interface OnDialogOkBtnClickListner {
		void onClick(View v);
	}

	/**
	 * Network state changes need no handling on this screen.
	 */
	@Override
	public void onNetOn() {

	}

	@Override
	public void onNetoff() {

	}

	/**
	 * 注册报文监听
	 *
	 */
	public void registPacketListener(ForegroundPacketBroadcastListener packetBroadcastListener){
		// Listens for both the packet-send and packet-receive actions. A failed registration is
		// only logged, and the listener is added to the receiver anyway.
		try {
			IntentFilter filter = new IntentFilter();
			filter.addAction("jd.im.sdk.packet.send");
			filter.addAction("jd.im.sdk.packet.receive");
			registerReceiver(mForegroundPacketRecevieBroadcast, filter);
		} catch (Exception e) {
			e.printStackTrace();
		}
		mForegroundPacketRecevieBroadcast.registForegroundPacketListener(packetBroadcastListener);
	}

	/**
	 * 反注册报文监听
	 *
	 */
	public void unregistPacketListener(ForegroundPacketBroadcastListener packetBroadcastListener){
		// unregisterReceiver throws if the receiver was never registered, for example when
		// onResume returned early, so that exception is ignored. The listener is removed from the
		// receiver in either case.
		try{
			unregisterReceiver(mForegroundPacketRecevieBroadcast);
		}catch(Exception e){

		}
		mForegroundPacketRecevieBroadcast.unregistForegroundPacketListener(packetBroadcastListener);
	}

	@Override
	public void onHandlePacketMsg(BaseMessage packet) {
		// Only incoming "m_answer" and "m_answer_seller" packets trigger feedback. Sound and
		// vibration are checked on their own, so either or both may fire.
		if (packet != null && (packet.type.equals("m_answer")||
				packet.type.equals("m_answer_seller"))) {
			// The preference is read again for each packet, not taken from the Boolean fields, so
			// a switch change applies to the very next message.
			if (AppPreference.getSoundMode(this, ForegroundAppSetting.getInst().mgPin) == 1
					&& shouldPlayingSound) {
				 ForegroundAppSetting.getInst().playSound();
			}
			if (AppPreference.getVibrationMode(this, ForegroundAppSetting.getInst().mgPin) == 1
					&& shouldPlayingSound) {
				VibratorUtils.Vibrate(this, 500);
			}
		}

	}
}

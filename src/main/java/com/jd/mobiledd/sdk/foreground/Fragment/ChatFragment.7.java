package com.jd.mobiledd.sdk.foreground.Fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.SensorEventListener;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jd.mobiledd.sdk.AppPreference;
import com.jd.mobiledd.sdk.JdImSdkWrapper;
import com.jd.mobiledd.sdk.foreground.ForegroundAppSetting;
import com.jd.mobiledd.sdk.foreground.ForegroundPacketBroadcastListener;
import com.jd.mobiledd.sdk.foreground.adapter.ChatMsgViewAdapter;
import com.jd.mobiledd.sdk.foreground.entity.IpcTransferObject;
import com.jd.mobiledd.sdk.foreground.view.GestureDetectView;
import com.jd.mobiledd.sdk.http.protocol.TBoLinkPop;
import com.jd.mobiledd.sdk.http.protocol.TBoRequestService;
import com.jd.mobiledd.sdk.http.protocol.TBoWaiterInfo;
import com.jd.mobiledd.sdk.message.MessageFactory;
import com.jd.mobiledd.sdk.message.iep.receive.IepChatList;
import com.jd.mobiledd.sdk.message.receive.TcpDownAnswer;
import com.jd.mobiledd.sdk.message.receive.TcpDownAskResult;
import com.jd.mobiledd.sdk.utils.DialogFactory;
import com.jd.mobiledd.sdk.utils.Log;
import com.weltetia.dd.R;

@SuppressLint({ "ResourceAsColor", "NewApi" })
public class ChatFragment extends BaseFragment
		implements View.OnClickListener, ForegroundPacketBroadcastListener, AdapterView.OnItemClickListener,
		GestureDetectView.OnGestureListener, SensorEventListener {
	private ChatMsgViewAdapter mChatAdapter;
	public String mPin;
	private ForegroundAppSetting setting;
	private boolean isJdToPop;
	protected Handler mHandler;
	private PullToRefreshListView mChatListView;
	private ImageView mTiltleBarWaiterOnlineBtn;
	private TextView mTiltleBarMsgNum;
	private TextView mCenterTitlebarTextView;
	private int systemMsgNum;
	private static String waiter;
	private Dialog dia;
	// The delay before each linkPop retry, in milliseconds.
	private static int DELAY = 1000;// 延时的时长 1秒
	// 是否发送过消息标记
	private boolean isSendContent;

	TBoLinkPop mTBoLinkPop;
	TBoWaiterInfo mTBoWaiterInfo;
	// This is the retry budget for linkPop when aid is empty. It is decremented on every call.
	private int LINK_POP_TIME_WHEN_AID_IS_NULL;

	public void linkPop(final String pid, final String orderId, final String shopId, final String venderId,
			final String shuntVenderId) {

		// 判断是否传入aid
		if (TextUtils.isEmpty(setting.mgAId)) {
			// 显示连接客服提示框
			if (!mMainFragment.dialog.isShowing()) {
				mMainFragment.dialog.show();
				// The listener is attached only when this call opens the dialog. Calls made while
				// it is already showing leave the existing listener in place.
				mMainFragment.dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
						// 取消时移除待重试的分配消息
						Log.d("ChatFragment", "cancel and remove LINK_POP_SELLER_HANDLER_MSG!!");
						// Drops any queued retry so that cancelling the dialog stops further
						// attempts. The listener is then cleared so a later cancel of the same
						// dialog does not run this again.
						mHandler.removeMessages(800);
						mMainFragment.dialog.setOnCancelListener(null);
					}
				});
			}
			// 延时后重试
			if (LINK_POP_TIME_WHEN_AID_IS_NULL-- > 0) {
				mHandler.sendEmptyMessageDelayed(800, DELAY);
			}
		} else {
			try {
				boolean isGoLinkPop = false;
				// The request goes out only if at least one id is non-empty. With all five null or
				// empty, the dialog is dismissed and nothing is sent.
				if (!TextUtils.isEmpty(pid) || !TextUtils.isEmpty(orderId) || !TextUtils.isEmpty(shopId)
						|| !TextUtils.isEmpty(venderId) || !TextUtils.isEmpty(shuntVenderId)) {
					isGoLinkPop = true;
				}

				if (isGoLinkPop) {
					// The same request object is reused. Every field is overwritten on each call,
					// so stale ids from an earlier call are replaced, including with null.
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

	private void requestWaiterInfor() {
		// 请求POP客服信息
		try {
			// Waiter info is requested only when pin, aid and waiter pin are all non-empty.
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

	public void gotoJimi() {
		try {
			Intent activollowerintent = new Intent("android.intent.action.pdj.jimi");
			// pin, source and fromjimi are set on the object returned by clone(), not on
			// setting.ipcTransferObject.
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
			// The group id is stored as a string through concatenation.
			setting.db().updateSkillGroupId(mPin, "" + setting.mgAskSkillGroupId);

			if (mMainFragment.mSkillGroup != null) {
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
				// All system hints use the same type and state values. systemMsgNum counts how
				// many were added.
				tcpDownAnswer.verForDBorUi.chatMsgType = 4;
				tcpDownAnswer.verForDBorUi.msg_state = 1;
				mChatAdapter.addEntity(tcpDownAnswer);
				// Scrolls to the entry just added. The count is at least 1 here, so the index is
				// never negative.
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
			Toast.makeText(mMainFragment, "客服繁忙，已转为JIMI机器人应答", 1).show();
			// A failure to clear the stored group is only logged, so the switch below still
			// happens.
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
			// The previous waiter and skill group are cleared before switching to the POP waiter,
			// so the old assignment is not reused.
			removeWaiter();
			setting.db().clearSkillGroupId(mPin, "" + setting.mgAskSkillGroupId);

			mCenterTitlebarTextView.setText("京东到家客服");

			// The vender id from the result is passed as shuntVenderId, the only id given. The
			// request therefore depends on that value being non-empty.
			linkPop(null, null, null, null, String.valueOf(result.mIepRequestService.body.venderId));

			mMainFragment.action = "com.jd.start.dd.productask";
			mMainFragment.waiterIsPop = true;
			sendWaiterStatusMsg();

			// This runs one second after the switch to the POP waiter.
			mHandler.sendEmptyMessageDelayed(200, 1000L);
		} else if (5 == chatCode) {
			showMsg("客服繁忙，暂时无法接待，请稍后重试");
			// The key is the pin followed by the suffix, e.g. pin "abc" gives "abcm_link_jd_time".
			// Codes 1, 2, 3, 4 and 6 leave it in place.
			AppPreference.remove(getActivity(), ForegroundAppSetting.getInst().mgPin + "m_link_jd_time");

		} else {
			AppPreference.remove(getActivity(), ForegroundAppSetting.getInst().mgPin + "m_link_jd_time");
		}
	}

	void processLinkPopResult(TBoLinkPop result) {

		Log.d("ChatFragment", "processLinkPopResult() ------>");
		int chatCode = result.mIepLinkPop.body.chatCode;
		if (1 == chatCode) {
			setting.mPopWaiterPin = result.mIepLinkPop.body.waiter.userName;
			if (!TextUtils.isEmpty(mMainFragment.content) && !isSendContent) {
				isSendContent = true;
				sendText(mMainFragment.content);
			}
			// waiter is static, so the latest POP waiter is shared by every instance.
			waiter = setting.mPopWaiterPin;
			setting.mPopWaiterNickname = result.mIepLinkPop.body.waiter.userName;

			mHandler.sendEmptyMessage(700);

			IepChatList.Body iepChatListBody = new IepChatList.Body();
			iepChatListBody.id = setting.mPopWaiterPin;
			iepChatListBody.status = 1;
			setting.db().updateConversationListItemWithOutAver(mPin, iepChatListBody);

			mCenterTitlebarTextView.setText(result.mIepLinkPop.body.waiter.userName);
			mTiltleBarWaiterOnlineBtn.setImageResource(R.drawable.jd_dongdong_sdk_online);

			// 显示欢迎词
			if ((result.mIepLinkPop.body.group != null)
					&& !TextUtils.isEmpty(result.mIepLinkPop.body.group.welcomes)) {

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

			mHandler.sendEmptyMessage(700);

			IepChatList.Body iepChatListBody = new IepChatList.Body();
			iepChatListBody.id = setting.mPopWaiterPin;
			// Unlike code 1, status is not set here before the conversation item is updated.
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
			// The list is emptied before the failure dialog appears.
			mChatAdapter.clear();
			// The dialog consumes back-key presses, so the button is the only way out. That button
			// dismisses the dialog and finishes the activity.
			dia = DialogFactory.showDialogLinkPopFailure(getActivity(), "分配客服失败，请稍后重试", "确定",
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dia.dismiss();
							getActivity().finish();
						}
					}, new DialogInterface.OnKeyListener() {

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

	void processAskResult(TcpDownAskResult result) {

		Log.d("ChatFragment", "processAskResult() ------>");
		// Integer.valueOf throws NumberFormatException on a null or non-numeric code, and nothing
		// in this method catches it.
		int chatCode = Integer.valueOf(result.data.chatCode);
		if (1 == chatCode) {
			mTiltleBarWaiterOnlineBtn.setImageResource(R.drawable.jd_dongdong_sdk_online);
			// A failure while storing the waiter is ignored, so the welcome text below is still
			// shown.
			try {
				setting.mgAskSkillGroupId = result.data.waiter.groupId;
				setting.db().updateSkillGroupId(mPin, "" + setting.mgAskSkillGroupId);
				// waiterIsPop decides which field takes the waiter name. Only the non-POP waiter
				// is also persisted through saveWaiter.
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
}

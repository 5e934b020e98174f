package com.jd.mobiledd.sdk.foreground.Fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.SensorEventListener;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jd.mobiledd.sdk.AppPreference;
import com.jd.mobiledd.sdk.config.DongdongConstant;
import com.jd.mobiledd.sdk.foreground.ForegroundAppSetting;
import com.jd.mobiledd.sdk.foreground.ForegroundPacketBroadcastListener;
import com.jd.mobiledd.sdk.foreground.adapter.ChatMsgViewAdapter;
import com.jd.mobiledd.sdk.foreground.adapter.SlideMenuChatListAdapter;
import com.jd.mobiledd.sdk.foreground.view.GestureDetectView;
import com.jd.mobiledd.sdk.http.protocol.TBoRequestService;
import com.jd.mobiledd.sdk.http.protocol.TBoWaiterInfo;
import com.jd.mobiledd.sdk.message.BaseMessage;
import com.jd.mobiledd.sdk.message.MessageFactory;
import com.jd.mobiledd.sdk.message.iep.receive.IepChatList;
import com.jd.mobiledd.sdk.message.iep.receive.IepGetSkillGroup;
import com.jd.mobiledd.sdk.message.iep.receive.IepOrderList;
import com.jd.mobiledd.sdk.message.receive.TcpDownAnswer;
import com.jd.mobiledd.sdk.message.receive.TcpDownAskResult;
import com.jd.mobiledd.sdk.message.receive.TcpDownWaiterStatus;
import com.jd.mobiledd.sdk.message.receive.TcpDownWaiterSwitch;
import com.jd.mobiledd.sdk.message.request.TcpUpAsk;
import com.jd.mobiledd.sdk.utils.Log;
import com.jd.mobiledd.sdk.utils.VibratorUtils;
import com.weltetia.dd.R;
import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint({ "ResourceAsColor", "NewApi" })
public class ChatFragment extends BaseFragment implements View.OnClickListener,
		ForegroundPacketBroadcastListener, AdapterView.OnItemClickListener,
		GestureDetectView.OnGestureListener, SensorEventListener {
	// Static, so the value is shared by every instance of this fragment.
	private static String waiter;
	private PullToRefreshListView mChatListView;
	private ChatMsgViewAdapter mChatAdapter;
	private ArrayList<Object> list;
	private Drawable mOverlay;
	private ImageView mTiltleBarWaiterOnlineBtn;// 强制指定或取消指定
	private GestureDetectView mGestureDetect;// 抽屉
	private TextView mTiltleBarMsgNum;// 未读消息
	private int unReadMsgNum;
	private boolean bSendSystemMessage;
	public String mPin;
	private boolean shouldPlayingSound;
	private boolean isUnRead;
	private HashMap<String, Object> map;
	private SlideMenuChatListAdapter chatListAdapter;
	private ForegroundAppSetting setting;
	private String mPendingWaiterPin;

	protected Handler mHandler;

	TBoRequestService mTBoRequestService;
	TBoWaiterInfo mTBoWaiterInfo;

	@Override
	public void onHandlePacketMsg(BaseMessage msg) {
		Log.i("ChatFragment", "onHandlePacketMsg() ----->" + msg);
		// A null packet is ignored.
		if (null != msg) {

			try {

				if (msg.type.equals("m_ask")
						|| msg.type
								.equals("m_ask_seller")) {
					bSendSystemMessage = false;
					TcpUpAsk body = (TcpUpAsk) msg;
					if (!TextUtils.isEmpty(body.to)) {
						// A send state of 2 is kept as it is; any other state becomes 1 once the
						// ask has a recipient.
						if (body.verForDBorUi.msg_send_state != 2) {
							body.verForDBorUi.msg_send_state = 1;
						}

						mChatAdapter
								.setMsgState(body.msg_id,
										body.verForDBorUi.msg_send_state);

						setting.db().updateChatMsgNoFilePath(body.msg_id, body);

						// Each ask re-arms message 15 for 600000 ms (10 minutes), so it fires only
						// after 10 minutes with no ask or answer.
						mHandler.removeMessages(15);
						mHandler.sendEmptyMessageDelayed(15, 600000L);

						if (msg.type
								.equals("m_ask_seller")) {
							IepChatList.Body mConv;
							// map indexes the entries of list by conversation id; both are added
							// to together so a sender gets one entry only.
							if (map.containsKey(msg.to)) {
								mConv = (IepChatList.Body) map.get(msg.to);
								mConv.status = setting.db()
										.getConversationStaus(setting.mgPin,
												mConv.id);
							} else {
								mConv = new IepChatList.Body();
								mConv.id = msg.to;
								mConv.nickname = setting.db()
										.getConversationNickname(setting.mgPin,
												mConv.id);
								if (TextUtils.isEmpty(mConv.nickname)) {
									mConv.nickname = msg.to;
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
					// Any answer cancels pending message 5 and restarts the 10-minute timer 15.
					mHandler.removeMessages(5);
					mHandler.removeMessages(15);
					mHandler.sendEmptyMessageDelayed(15, 600000L);

					TcpDownAnswer body = (TcpDownAnswer) msg;
					// Type-4 answers (switch notices) with empty text are dropped; all other
					// answers go on.
					if (!TextUtils.isEmpty(body.body.msgtext.D)
							|| (body.verForDBorUi.chatMsgType != 4)) {
						if (msg.type.equals("m_answer")) {
							// Platform answers carry no usable sender, so they are filed under
							// "jdserver.com"; the later sender checks and read-state updates
							// depend on this.
							body.from = "jdserver.com";
						}

						if (msg.type
								.equals("m_answer_seller")) {
							Object obj = ForegroundAppSetting.getInst()
									.db().getConversationItem(
											ForegroundAppSetting.getInst().mgPin,
											msg.from);
							if (obj != null) {
								if (obj instanceof IepChatList.Body) {
									IepChatList.Body bodyRes = (IepChatList.Body) obj;
									if (TextUtils.isEmpty(bodyRes.avatarLocal)) {
										requestWaiterInfo(msg.from);
									}
								}

							}
						}

						if (AppPreference.getSoundMode(getActivity(),
								setting.mgPin) == 1) {
							if (shouldPlayingSound) {
								// Sound and vibration fire only for messages from someone other
								// than the open waiter; with no pop waiter pinned, the static
								// waiter is compared instead.
								if (!msg.from.equals(setting.mPopWaiterPin == null ? waiter
										: setting.mPopWaiterPin)) {
									setting.playSound();
								}
							}
						}
						if (AppPreference.getVibrationMode(getActivity(),
								setting.mgPin) == 1) {
							if (shouldPlayingSound) {
								if (!msg.from.equals(setting.mPopWaiterPin == null ? waiter
										: setting.mPopWaiterPin)) {
									VibratorUtils.Vibrate(getActivity(), 500L);
								}
							}
						}

						// A received answer is stored as both read and sent.
						body.verForDBorUi.msg_state = 1;
						body.verForDBorUi.msg_send_state = 1;

						// A group id of -1 means the answer names no skill group, so the stored
						// group is kept.
						if (-1 != body.body.groupId) {
							setting.mgAskSkillGroupId = body.body.groupId;
							setting.db().updateSkillGroupId(
									mPin,
									String.valueOf(setting.mgAskSkillGroupId));
						}

						if (mMainFragment.waiterIsPop) {
							if (body.from.equals(setting.mPopWaiterPin)) {
								if (isUnRead) {
									// 强制指定小人变亮
									mTiltleBarWaiterOnlineBtn
											.setImageResource(R.drawable.jd_dongdong_sdk_online);
									setting.db().updateChatMsgUnreadStatetoReadState(
											mPin, body.from);
								}

							}

							IepChatList.Body mConv;
							if (map.containsKey(msg.from)) {
								mConv = (IepChatList.Body) map.get(msg.from);
								mConv.status = 1;
							} else {
								mConv = new IepChatList.Body();
								mConv.id = msg.from;
								mConv.nickname = setting.db()
										.getConversationNickname(setting.mgPin,
												mConv.id);
								if (TextUtils.isEmpty(mConv.nickname)) {
									mConv.nickname = msg.from;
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
							if (!(body.from.equals(setting.mPopWaiterPin))) {
								unReadMsgNum++;
								mTiltleBarMsgNum.setVisibility(View.VISIBLE);
								return;
							}

						} else {

							if ("jdserver.com".equals(body.from)) {
								if (isUnRead) {
									setting.db().updateChatMsgUnreadStatetoReadState(
											mPin, body.from);
								}
							}

							IepChatList.Body mConv;
							if (map.containsKey(msg.from)) {
								mConv = (IepChatList.Body) map.get(msg.from);
								mConv.status = 1;
							} else {
								mConv = new IepChatList.Body();
								mConv.id = msg.from;
								mConv.nickname = setting.db()
										.getConversationNickname(setting.mgPin,
												mConv.id);
								if (TextUtils.isEmpty(mConv.nickname)) {
									mConv.nickname = msg.from;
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
							if (!("jdserver.com".equals(body.from))) {
								unReadMsgNum++;
								mTiltleBarMsgNum.setVisibility(View.VISIBLE);
								return;
							}
						}

						// Selecting count - 1 scrolls to the newest message.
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
						// Each waiter status re-arms message 200 for 60000 ms (1 minute).
						mHandler.removeMessages(200);
						mHandler.sendEmptyMessageDelayed(200, 60000L);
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
	
	// Fills uid, aid and waiter on the shared request and runs it; failures are ignored, so
	// nothing is retried here.
	private void requestWaiterInfo(String popwaiter) {
		try {
			mTBoWaiterInfo.uid = ForegroundAppSetting.getInst().mgPin;
			mTBoWaiterInfo.aid = ForegroundAppSetting.getInst().mgAId;
			mTBoWaiterInfo.waiter = popwaiter;
			mTBoWaiterInfo.execute();
		} catch (Exception e) {

		}
	}

	// Turns a switch notice into a type-4 answer and restarts the chat screen with it as
	// "transferMsg"; the current activity is finished afterwards.
	private void processWaiterSwitch(TcpDownWaiterSwitch msg) {
		Log.i("ChatFragment", "processWaiterSwitch() -----> ");
		TcpDownAnswer body = (TcpDownAnswer) MessageFactory.createTcpDownAnswer(
				0, 1, msg.data.text);
		body.verForDBorUi.chatMsgType = 4;
		body.verForDBorUi.msg_state = 1;
		// A group id above 0 means the platform service takes over; otherwise the sender becomes
		// the pinned waiter.
		if (msg.data.groupId > 0) {// 京东客服
			Log.i("ChatFragment", "processWaiterSwitch() -jd:" + msg);
			msg.from = "jdserver.com";
			setting.mPopWaiterPin = "jdserver.com";
			setting.mPopWaiterNickname = "jdserver.com";

			setting.mgAskSkillGroupId = msg.data.groupId;
			setting.db().updateSkillGroupId(setting.mgPin,
					setting.mgAskSkillGroupId + "");
			mPendingWaiterPin = msg.from;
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
							msg.from);
			if (obj != null) {
				if (obj instanceof IepChatList.Body) {
					IepChatList.Body bodyRes = (IepChatList.Body) obj;
					// Waiter info is fetched only when no local avatar is stored yet.
					if (TextUtils.isEmpty(bodyRes.avatarLocal)) {
						requestWaiterInfo(msg.from);
					}
				}

			}
			setting.mPopWaiterPin = msg.from;
			setting.mPopWaiterNickname = msg.from;
			mPendingWaiterPin = setting.mPopWaiterPin;
			Intent mIntent = new Intent(getActivity(), MainFragment.class);
			mIntent.putExtra("which", "frgChat");
            mIntent.putExtra("mPopWaiterPin",
                    msg.from);
			mIntent.putExtra("waiterIsPop", true);
			mIntent.putExtra("transfer", true);
			mIntent.putExtra("transferMsg", body);
			mIntent.putExtra("pid", mMainFragment.pid);
			// A switch to an in-shop waiter always continues under the global-ask action.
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

	private void startFrameAnim(ImageView iv) {
		iv.setImageResource(R.anim.jd_dongdong_sdk_record_audio_play_anim);
		AnimationDrawable mAnim = (AnimationDrawable) iv.getDrawable();
		mAnim.start();
	}

	// Only a running frame animation is stopped and reset to the first mic image; any other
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

	// While the menu is open the overlay is fully opaque and the gesture view intercepts touches;
	// startSlideMenuAnimOut undoes both.
	private void startSlideMenuAnimIn(View v) {
		v.setVisibility(View.VISIBLE);
		Animation alphaAnim = AnimationUtils.loadAnimation(getActivity(),
				R.anim.jd_dongdong_sdk_slidemenu_in);
		mOverlay.setAlpha(255);
		v.startAnimation(alphaAnim);
		mGestureDetect.setInterceptTouchEvent(true);
	}

	private void startSlideMenuAnimOut(View v) {
		Animation alphaAnim = AnimationUtils.loadAnimation(getActivity(),
				R.anim.jd_dongdong_sdk_slidemenu_out);
		v.startAnimation(alphaAnim);
		mOverlay.setAlpha(0);
		v.setVisibility(View.INVISIBLE);
		mGestureDetect.setInterceptTouchEvent(false);
	}

	// skillGroup is only tested for null; the org id comes from setting. The progress dialog is
	// shown before the request runs, and dismissed when no request is made.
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

	// Same flow as requestService, but with the fixed daojia entry and no org id.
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
	
	// Runs without any null check, taking entry and pid from mMainFragment; orderId is set twice
	// and the group-id value is the one sent.
	public void requestServiceForEntry() {
		try {
			mTBoRequestService.uid = setting.mgPin;
			mTBoRequestService.aid = setting.mgAId;
			mTBoRequestService.jimiFlag = mMainFragment.mFromJimi;
			mTBoRequestService.orderId = AppPreference
					.getOrderId(getActivity());
			mTBoRequestService.entry = mMainFragment.entry;
			mTBoRequestService.pid = mMainFragment.pid;
			mTBoRequestService.orderId = String.valueOf(setting.mgAskSkillGroupId);
			mMainFragment.dialog.show();
			mTBoRequestService.execute();
		} catch (Exception e) {
		}
	}
}

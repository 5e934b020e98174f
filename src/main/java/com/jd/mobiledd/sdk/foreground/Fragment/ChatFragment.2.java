package com.jd.mobiledd.sdk.foreground.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jd.mobiledd.sdk.AppPreference;
import com.jd.mobiledd.sdk.JdImSdkWrapper;
import com.jd.mobiledd.sdk.config.DongdongConstant;
import com.jd.mobiledd.sdk.core.Notifier;
import com.jd.mobiledd.sdk.core.ServiceManager;
import com.jd.mobiledd.sdk.foreground.ChatListTimerTask;
import com.jd.mobiledd.sdk.foreground.ForegroundAppSetting;
import com.jd.mobiledd.sdk.foreground.ForegroundPacketBroadcastListener;
import com.jd.mobiledd.sdk.foreground.ForegroundPacketListenerBroadcast;
import com.jd.mobiledd.sdk.foreground.adapter.ChatMsgViewAdapter;
import com.jd.mobiledd.sdk.foreground.audio.AudioRecordController;
import com.jd.mobiledd.sdk.foreground.audio.AudioTrackController;
import com.jd.mobiledd.sdk.foreground.view.EditeTextWithPastSmily;
import com.jd.mobiledd.sdk.foreground.view.GestureDetectView;
import com.jd.mobiledd.sdk.http.protocol.TBoEvaluate;
import com.jd.mobiledd.sdk.http.protocol.TBoGetProductInfo;
import com.jd.mobiledd.sdk.http.protocol.TBoLinkPop;
import com.jd.mobiledd.sdk.http.protocol.TBoRequestService;
import com.jd.mobiledd.sdk.http.protocol.TBoWaiterInfo;
import com.jd.mobiledd.sdk.message.MessageFactory;
import com.jd.mobiledd.sdk.message.request.TcpUpAsk;
import com.jd.mobiledd.sdk.utils.DateUtils;
import com.jd.mobiledd.sdk.utils.Log;
import com.jd.mobiledd.sdk.utils.SmileyParser;
import com.weltetia.dd.R;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

@SuppressLint({ "ResourceAsColor", "NewApi" })
public class ChatFragment extends BaseFragment implements View.OnClickListener,
		ForegroundPacketBroadcastListener, AdapterView.OnItemClickListener,
		GestureDetectView.OnGestureListener, SensorEventListener {

	/** 聊天内容ListView */
	private PullToRefreshListView mChatListView;
	private ForegroundPacketListenerBroadcast mForegroundPacketRecevieBroadcast;
	public String mPin;
	private EditeTextWithPastSmily mEditTextContent;

	private LinearLayout mToolLl;
	private ChatMsgViewAdapter mChatAdapter;
	private List<Object> mChatDataArrays;
	private ForegroundAppSetting setting;
	private SensorManager _sensorManager;
	private Sensor mProximiny;
	private LinearLayout speekModeLl;
	private TextView speekModeTv;

	private boolean shouldPlayingSound;
	private boolean isUnRead;
	public static boolean fromEditChat = false;
	private boolean isTransfer;
	private boolean isSendContent;
	private AudioManager am;
	private SmileyParser sp;
	protected Handler mHandler;

	private ImageView mTiltleBarWaiterOnlineBtn;
	private RelativeLayout bottomBarAskRl;
	private RelativeLayout bottomBarCommonRl;
	/**
	 * 标题栏未读消息数
	 */
	private TextView mTiltleBarMsgNum;
	/**
	 * 标题栏中间的标题
	 */
	private TextView mCenterTitlebarTextView;

	private int unReadMsgNum;

	private int systemMsgNum;

	TBoEvaluate mTBoEvaluate;
	TBoRequestService mTBoRequestService;
	TBoLinkPop mTBoLinkPop;
	TBoGetProductInfo mTBoGetProductInfo;
	private String mPendingWaiterPin;
	TBoWaiterInfo mTBoWaiterInfo;
	private static String waiter;

	// Order matters: the adapter must exist before sendDefaultMsg and handleAction add entries,
	// and the title views and setting must already be set.
	private void initFrist() {

		Log.i("ChatFragment", "ChatFragment: initFrist() ---------->");
		registPacketListener(this);

		sp = SmileyParser.getInstance();

		_sensorManager = (SensorManager) getActivity().getSystemService(
				Context.SENSOR_SERVICE);
		mProximiny = _sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);

		am = (AudioManager) getActivity().getSystemService(
				Context.AUDIO_SERVICE);

		setting.mgAskSkillWaiter = getWaiter();
		Log.d("ChatFragment", "ChatFragment,PopWaiterStatus:" + mMainFragment.mPopWaiterStatus);
		// The fixed receiver id uses isJDWaiterOnline; any other waiter is shown offline only when
		// mPopWaiterStatus is 0.
		if ("jdserver.com".equals(setting.mPopWaiterPin)) {
			mTiltleBarWaiterOnlineBtn
			.setImageResource(DateUtils.isJDWaiterOnline() ? R.drawable.jd_dongdong_sdk_online
					: R.drawable.jd_dongdong_sdk_offline);		
		}else{
		    mTiltleBarWaiterOnlineBtn
			.setImageResource(mMainFragment.mPopWaiterStatus==0 ? R.drawable.jd_dongdong_sdk_offline
					: R.drawable.jd_dongdong_sdk_online);
		}
		initTask();

		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// An existing list is kept, so on re-init the adapter shows messages already loaded.
		if (mChatDataArrays == null)
			mChatDataArrays = new ArrayList<Object>();
		Log.i("ChatFragment", "ChatFragment: initData() ---------->");
		mChatAdapter = new ChatMsgViewAdapter(getActivity(), this,
				mChatListView.getRefreshableView(), mChatDataArrays,
				mForegroundPacketRecevieBroadcast, speekModeLl, speekModeTv,
				mMainFragment.waiterIsPop, mMainFragment.mPopWaiterStatus);

		mChatListView.setAdapter(mChatAdapter);

		// 根据Action发送默认的订单或商品信息

		sendDefaultMsg();

		handleAction();

		// 判断那个接待
		String to = "";
		if (mMainFragment.waiterIsPop) {
			to = setting.mPopWaiterPin;
		} else {
			to = "jdserver.com";
		}
		waiter = to;

		setting.db().updateProgressToSendFailChatMsg(mPin, to, 1);

		setting.db().updateChatMsgUnreadStatetoReadState(mPin, to);

		// The count takes only mPin, not the receiver, and runs after this conversation was marked
		// read.
		unReadMsgNum = setting.db().getUnreadChatMsgNumber(mPin);
		mTiltleBarMsgNum.setVisibility(View.GONE);
		if (unReadMsgNum > 0)
			mTiltleBarMsgNum.setVisibility(View.VISIBLE);
		// Product and shop asks skip initData; handleAction calls linkPop for them when no waiter
		// pin is set.
		if (!"com.jd.start.dd.productask".equals(mMainFragment.action)
				&& !"com.jd.start.dd.shopask".equals(mMainFragment.action))
			initData();
	}

	@Override
	public void onDestroy() {
		Log.i("ChatFragment", "ChatFragment: onDestroy --->");

		isSendContent = false;

		// One try block covers every teardown step. The first exception skips all later steps,
		// including unregistering the packet listener, and only logs; super.onDestroy still runs.
		try {
			setting.mgAskSkillWaiter = null;
			setting.mgAskOrderInfo = null;
			// The pop waiter pin is overwritten with mPendingWaiterPin instead of being cleared
			// like the neighbouring fields, so the next chat starts with that pin (null if none
			// was pending).
			setting.mPopWaiterPin =mPendingWaiterPin;
			setting.mPopWaiterNickname = null;
			
			mHandler.removeMessages(5);
			mHandler.removeMessages(200);
			mHandler.removeMessages(700);

			// Each request has its listener detached before it is cancelled, so a callback fired
			// during or after cancel has no receiver in this fragment.
			mTBoRequestService.setOnEventListener(null);
			mTBoLinkPop.setOnEventListener(null);
			mTBoEvaluate.setOnEventListener(null);
			mTBoGetProductInfo.setOnEventListener(null);
			mTBoRequestService.cancel();
			mTBoLinkPop.cancel();
			mTBoEvaluate.cancel();
			mTBoGetProductInfo.cancel();

			mTBoWaiterInfo.setOnEventListener(null);
			mTBoWaiterInfo.cancel();
			mHandler.removeMessages(800);

			unregistPacketListener(this);

		} catch (Exception e) {
			Log.d("ChatFragment: onDestroy -", "" + e);
		}
		super.onDestroy();
	}

	@Override
	public void onResume() {
		hideToolPanelUI();
		hideSmileyUI();
		hideQuickReply();
		// Any exception here is swallowed, leaving shouldPlayingSound at its previous value.
		try {
			ForegroundAppSetting.getInst().getServiceMgr();
			// With no service context the whole process is killed; super.onResume is still called
			// first so the lifecycle contract holds before returning.
			if (ServiceManager.appContext() == null) {
				android.os.Process.killProcess(android.os.Process.myPid());
				super.onResume();
				return;
			}
			ForegroundAppSetting.getInst().getServiceMgr().sendOrder(10);
			Notifier nn = new Notifier(getActivity());
			nn.cancel();
			shouldPlayingSound = true;
		} catch (Exception e) {

		}

		// fromEditChat is static and shared by every instance; onPause resets it to false.
		if (fromEditChat) {
			initChatEditData();
		}
		super.onResume();
	}

	private void handleAction() {
		if (getActivity() == null) {
			return;
		}
		if (mMainFragment.waiterIsPop) {
			// 拼接厂商或品牌
			String vendorName = "";
			String brandName = "";
			if (!TextUtils.isEmpty(mMainFragment.venderName)) {
				vendorName = mMainFragment.venderName + "|";
			}
			if (!TextUtils.isEmpty(mMainFragment.brandName)) {
				brandName = mMainFragment.brandName + "|";
			}
			// Vendor name wins over brand name as the title prefix, joined with "|"; for example
			// vendor "X" and nickname "Y" give "X|Y". With neither prefix the nickname, else the
			// pin, is shown and waiter info is requested.
			if (TextUtils.isEmpty(vendorName)
					&& TextUtils.isEmpty(brandName)) {

				if (TextUtils.isEmpty(setting.mPopWaiterNickname)) {
					String PopWaiterPin = setting.mPopWaiterPin == null ? ""
							: setting.mPopWaiterPin;
					mCenterTitlebarTextView.setText(PopWaiterPin);
				} else {
					String mPopWaiterNickname = setting.mPopWaiterNickname == null ? ""
							: setting.mPopWaiterNickname;
					mCenterTitlebarTextView.setText(mPopWaiterNickname);
				}
				requestWaiterInfor();
			} else {
				if (TextUtils.isEmpty(setting.mPopWaiterNickname)) {
					String mPopWaiterPin = setting.mPopWaiterPin == null ? ""
							: setting.mPopWaiterPin;
					if (!TextUtils.isEmpty(vendorName)) {
						mCenterTitlebarTextView.setText(vendorName
								+ mPopWaiterPin);
					} else {
						mCenterTitlebarTextView.setText(brandName
								+ mPopWaiterPin);
					}
				} else {
					String mPopWaiterNickname = setting.mPopWaiterNickname == null ? ""
							: setting.mPopWaiterNickname;
					if (!TextUtils.isEmpty(vendorName)) {
						mCenterTitlebarTextView.setText(vendorName
								+ mPopWaiterNickname);
					} else {
						mCenterTitlebarTextView.setText(brandName
								+ mPopWaiterNickname);
					}

				}
			}
			if ("com.jd.start.dd.productask".equals(mMainFragment.action)) {
				if (TextUtils.isEmpty(setting.mPopWaiterPin))
					linkPop(mMainFragment.pid, null, null, null, null);
			} else if ("com.jd.start.dd.globalask".equals(mMainFragment.action)) {
				// 全局咨询无需额外处理
			} else if ("com.jd.start.dd.shopask".equals(mMainFragment.action)) {
				if (TextUtils.isEmpty(setting.mPopWaiterPin))
					linkPop(null, null, null, mMainFragment.venderId, null);
			} else {
				if (setting.db().isHasConversationItem(mPin,
						setting.mPopWaiterPin))
					setting.db().setConversationItemIsShow(mPin,
							setting.mPopWaiterPin, 1);
				else
					ChatListTimerTask.getInst().starGetChatList(getActivity());

				mTiltleBarWaiterOnlineBtn
						.setImageResource(R.drawable.jd_dongdong_sdk_online);
				// The contains check keeps the same answer from being added twice on re-entry;
				// systemMsgNum counts only those actually added.
				if (!mChatDataArrays.contains(mMainFragment.tcpDownAnswer)) {
					mChatAdapter.addEntity(mMainFragment.tcpDownAnswer);
					mChatListView.getRefreshableView().setSelection(
							mChatAdapter.getCount() - 1);
					systemMsgNum++;
				}
			}
			sendWaiterStatusMsg();// 发送营业状态
			// Message 200 is posted after 1000 ms; onDestroy removes it.
			mHandler.sendEmptyMessageDelayed(200, 1000);
		} else {
			mCenterTitlebarTextView.setText("在线客服");
			mTiltleBarWaiterOnlineBtn
					.setImageResource(DateUtils.isJDWaiterOnline() ? R.drawable.jd_dongdong_sdk_online
							: R.drawable.jd_dongdong_sdk_offline);
			if ("com.jd.start.dd.globalask".equals(mMainFragment.action)) {
				String mLinkJdTime = AppPreference
						.getMLinkJdTime(getActivity());
				Log.i("ChatFragment", "ChatFragment: processMLinkJdTime() = "
						+ mLinkJdTime);
				// A missing stored link time shows the ask bar at once.
				if (TextUtils.isEmpty(mLinkJdTime)) {
					bottomBarCommonRl.setVisibility(View.GONE);
					mToolLl.setVisibility(View.GONE);
					bottomBarAskRl.setVisibility(View.VISIBLE);
				} else {
					try {
						// 间隔超过阈值后，显示咨询栏
						int serverInterval = DateUtils
								.getHourAndTestMinutesInterval(mLinkJdTime
										);
						// Threshold is 15 when DEBUG_ENABLED, else 24, in the units of
						// getHourAndTestMinutesInterval; with debug off an interval of 24 shows
						// the ask bar. A parse failure shows it too.
						if (serverInterval >= (DongdongConstant.DEBUG_ENABLED ? 15
								: 24)) {
							bottomBarCommonRl.setVisibility(View.GONE);
							mToolLl.setVisibility(View.GONE);
							bottomBarAskRl.setVisibility(View.VISIBLE);
						}
					} catch (ParseException e) {
						e.printStackTrace();
						bottomBarCommonRl.setVisibility(View.GONE);
						mToolLl.setVisibility(View.GONE);
						bottomBarAskRl.setVisibility(View.VISIBLE);
					}
				}

			} else if ("com.jd.start.dd.customer.service.mgr".equals(mMainFragment.action)) {
				processMLinkJdTime();
			} else if ("com.jd.start.dd.privateorderask".equals(mMainFragment.action)) {

				// 判断技能组id是否和上一次的一致，不一致则重新请求客服
				Log.d("mMainFragment.mSkillGroup.id",
						mMainFragment.mSkillGroup.id + "");
				Log.d("AppPreference.getlastOrgId(getActivity(), setting.mgPin)",
						AppPreference.getlastOrgId(getActivity(), setting.mgPin));
				// The skill group id is compared as a string; a null stored id never matches, so a
				// new link time is stored and service requested.
				if (!(mMainFragment.mSkillGroup.id + "")
						.equals(AppPreference.getlastOrgId(getActivity(),
								setting.mgPin))) {
					AppPreference.setMLinkJdTime(getActivity(),
							DateUtils.getServerTime());
					requestService(mMainFragment.mSkillGroup);
				}
			} else if ("com.jd.start.dd.entryask".equals(mMainFragment.action)) {
				// Type 0 switches to a non-pop service request and type 1 to a pop link; other
				// values do nothing. The title was already set for the non-pop case above.
				switch (mMainFragment.customer_type) {
				case 0:
					mMainFragment.waiterIsPop = false;
					AppPreference
							.setMLinkJdTime(
									(getActivity() == null ? JdImSdkWrapper
											.appContext() : getActivity()),
									DateUtils.getServerTime());
					requestServiceForEntry();
					break;
				case 1:
					mMainFragment.waiterIsPop = true;
					linkPop(
							mMainFragment.pid,
							AppPreference.getOrderId((getActivity() == null ? JdImSdkWrapper
									.appContext() : getActivity())), mMainFragment.shopId,
							mMainFragment.venderId, null);
					break;
				default:
					break;
				}
			} else if ("com.jd.start.dd.orderask".equals(mMainFragment.action)) {
				requestServiceForOrder(setting.mgAskOrderInfo);
			} else {
				if (!mChatDataArrays.contains(mMainFragment.tcpDownAnswer)) {
					mChatAdapter.addEntity(mMainFragment.tcpDownAnswer);
					mChatListView.getRefreshableView().setSelection(
							mChatAdapter.getCount() - 1);
					systemMsgNum++;
				}
			}
		}
	}

	// entryask sends the order and then the product text when present; orderask sends only the
	// order; other actions send nothing.
	private void sendDefaultMsg() {

		if ("com.jd.start.dd.entryask".equals(mMainFragment.action)) {

			// 如果订单不为空，发送一条订单信息
			if (setting.mgAskOrderInfo != null) {
				sendText(getString(R.string.jd_my_order_send_order_message,
						setting.mgAskOrderInfo.orderid,
						setting.mgAskOrderInfo.orderprice,
						setting.mgAskOrderInfo.time));
			}

			// 如果商品的Body不为空
			if (setting.mgProductBody != null) {
				sendText(getString(R.string.jd_my_order_send_product_message,
						setting.mgProductBody.id,
						setting.mgProductBody.name,
						setting.mgProductBody.price,
						setting.mgProductBody.pStoreName));
			}

		} else if ("com.jd.start.dd.orderask".equals(mMainFragment.action)) {

			// 如果订单不为空，发送一条订单信息
			if (setting.mgAskOrderInfo != null) {
				sendText(getString(R.string.jd_my_order_send_order_message,
						setting.mgAskOrderInfo.orderid,
						setting.mgAskOrderInfo.orderprice,
						setting.mgAskOrderInfo.time));
			}

		}
	}

	private void requestProduct(String pid) {
		try {
			// A null or empty pid sends nothing; any failure while executing is swallowed.
			if (!TextUtils.isEmpty(pid)) {
				mTBoGetProductInfo.pid = pid;
				mTBoGetProductInfo.aid = ForegroundAppSetting.getInst().mgAId;
				mTBoGetProductInfo.uid = ForegroundAppSetting.getInst().mgPin;
				mTBoGetProductInfo.execute();
			}

		} catch (Exception e) {

		}

	}

	@Override
	public void onPause() {

		Log.i("ChatFragment", "ChatFragment: onPause --->");

		try {
			_sensorManager.unregisterListener(this);
			// Order 11 is sent and sound turned off only when no transfer is in progress; onResume
			// sends order 10.
			if (isTransfer == false) {
				ForegroundAppSetting.getInst().getServiceMgr().sendOrder(11);
				shouldPlayingSound = false;
			}
			fromEditChat = false;
			isUnRead = false;
		} catch (Exception e) {

		}

		// Same receiver rule as initFrist: the pop waiter pin when waiterIsPop, otherwise the
		// fixed receiver id.
		String to;
		if (mMainFragment.waiterIsPop) {
			to = setting.mPopWaiterPin;

		} else {
			to = "jdserver.com";

		}

		setting.db().updateChatMsgUnreadStatetoReadState(mPin, to);
		// Any earlier draft (send state 3) is deleted before a new one may be saved, so this path
		// leaves at most one draft for the receiver.
		setting.db().deleteDraftChatMsg(setting.mgPin, to, 3);

		// 输入框有内容时保存为草稿
		if (!TextUtils.isEmpty(mEditTextContent.getText().toString())) {
			TcpUpAsk msg = (TcpUpAsk) MessageFactory.createTcpUpAsk(to,
					0, 1, mEditTextContent.getText()
							.toString());
			msg.verForDBorUi.chatMsgType = 0;
			msg.verForDBorUi.msg_state = 1;
			msg.verForDBorUi.msg_send_state = 3;
			setting.db().saveChatMsg(msg.from, msg);
		}

		super.onPause();
	}

	@Override
	public void onStop() {
		Log.i("ChatFragment", "ChatActivity: onStop --->" + mPin);
		// Recording and playback are stopped on every stop, whatever state they are in.
		AudioRecordController.stop();
		AudioTrackController.stop();
		super.onStop();
	}
}

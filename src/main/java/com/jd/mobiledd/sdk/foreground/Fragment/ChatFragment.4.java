package com.jd.mobiledd.sdk.foreground.Fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.SensorEventListener;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jd.mobiledd.sdk.JdImSdkWrapper;
import com.jd.mobiledd.sdk.foreground.ForegroundAppSetting;
import com.jd.mobiledd.sdk.foreground.ForegroundPacketBroadcastListener;
import com.jd.mobiledd.sdk.foreground.activity.ActivityPictureGallery;
import com.jd.mobiledd.sdk.foreground.activity.ChatListActivity;
import com.jd.mobiledd.sdk.foreground.activity.JDWaiterInfoActivity;
import com.jd.mobiledd.sdk.foreground.activity.PopWaiterInforActivity;
import com.jd.mobiledd.sdk.foreground.adapter.ChatMsgViewAdapter;
import com.jd.mobiledd.sdk.foreground.adapter.CommetAdapter;
import com.jd.mobiledd.sdk.foreground.adapter.SlideMenuChatListAdapter;
import com.jd.mobiledd.sdk.foreground.view.EditeTextWithPastSmily;
import com.jd.mobiledd.sdk.foreground.view.GestureDetectView;
import com.jd.mobiledd.sdk.http.protocol.TBoChatList;
import com.jd.mobiledd.sdk.http.protocol.TBoEvaluate;
import com.jd.mobiledd.sdk.message.MessageFactory;
import com.jd.mobiledd.sdk.message.iep.receive.IepChatList;
import com.jd.mobiledd.sdk.message.receive.TcpDownAnswer;
import com.jd.mobiledd.sdk.message.request.TcpUpAsk;
import com.jd.mobiledd.sdk.monitor.ActivityDebugMonitor;
import com.jd.mobiledd.sdk.utils.FileUtils;
import com.jd.mobiledd.sdk.utils.InputMethodUtils;
import com.jd.mobiledd.sdk.utils.Log;
import com.weltetia.dd.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint({ "ResourceAsColor", "NewApi" })
public class ChatFragment extends BaseFragment implements View.OnClickListener, ForegroundPacketBroadcastListener,AdapterView.OnItemClickListener,
		GestureDetectView.OnGestureListener,SensorEventListener {
	private List<Object> mChatDataArrays;
	private PullToRefreshListView mChatListView;
	private ChatMsgViewAdapter mChatAdapter;
	protected Handler mHandler;
	public String mPin;

	/** init */
	private EditeTextWithPastSmily mEditTextContent;
	private boolean isToolShow;
	private boolean isSmilyShow;
	private int systemMsgNum;
	private boolean isMicBtnShow;
	private Dialog commentDialog;
	private CommetAdapter commetAdapter;
	private SharedPreferences mSharedPreferences;

	private ForegroundAppSetting setting;

	/** 回话菜单 **/
	private LinearLayout slideLin;
	private ListView chatlist;
	private SlideMenuChatListAdapter chatListAdapter;

	/** 评论 ***/
	private boolean isCommentDialogShow;
	private ListView commetLv;
	private List<CommetAdapter.Comment> commentList;
	private String[] commentContents;
	private String[] commentScores;
	private LinearLayout speekModeLl;
	private int commentScore;/** 评论分数 ***/
	private String commetContent; /** 评论内容 ***/
	private static String waiter;
	private HashMap<String, Object> map;
	private ArrayList<Object> list;

	private TBoChatList mTBoChatList;
	TBoEvaluate mTBoEvaluate;//评价
	// Any failure here is swallowed, and the slide menu stays as it was.
	private void requestJdChatList(){
		try{
			mTBoChatList.uid=ForegroundAppSetting.getInst().mgPin;
			mTBoChatList.aid=ForegroundAppSetting.getInst().mgAId;
			mTBoChatList.execute();
		}catch(Exception e){		}
	}

	public void initData() {
		/** 离线聊天数据 ***/
		String to = mMainFragment.waiterIsPop ? setting.mPopWaiterPin
				: "jdserver.com";
		TcpDownAnswer mTcpDownAnswerUrl = null;
		if(mChatDataArrays!= null&&
				!TextUtils.isEmpty(mPin)&&
				!TextUtils.isEmpty(to)){
			// The first order or product card is kept before the list is reloaded from the
			// database, so the card survives the reload.
			if (mChatDataArrays.size() > 0) {
				for (Object obj : mChatDataArrays) {
					if (obj instanceof TcpDownAnswer) {
						TcpDownAnswer bean = (TcpDownAnswer) obj;
						if (bean.body.msgtext.D
								.equals("订单信息")
								|| bean.body.msgtext.D
										.equals("商品信息")) {
							mTcpDownAnswerUrl = bean;
							break;
						}
					}
				}
			}
			mChatDataArrays.clear();
			int count = setting.db().getChatMsgNumber(setting.mgPin, to);
			Log.i("ChatFragment", "ChatFragment: initData() dbMsgCount: " + count);
			// Only the newest 10 stored messages are loaded. For example, a count of 25 gives
			// offset 15 and 10 rows, and a count of 4 gives offset 0 and 4 rows.
			int offset = count - 10;
			if (offset < 0)
				offset = 0;
			// This replaces the list object, so the adapter must be handed the new list below.
			mChatDataArrays = setting.db().getChatMsgLimit(mPin, to, offset,
					count - offset, false);
			if (null != mTcpDownAnswerUrl) {
				// 加载报文放到query后面展示
				if (!TextUtils.isEmpty(mMainFragment.content)) {
					// When there is pending content, the kept card goes just before the last
					// loaded message. Otherwise it goes at the end.
					if (mChatDataArrays.size() > 0) {
						mChatDataArrays.add(mChatDataArrays.size() - 1,
								mTcpDownAnswerUrl);
					} else {
						mChatDataArrays.add(mTcpDownAnswerUrl);
					}
				} else {
					mChatDataArrays.add(mTcpDownAnswerUrl);
				}
				systemMsgNum -= 1;
			}
			if (mChatDataArrays != null && mChatAdapter != null) {
				mChatAdapter.notifyDataSetChanged(mChatDataArrays);
				mChatListView.getRefreshableView().setSelection(
						mChatAdapter.getCount() - 1);
			}

		}
		/** 聊天菜单 ***/
		initSmileyData();
		/** 评论数据 ***/
		getCommentData();
		commetAdapter = new CommetAdapter(getActivity(), commentList);
		commetAdapter.setDefault(0);
		commetLv.setAdapter(commetAdapter);


		/** 侧滑菜单 **/
		initSlideMenuData();

		// An order card takes priority over a product card, and it is shown only for the non-pop
		// waiter. Only one card is added per call.
		if (setting.mgAskOrderInfo != null && !mMainFragment.waiterIsPop) {
			/** 订单信息 ***/

			TcpDownAnswer orderTcpmsg = (TcpDownAnswer) MessageFactory
					.createTcpDownAnswer(
							0,
							1,
							"订单信息");
			orderTcpmsg.mIepOrderListBody = setting.mgAskOrderInfo;
			orderTcpmsg.verForDBorUi.chatMsgType = 4;
			orderTcpmsg.verForDBorUi.msg_state = 1;
			mChatAdapter.addEntity(orderTcpmsg);
			mChatListView.getRefreshableView().setSelection(
					mChatAdapter.getCount() - 1);
			systemMsgNum++;
		} else if (setting.mgProductBody != null) {
			/** 商品信息 ***/
			TcpDownAnswer buyTcpmsg = (TcpDownAnswer) MessageFactory
					.createTcpDownAnswer(
							0,
							1,
							"商品信息");
			buyTcpmsg.mgProductBody = setting.mgProductBody;
			// A local cache path is derived only when there is an image URL.
			if (!TextUtils.isEmpty(buyTcpmsg.mgProductBody.imgurl)) {
				buyTcpmsg.mgProductBody.imgLocalPath = (FileUtils
						.getImageCacheFilePath(buyTcpmsg.mgProductBody.imgurl));
			}
			buyTcpmsg.verForDBorUi.chatMsgType = 4;
			buyTcpmsg.verForDBorUi.msg_state = 1;
			mChatAdapter.addEntity(buyTcpmsg);
			mChatListView.getRefreshableView().setSelection(
					mChatAdapter.getCount() - 1);
			systemMsgNum++;
		}

	}

	public void initChatEditData() {
		String to = mMainFragment.waiterIsPop ? setting.mPopWaiterPin
				: "jdserver.com";
		if(mChatDataArrays != null
				&& !TextUtils.isEmpty(mPin)
				&& !TextUtils.isEmpty(to)){
			mChatDataArrays.clear();
			int count = setting.db().getChatMsgNumber(setting.mgPin, to);
			Log.i("ChatFragment", "ChatFragment: initChatData() dbMsgCount: " + count);
			int offset = count - 10;
			if (offset < 0)
				offset = 0;
			mChatDataArrays = setting.db().getChatMsgLimit(mPin, to, offset, count- offset, false);

			if (mChatAdapter != null) {
				mChatAdapter.notifyDataSetChanged(mChatDataArrays);
				mChatListView.getRefreshableView().setSelection(
						mChatAdapter.getCount() - 1);
			}
		}
	}
	public void initSlideMenuData() {
		if (chatListAdapter == null) {
			chatListAdapter = new SlideMenuChatListAdapter(getActivity(),
					chatlist);
		}
		
		
		chatlist.setAdapter(chatListAdapter);
		chatlist.setFocusable(true);
		list = setting.db().getConversationList(setting.mgPin);
		if(list!=null&&list.size()>0){
							
			IepChatList.Body chatMember=new IepChatList.Body();
			chatMember.id="jdserver.com";
			chatMember.status=1;
			// 将京东客服固定在列表首位
			list.remove(chatMember);
			if(!list.contains(chatMember)){
				list.add(0, chatMember);
			}

				chatListAdapter.setItems(list);
				chatListAdapter.getUnreadMsgAndLastMsg();
				chatListAdapter.startDownloadBitmap();
				map.clear();
				// Every entry must be an IepChatList.Body or the cast fails. If ids repeat, the
				// later entry wins in the map.
				for (Object object : list) {
					IepChatList.Body item = (IepChatList.Body) object;
					map.put(item.id, object);
				}
		}
		else {
			// With no stored conversations, the list is requested from the server instead.
			requestJdChatList();
		}
	}

	public void requestClickInfo(){
		super.requestClick("a_sw_vp");
	}
	public void requestClickProduct(){
		super.requestClick("a_sw_pd");
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.jd_dongdong_sdk_title_left_btn) {
			/** 返回键 ***/
			getActivity().finish();
			InputMethodUtils.hideImm(mMainFragment, v);
		} else if (id == R.id.jd_dongdong_sdk_chat_speek_close) {
			speekModeLl.setVisibility(View.GONE);
		} else if (id == R.id.jd_dongdong_sdk_title_text) {
			/** 客服信息 ***/
			Intent intent = new Intent(getActivity(),
					mMainFragment.waiterIsPop ? PopWaiterInforActivity.class
							: JDWaiterInfoActivity.class);
			if (mMainFragment.waiterIsPop)
				intent.putExtra("waiter", waiter);
			// Request codes 7, 4 and 3 identify which launched screen is returning a result, so
			// they must stay distinct.
			startActivityForResult(intent, 7);
		} else if (id == R.id.jd_dongdong_sdk_title_right_btn
				|| id == R.id.jd_dongdong_sdk_title_msg_num) {
			slideLin.setVisibility(View.VISIBLE);
			startSlideMenuAnimIn(slideLin);
		} else if (id == R.id.jd_dongdong_sdk_bottom_bar_send_btn) {
			sendText(mEditTextContent.getText().toString());
			hideToolPanelUI();
			hideQuickReply();
		} else if (id == R.id.recent_chat) {
			/** 最近联系人 ***/
			super.requestClick("a_sw_r");
			Intent intent = new Intent(getActivity(), ChatListActivity.class);
			intent.putExtra("action", mMainFragment.action);
			// CLEAR_TOP reuses an existing chat list screen, and this screen then finishes itself.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			getActivity().finish();
		} else if (id == R.id.jd_dongdong_sdk_bottom_bar_smily_btn) {
			hideKeyBoard(v);

			hideToolPanelUI();
			hideQuickReply();
			// While the mic is shown, the smiley button switches back to the keyboard instead of
			// opening smileys.
			if (isMicBtnShow) {
				hideMic();
				showKeyBoard();
			} else {
				if (isSmilyShow == false) {
					hideMic();
					showSmileyUI();
				} else {
					hideSmileyUI();
					hideMic();
					showKeyBoard();
				}
			}
		} else if (id == R.id.jd_dongdong_sdk_bottom_bar_tool_btn) {
			hideKeyBoard(v);
			hideSmileyUI();

			hideQuickReply();
			if (isToolShow == false) {
				hideMic();
				showToolPanelUI();
			} else {
				hideToolPanelUI();
			}
		} else if (id == R.id.jd_dongdong_sdk_tool_camera_btn) {
			/** 摄像头 ***/
			super.requestClick("a_sw_p");
			if (FileUtils.hasExternalStorage()) {
				Intent cameraIntent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				Uri uri = FileUtils.createLastCameraUri();
				if (uri != null) {
					cameraIntent.putExtra("return-data", true);
					cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
					// The target path is recorded before launch because the camera may return no
					// data when EXTRA_OUTPUT is set.
					putCameraPhoto(uri.getPath());
					Log.d("ChatFragment", "sendFile + start camera path is ->"
							+ uri.getPath());
					startActivityForResult(cameraIntent,
							4);
				}
			} else {
				showMsg("无SD卡，请插入SD卡后再进行拍照上传");
			}
		} else if (id == R.id.jd_dongdong_sdk_tool_picture_btn) {
			// show gallery pic
			super.requestClick("a_sw_t");
			startActivityForResult(new Intent(getActivity(),
					ActivityPictureGallery.class), 3);
		} else if (id == R.id.jd_dongdong_sdk_tool_mic_btn) {
			/** 语音 ***/
			super.requestClick("a_sw_v");
			hideKeyBoard(v);
			hideToolPanelUI();
			hideSmileyUI();
			hideQuickReply();
			if (!isMicBtnShow) {
				showMic();
			} else {
				hideMic();
			}
		} else if (id == R.id.jd_dongdong_sdk_tool_comment_btn) {
			/** 评价 ***/
			super.requestClick("a_sw_s");
			if (!isCommentDialogShow) {
				commetAdapter.setDefault(0);
				commentDialog.show();
				commentDialog.setCanceledOnTouchOutside(true);
			}
		} else if (id == R.id.jd_dongdong_sdk_comment_ok_btn) {
			commiteCommet();
			commentDialog.dismiss();
		} else if (id == R.id.jd_dongdong_sdk_comment_cancel_btn) {
			commentDialog.dismiss();
		}
	}

	private boolean isOrderLaunched() {
		return mSharedPreferences.getBoolean("orderLaunched", false);
	}

	private boolean isHistoryLaunched() {
		return mSharedPreferences.getBoolean("historyLaunched", false);
	}

	private void setOrderLaunched(boolean isLaunched) {
		// commit() writes synchronously and blocks until the write is done.
		mSharedPreferences.edit().putBoolean("orderLaunched", isLaunched)
				.commit();
	}

	private void setHistoryLaunched(boolean isLaunched) {
		mSharedPreferences.edit().putBoolean("historyLaunched", isLaunched)
				.commit();
	}

	private void commiteCommet() {
		try {
			mTBoEvaluate.uid=setting.mgPin;
			mTBoEvaluate.aid=setting.mgAId;
			if(mMainFragment.waiterIsPop)mTBoEvaluate.waiter=setting.mPopWaiterPin;
			// With no choice made, the first default comment and its score are sent.
			if(TextUtils.isEmpty(commetContent))
				{commetContent=commentContents[0]; commentScore=Integer.parseInt(commentScores[0]);}
			mTBoEvaluate.evaluation=commetContent;
			mTBoEvaluate.score=commentScore;
			mTBoEvaluate.execute();

		}catch(Exception e){Log.e("ChatFragment","Exception: "+e);}
	}

	private void getCommentData() {
		commentList.clear();
		commentContents = this.getResources().getStringArray(
				R.array.default_comment);
		commentScores = this.getResources().getStringArray(
				R.array.default_comment_sroce);
		// The score array is indexed by the content array's length, so it must be at least as
		// long. A non-numeric score throws NumberFormatException.
		int len = commentContents.length;
		for (int i = 0; i < len; i++) {
			CommetAdapter.Comment comeddit = new CommetAdapter.Comment();
			comeddit.checked = false;
			comeddit.content = commentContents[i];
			comeddit.score = Integer.parseInt(commentScores[i]);
			commentList.add(comeddit);
		}
	}

	public void sendText(String strMsg) {
		Log.i("ChatFragment", "sendText() ---> ");
		// This exact text opens the debug monitor and is never sent as a chat message.
		if ("*#*#jdpopsdk#*#*".equals(strMsg)) {/** 调试 ***/
			Intent intentDebug = new Intent(getActivity(),
					ActivityDebugMonitor.class);
			getActivity().startActivity(intentDebug);
		} else {
			String to = mMainFragment.waiterIsPop ? setting.mPopWaiterPin
					: "jdserver.com";
			// Only the pop path can yield null here, so the waiter passed in is used as a
			// fallback.
			if (to == null) {/** 没有指定接收者 ***/
				to = waiter;
			}
			if (TextUtils.isEmpty(to)) {
				showMsg("没有客服哦，请关闭重启");
			} else if (strMsg.length() > 0) {
				/** 聊天消息 ***/
				TcpUpAsk chatUpmsg = (TcpUpAsk) MessageFactory
						.createTcpUpAsk(to, // 发送给谁
								0,
								1,
								strMsg // 消息内容
								);
				chatUpmsg.verForDBorUi.chatMsgType = 0;
				chatUpmsg.verForDBorUi.msg_state = 1;
				mEditTextContent.setText("");
				// The draft for this conversation is cleared once the text is taken from the input
				// box.
				setting.db().deleteDraftChatMsg(mPin, to,
						3);

				// When offline, the message is not sent. It is still stored and shown with send
				// state 2.
				if (!JdImSdkWrapper.isNetworkAvailable(getActivity())) {
					/** 网络不可用 ***/
					showMsg("网络连接不可用，请稍候再试...");
					chatUpmsg.verForDBorUi.msg_send_state = 2;
				} else {
					/** 网络可用 ***/
					chatUpmsg.verForDBorUi.msg_send_state = 4;
					/** 发消息 ***/
					setting.getServiceMgr().sendMessage(chatUpmsg);
					// Message 5 is cleared and rescheduled, so only one 10-second timeout is
					// pending, restarted by each send.
					mHandler.removeMessages(5);
					mHandler.sendEmptyMessageDelayed(
							5, 10 * 1000);
				}

				// The message is saved and appended in both the online and offline cases.
				setting.db().saveChatMsg(chatUpmsg.from, chatUpmsg);
				/** 添加消息并滚动 ***/
				mChatAdapter.addEntity(chatUpmsg);
				mChatListView.getRefreshableView().setSelection(
						mChatAdapter.getCount() - 1);
			}
		}
	}
}

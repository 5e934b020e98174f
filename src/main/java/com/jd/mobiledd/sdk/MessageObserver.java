/*
 * Receives broadcast intents that carry an IM packet under the "jd_im_sdk_packet_key" extra and
 * dispatches received packets by their type string. Incoming chat answers are processed as a task
 * on DBTaskExecutor. The task sends a confirmation unless the message id is already stored, then
 * updates the chat list entry, and raises a notification when the app is not in the foreground.
 * Notifications are built on the executor thread and passed through a main-looper Handler, so
 * Notifier is called on the main thread. Received packets that get through the type dispatch, and
 * sent packets, are also posted to the event bus.
 */
package com.jd.mobiledd.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.jd.mobiledd.sdk.ThreadPool.DBTaskExecutor;
import com.jd.mobiledd.sdk.core.Notifier;
import com.jd.mobiledd.sdk.core.ServiceManager;
import com.jd.mobiledd.sdk.db.ProtocolConvertBeanUtils;
import com.jd.mobiledd.sdk.db.bean.ChatMessage;
import com.jd.mobiledd.sdk.db.bean.LastMessage;
import com.jd.mobiledd.sdk.db.dao.ChatMessageDao;
import com.jd.mobiledd.sdk.db.dao.LastMessageDao;
import com.jd.mobiledd.sdk.http.RequestUserInfo;
import com.jd.mobiledd.sdk.http.protocol.TBoUpLoadExce;
import com.jd.mobiledd.sdk.message.BaseMessage;
import com.jd.mobiledd.sdk.message.BaseUpMessage;
import com.jd.mobiledd.sdk.message.EnumMessageDirection;
import com.jd.mobiledd.sdk.message.EnumMessageSendStatus;
import com.jd.mobiledd.sdk.message.MessageFactory;
import com.jd.mobiledd.sdk.message.receive.TcpDownAnswer;
import com.jd.mobiledd.sdk.message.receive.TcpDownChatError;
import com.jd.mobiledd.sdk.message.receive.TcpDownFailure;
import com.jd.mobiledd.sdk.ui.AppSetting;
import com.jd.mobiledd.sdk.utils.ActivityManagerUtil;
import com.jd.mobiledd.sdk.utils.DateUtils;
import com.jd.mobiledd.sdk.utils.DialogFactory;
import com.jd.mobiledd.sdk.utils.EventBusUtils;
import com.jd.mobiledd.sdk.utils.Log;

import java.io.Serializable;

/**
 * 接收消息包的收发广播，按消息类型分发处理，并在后台时生成通知
 */
public class MessageObserver extends BroadcastReceiver {

	private final static String TAG = MessageObserver.class.getSimpleName();
	/**
	 * The dialog is kept in a field so that the click listener created inside the UI runnable can
	 * dismiss that same dialog. Each kick-out message overwrites it.
	 */
	private Dialog mDialog;

	public MessageObserver() {
	}

	@Override
	public void onReceive(final Context context, Intent intent) {
		if (intent != null
				&& intent.getExtras() != null
				&& intent.getExtras().getSerializable(
						"jd_im_sdk_packet_key") != null) {
			String action = intent.getAction();
			Log.d(TAG, "MessageObserver() ->onReceive() >>> action is = " + action);
			if ("jd.im.sdk.packet.receive.daojia".equals(action)) {
				Log.d(TAG, "MessageObserver() ->onReceive() >>><<< ACTION_BROADCAST_PACKET_RECEIVE ");
				Serializable serializable = intent.getExtras().getSerializable("jd_im_sdk_packet_key");
				if(serializable instanceof BaseMessage) {
					final BaseMessage packet = (BaseMessage) serializable;
					Log.d(TAG, "MessageObserver() ->onReceive() >>> message is =" + packet.toString());
					// A packet with an empty type is dropped before dispatch, so it is never
					// posted to the event bus either.
					if (TextUtils.isEmpty(packet.type)) {
						return;
					}
					Log.d(TAG, "MessageObserver() ->.processPacket()..."
							+ packet.toString());

					// =========================================
					// 第一层处理
					// =========================================

					// TCP登录成功，转换认证数据并请求用户信息
					if ("auth_result".equals(packet.type)) {
						Log.d(TAG, "MessageObserver() ->onReceive() >>> m_auth = "+ packet);
						// Both steps run in one task, so the user request starts only after
						// convertAuthData has returned.
						DBTaskExecutor.getInstance().execute(new Runnable() {
									@Override
									public void run() {
										ProtocolConvertBeanUtils
												.convertAuthData(packet);
										RequestUserInfo.getInst()
												.requestUser();
									}
								});

					} else if (packet.type.equals("chat_message")
							&& packet instanceof TcpDownAnswer && packet.mid > 0) {
						// Only TcpDownAnswer packets with a positive mid reach this task. Other
						// "chat_message" packets go straight on to the event bus post.
						DBTaskExecutor.getInstance().execute(new Runnable() {
									@Override
									public void run() {
										try {
											// The duplicate check is keyed by the own pin, the
											// sender pin and mid. For a repeat, the whole task
											// returns, so no confirmation is sent and the chat
											// list is not updated.
											boolean isRepeat = ChatMessageDao
													.getInst().IsRepeatedMsg(
															UserInfo.getInst().mPin,
															packet.from.pin,
															packet.mid);
											if (isRepeat) {
												return;
											}
											ServiceManager.getInst()
													.sendMessage(
															MessageFactory
																	.creatConfirmMsg(packet));

										} catch (Exception e) {
											// A failure in the duplicate check or in sending the
											// confirmation is reported and logged, but the
											// conversion below still runs.
											TBoUpLoadExce.getInstance().upLoadExce("chat_message", "2", 
													"tcp", ((TcpDownAnswer)packet).toString(), true, true);
											Log.d(TAG, " ------ 发送回执失败 ------ ");
											e.printStackTrace();

										}

										try {
										   // 转换聊天消息
											ChatMessage chatMsg = ProtocolConvertBeanUtils
													.handleTcpDownAnswer(packet);
											if (chatMsg != null) {
												// For text messages the chat list preview is the
												// body content. For every other type it is the body
												// url. Both store a long time derived from datetime
												// and the success status.
												if ("text".equals(((TcpDownAnswer) packet).body.type)) {
													LastMessageDao.getInst().updateChatListItemMsg(
															UserInfo.getInst().mPin,
															((TcpDownAnswer) packet).body.chatinfo.venderId,
															DateUtils.dateToLong(packet.datetime),
															((TcpDownAnswer) packet).body.content,
															((TcpDownAnswer) packet).body.type,EnumMessageSendStatus.MSG_SUCCESS.value());
												} else {
													LastMessageDao.getInst().updateChatListItemMsg(
															UserInfo.getInst().mPin,
															((TcpDownAnswer) packet).body.chatinfo.venderId,
															DateUtils.dateToLong(packet.datetime),
															((TcpDownAnswer) packet).body.url,
															((TcpDownAnswer) packet).body.type,EnumMessageSendStatus.MSG_SUCCESS.value());
												}
												
												// In the background, the vender's chat list item is
												// also updated with flag value 1.
												if (!ActivityManagerUtil.getInstance().isForeground())
												{
													LastMessageDao.getInst(). updateChatListItemIsShow(
															UserInfo.getInst().mPin, ((TcpDownAnswer) packet).body.chatinfo.venderId,1);
												}
												
												 //后台运行生成通知栏
												if (!ActivityManagerUtil.getInstance().isForeground()&& 
													chatMsg.msg_direction == EnumMessageDirection.RECEIVER)
												  {
												    // A notification is raised only in the background
												    // and only for converted messages whose direction is
												    // RECEIVER. Messages in other directions still
												    // update the chat list.
												    onHandleNotification(packet);
												  }
											}

										} catch (Exception e) {
											// A conversion failure is reported with the same
											// arguments as a confirmation failure, but logged as
											// an error.
											TBoUpLoadExce.getInstance().upLoadExce("chat_message", "2", 
													"tcp", ((TcpDownAnswer)packet).toString(), true, true);
											Log.e(TAG,"MessageObserver() ->转换聊天消息失败：" + e.toString());
										}
									}
								});

					} else if (packet.type.equals("ack")) {

					} else if (packet.type.equals("chat_invite_evaluate")) {

						DBTaskExecutor.getInstance().execute(new Runnable() {
									@Override
									public void run() {
										BaseMessage chatInviteEvaluteMessage = null;
										chatInviteEvaluteMessage = ProtocolConvertBeanUtils
												.handleTcpDownChatInviteEvaluate(
														context, packet);
										try {
											// Any exception from posting is caught, so the
											// executor task ends quietly. The post happens even if
											// conversion returned null.
											EventBusUtils
													.postEvent(chatInviteEvaluteMessage);

		
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								});

					}

					// =========================================
					// 第二层处理
					// =========================================
					else if (packet.type.equals("server_msg")) {
						// 服务返回ChatError失败的消息，5：用户在其他终端登录，关闭页面并弹框通知需要重新登录
						final TcpDownChatError msgFailure = (TcpDownChatError) packet;
						if (msgFailure != null && msgFailure.body != null) {
							Log.i(TAG, "MessageObserver() ->onReceive(),服务返回ChatError失败的消息: "
									+ msgFailure);
		
							int kicktype = msgFailure.body.code;

							if (5 == kicktype) {// 用户在其他终端登录，关闭页面
								
								// In the foreground the user sees a dialog, and activities are
								// finished only when they tap OK. In the background all activities
								// are finished immediately.
								if(ActivityManagerUtil.getInstance().isForeground())
								{
									final Activity curruntActivity = ActivityManagerUtil.getInstance().currentActivity();
									if (curruntActivity != null)
									{
										// The dialog is built and shown on the UI thread of the
										// current activity. If there is no current activity,
										// nothing is shown.
										curruntActivity.runOnUiThread(new Runnable() {
											@Override
											public void run() {
												String mString;
												// Text sent by the server is preferred. A fixed
												// message is used when it is empty.
												if(!TextUtils.isEmpty(msgFailure.body.msgtext))
												{
													mString = msgFailure.body.msgtext;
												}else
												{
													mString ="您的账户已在其它终端登录，请重新登录";
												}
												mDialog = DialogFactory.createDialogWithStyle1(curruntActivity,mString, curruntActivity.getString(R.string.jd_dd_ok), new View.OnClickListener()
												{
													@Override
													public void onClick(View v) 
													{
														
														try
														{
															mDialog.dismiss();
															ActivityManagerUtil.getInstance().finishAllActivity();
														}catch (Exception e)
														{
															e.printStackTrace();
														}
													
													}
												});
												mDialog.show();
		
											}
										});
									}
								} else 
								{
									ActivityManagerUtil.getInstance().finishAllActivity();
									
								}
								
								// This runs right away on both paths, before the user taps the
								// dialog, because the dialog runnable is only queued to the UI
								// thread.
								JdImSdkWrapper.quitForKickOut();
		
							}
		
						}
		
					} else if (packet.type.equals("failure")) {
						TcpDownFailure msgFailure = (TcpDownFailure) packet;
		
						if (msgFailure.body != null) {
		
							String code = msgFailure.body.code;
		
							// Only codes "110" and "111" trigger sendOrder(3). Other failure codes
							// only reach the event bus post.
							if ("110".equals(code) || "111".equals(code)) {
		
								ServiceManager.getInst().sendOrder(3);
		
							}
		
						}
		
					} else if (packet.type.equals("chat_message_result")) {// 服务端保存服务端返回结果成功
						// The result packet and the guide packet both pass their packet id to
						// sendMsgOut with the same first argument.
						ServiceManager.getInst().sendMsgOut(4, packet.id);

					} else if (packet.type.equals("chat_guide")) {// 后台引导
						ServiceManager.getInst().sendMsgOut(4, packet.id);

					}
		
					// This post happens once the type-specific step returns. For chat, auth and
					// evaluate packets that step only queues work on the executor, so subscribers
					// may receive the packet before the database updates are done.
					try {
						EventBusUtils.postEvent(packet);
					} catch (Exception e) {
						e.printStackTrace();
					}
		
				}else {
					Log.d(TAG, "MessageObserver() ->onReceive() >>> message is incorrect, "
							+ "message is = "+serializable.toString());
				}
			}
			else if ("jd.im.sdk.packet.send.dajia".equals(action)) {
				// 消息(已经)发送出去
				Log.d(TAG, "MessageObserver() ->onReceive() >>><<< ACTION_BROADCAST_PACKET_SEND ");

				// The send action reads the same key through getSerializableExtra. A null value is
				// skipped.
				BaseUpMessage message = (BaseUpMessage) intent.getSerializableExtra("jd_im_sdk_packet_key");
				if(message!=null){
					try {
						EventBusUtils.postEvent(message);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} 

		}

	}
	
	 /**
     * 收到新消息时按设置生成通知
     */
	protected void onHandleNotification(BaseMessage message)
	{
		// Runs on the executor thread. A show-incoming flag of 1 enables notifications at all. The
		// unread count is read once, and nothing is shown when it is zero or less. A detail flag
		// of 1 shows per-message content; otherwise a summary carrying the unread count is shown.
		int isDisNew = AppSetting.getInst().getShowIncomingMsgFlag();
		if(isDisNew == 1){//是否需要显示通知		
			int isDisMore = AppSetting.getInst().getShowMsgDetailFlag();
			int unReadNum = ChatMessageDao.getInst().getUnreadChatMsgNumber(UserInfo.getInst().mPin);
			if(isDisMore == 1)
			{//是否显示通知内容 1-显示 0-不显示
				
					if(unReadNum > 0)
					{
						LastMessage cr = null;
						String content = "";
						// The cast holds for calls from onReceive, which only passes TcpDownAnswer
						// packets.
						TcpDownAnswer twotMessage = (TcpDownAnswer) message;
						cr =(LastMessage) JdImSdkWrapper.findChatListItem(twotMessage.body.chatinfo.venderId);
						content = twotMessage.body.content;
						
						// Known non-text types are replaced by fixed labels. An unlisted type
						// keeps the raw body content. For example, type "voice" gives the voice
						// label, while "text" keeps the body content.
						if(!"text".equals(twotMessage.body.type))
						{
							if("image".equals(twotMessage.body.type))
							{
								content = "图片";
							}else if("voice".equals(twotMessage.body.type))
							{
								content = "语音";
							}else if("eva".equals(twotMessage.body.type))
							{
								content = "邀评";
							}else if("link".equals(twotMessage.body.type))
							{
								content = "链接";
							}else if("file".equals(twotMessage.body.type))
							{
								content = "文件";
							}
								
						}
						
						Notifier.EntityNotification enNotify = new Notifier.EntityNotification();
						enNotify.venderId = twotMessage.body.chatinfo.venderId;
						// When the chat list item exists, the title is its vender name, falling
						// back to the vender id when the name is empty, and its avatar becomes the
						// url. Without an item, a fixed title and an empty url are used.
						if(cr != null)
						{
							if(!TextUtils.isEmpty(cr.venderName))
							{
								enNotify.title   = cr.venderName;
							}else
							{
								enNotify.title   = cr.venderId;
							}
							enNotify.message = content;
							enNotify.url  = cr.avatar;
							enNotify.count = 1;
							enNotify.time =  message.datetime;
							sendNotification(enNotify);
							
						}else
						{
							enNotify.title   ="京东到家";
							enNotify.message = content;
							enNotify.url  = "";
							enNotify.count = 1;
							enNotify.time = message.datetime;
							sendNotification(enNotify);
						}
					}
			}else
			{
				if(unReadNum > 0)
				{
					Notifier.EntityNotification enNotify = new Notifier.EntityNotification();
					enNotify.title   = "京东到家";
					// With three unread messages the text reads as receiving 3 new messages. In
					// this summary mode, count is 0 instead of 1.
					enNotify.message = "收到"+unReadNum+"条新消息";
					enNotify.url  = "";
					enNotify.count = 0;
					enNotify.time = message.datetime;
					enNotify.venderId = ((TcpDownAnswer) message).body.chatinfo.venderId;
					sendNotification(enNotify);
					
				}

			}
		}
		
	}
	
	
	private void sendNotification(Notifier.EntityNotification enNotify)
	{
		// Sending with what set to 1 hands the notification to the main-looper handler below.
		Message message = handler.obtainMessage();
		message.what = 1;
		message.obj = enNotify;
		handler.sendMessage(message);
	}
	

	 // 在主线程中显示通知
	 public  Handler handler = new Handler(Looper.getMainLooper())
	  {
	      // Only messages with what equal to 1 and a non-null obj are handled. Notifier receives
	      // the title, message, time, the current pin and the vender id. The url and count fields
	      // are not passed on.
	      @Override
	      public void handleMessage(Message msg) 
	      {
	    	  if((msg.what == 1) && (msg.obj != null))
			  {
	    		
	    		  Notifier.EntityNotification entityNotification = (Notifier.EntityNotification) msg.obj;
	    		  if(entityNotification != null)
	    		  {
	    			  Notifier.getInst().notify(entityNotification.title, entityNotification.message, entityNotification.time, UserInfo.getInst().mPin,entityNotification.venderId);
	    		  }
	    			   	  
			  }
	          
	      }
	  };

}

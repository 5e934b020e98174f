/*
 * Routes IM packets that arrive as broadcasts to registered in-app listeners. onReceive picks a
 * handler by intent action, and each handler takes the BaseMessage from the intent's Serializable
 * extra. Sent packets are forwarded to listeners as they are, but received packets are filtered by
 * their type string. An "m_auth" packet is not forwarded; its aid is stored in the shared
 * ForegroundAppSetting instance instead. Listeners are added and removed through the
 * regist/unregist methods, and each listener's failure is isolated from the others.
 */
package com.jd.mobiledd.sdk.foreground;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jd.mobiledd.sdk.http.protocol.TBoShowJd;
import com.jd.mobiledd.sdk.message.BaseMessage;
import com.jd.mobiledd.sdk.message.receive.TcpDownAuth;
import com.jd.mobiledd.sdk.utils.DateUtils;
import com.jd.mobiledd.sdk.utils.Log;

import java.io.Serializable;
import java.util.concurrent.CopyOnWriteArrayList;

public class ForegroundPacketListenerBroadcast extends BroadcastReceiver {

	private final static String TAG = "ForegroundPacketListenerBroadcast";
	/**
	 * Copy-on-write list: dispatch iterates a snapshot, so a listener that registers or
	 * unregisters from inside onHandlePacketMsg does not disturb the loop in progress.
	 */
	private CopyOnWriteArrayList<ForegroundPacketBroadcastListener> mPacketLIsteners = new CopyOnWriteArrayList<ForegroundPacketBroadcastListener>();
	
	public ForegroundPacketListenerBroadcast() {
		Log.i(TAG, "ForegroundPacketListenerBroadcast()------>");
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		Log.d(TAG, "ForegroundPacketListenerBroadcast.onReceive()...action is=" + action);
		// Only these two action strings are handled; any other action is logged and ignored.
		if ("jd.im.sdk.packet.receive".equals(action)) {
			handleReceivePacket(context, intent);
		} else if("jd.im.sdk.packet.send".equals(action)){
			handleSendPacket(context, intent);
		}
	}
	
	private void handleSendPacket(Context context, Intent intent) {
		if(intent != null){
			BaseMessage mesage = null;
			final Serializable object = intent.getExtras().getSerializable("jd_im_sdk_packet_key");
			// Anything that is not a BaseMessage, including a missing extra, is logged and
			// dropped.
			if(object instanceof BaseMessage){
				Log.d(TAG, "ForegroundPacketListenerBroadcast.onSend mesage is:"+((BaseMessage)object).toString());
				mesage = (BaseMessage)object;
				// 只做分发数据
				try{
					// The send path dispatches every BaseMessage without looking at its type.
					dispatcherMessage(mesage);
				}catch(Exception e){
					Log.e(TAG, "ForegroundPacketListenerBroadcast.onSend error: " + e.getMessage());
				}
			}else{
				Log.e(TAG, "ForegroundPacketListenerBroadcast.onSend mesage is error : "+object);
			}
		}
	}

	private void handleReceivePacket(Context context, Intent intent) {
		if(intent != null){
			BaseMessage message = null;
			TcpDownAuth authResultMessage = null;
			final Serializable object = intent.getExtras().getSerializable("jd_im_sdk_packet_key");
			if(object instanceof BaseMessage){
				Log.d(TAG, "ForegroundPacketListenerBroadcast.onReceive mesage is ====" + ((BaseMessage)object).toString());
				// One try covers the whole type chain, so a failed TcpDownAuth cast or a null type
				// logs the error and drops the packet.
				try{
				message = (BaseMessage)object;
				// 认证结果
				if(message.type.equals("m_auth")){
					// The auth result is stored rather than dispatched; BaseFragment.requestClick
					// later reads mgAId from the same settings instance.
					authResultMessage = (TcpDownAuth)message;
					ForegroundAppSetting.getInst().mgAId = authResultMessage.aid;
				} 
				// 收到Answer消息
					else if (message.type
						.equals("m_answer")) {
					Log.i(TAG,
							"ForegroundBackgroundProtocol.MESSAGE_DOWN_ANSWER   ServerTime="
									+ DateUtils.getServerTime());
					Log.w(TAG, "dispatcherMessage() ---> m_answer:" + message);
					// An answer is forwarded when TBoShowJd.isShowJd is null, empty, or exactly
					// "1". Any other value, for example "0", drops the answer silently.
					if (TextUtils.isEmpty(TBoShowJd.isShowJd)) {
						dispatcherMessage(message);
					} else {
						if (TBoShowJd.isShowJd.equals("1")) {
							dispatcherMessage(message);
						}
					}
				}
					// 收到chat_error消息
					else if (message.type
						.equals("m_chat_error")) {
					Log.i(TAG,
							"ForegroundBackgroundProtocol.MESSAGE_DOWN_CHATERROR   ServerTime="
									+ DateUtils.getServerTime());
					Log.w(TAG, "dispatcherMessage() ---> m_chat_error:" + message);

					dispatcherMessage(message);
				}
				// 收到ask_result消息
					else if (message.type
						.equals("m_ask_result")) {
					Log.i(TAG,
							"ForegroundBackgroundProtocol.MESSAGE_DOWN_ASK_RESULT   ServerTime="
									+ DateUtils.getServerTime());
					Log.w(TAG, "dispatcherMessage() ---> m_ask_result:" + message);

					dispatcherMessage(message);
				}
				// 收到seller answer消息
					else if (message.type
						.equals("m_answer_seller")) {
					Log.i(TAG,
							"ForegroundBackgroundProtocol.MESSAGE_DOWN_ASK_RESULT   ServerTime="
									+ DateUtils.getServerTime());
					Log.w(TAG, "dispatcherMessage() ---> m_answer_seller:" + message);
					dispatcherMessage(message);
				}
				// 收到seller ask_result消息
					else if (message.type
						.equals("m_ask_seller_result")) {
					Log.i(TAG,
							"ForegroundBackgroundProtocol.MESSAGE_DOWN_ASK_RESULT   ServerTime="
									+ DateUtils.getServerTime());
					Log.w(TAG, "dispatcherMessage() ---> m_ask_seller_result:" + message);
					dispatcherMessage(message);
				}
				// 收到WAITER SATUS消息
					else if (message.type
						.equals("m_waiter_status")) {
					Log.i(TAG,
							"ForegroundBackgroundProtocol.MESSAGE_DOWN_WAITER_SATUS   ServerTime="
									+ DateUtils.getServerTime());
					Log.w(TAG, "dispatcherMessage() ---> m_waiter_satus:" + message);
					dispatcherMessage(message);
				} // 收到WAITER SWITCH消息
					else if (message.type
						.equals("m_waiter_switch")) {
					Log.i(TAG,
							"ForegroundBackgroundProtocol.MESSAGE_DOWN_WAITER_SWITCH   ServerTime="
									+ DateUtils.getServerTime());
					Log.w(TAG, "dispatcherMessage() ---> m_waiter_satus:" + message);

					dispatcherMessage(message);
				}
				}catch(Exception e){
					Log.e(TAG, "ForegroundPacketListenerBroadcast.onReceive异常: " + e.getMessage());
				}
			}
			else {
				Log.e(TAG,
						"ForegroundPacketListenerBroadcast.onReceive mesage is error : "
								+ object);
			}
		}
	}
	
	/**
	 * Null messages are ignored. Listeners are called in registration order, and an exception from
	 * one is logged so the rest still receive the message.
	 */
	public void dispatcherMessage(final BaseMessage message) {
		if (message != null) {

			for(ForegroundPacketBroadcastListener hlr : mPacketLIsteners) {
				Log.w(TAG, "dispatcherMessage(), hlr: "+hlr.toString());
				try {
					hlr.onHandlePacketMsg(message);
				} catch (Exception e) {
					Log.e(TAG, "dispatcherMessage() listener error: " + e.getMessage());
				}
			}
		}
	}
	
	public void registForegroundPacketListener(ForegroundPacketBroadcastListener packetListener) {
		Log.w(TAG, "registForegroundPacketListener() --->,  messageHandler: "+packetListener);
		// Null and duplicate listeners are skipped, so a listener registered twice still receives
		// each message only once.
		if(packetListener != null && !mPacketLIsteners.contains(packetListener)) {
			try {
				mPacketLIsteners.add(packetListener);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public void unregistForegroundPacketListener(ForegroundPacketBroadcastListener packetListener) {
		Log.w(TAG, "unregistForegroundPacketListener() --->,  messageHandler: "+packetListener);
		// Removing an unknown or null listener does nothing.
		if(packetListener != null && mPacketLIsteners.contains(packetListener)) {
			try {
				mPacketLIsteners.remove(packetListener);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}

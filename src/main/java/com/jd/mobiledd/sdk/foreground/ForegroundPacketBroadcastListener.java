package com.jd.mobiledd.sdk.foreground;

import com.jd.mobiledd.sdk.message.BaseMessage;

/**
 * 前台界面接收消息包的监听者，由 ForegroundPacketListenerBroadcast 分发收到/发出的消息。
 */
public interface ForegroundPacketBroadcastListener {

	void onHandlePacketMsg(BaseMessage packet);
}

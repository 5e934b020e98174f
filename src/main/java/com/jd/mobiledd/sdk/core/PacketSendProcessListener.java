/*
 * For each outgoing socket string, converts it to a BaseUpMessage and broadcasts it under
 * "jd.im.sdk.packet.send.dajia", the action NotificationService.processTimeoutMsg also uses for
 * failed sends. When ProtocolRecorder.record is on, the raw text is also saved to a file.
 */
package com.jd.mobiledd.sdk.core;

import android.content.Intent;

import com.jd.mobiledd.sdk.core.net.IPacketListener;
import com.jd.mobiledd.sdk.message.BaseUpMessage;
import com.jd.mobiledd.sdk.message.MessageFactory;
import com.jd.mobiledd.sdk.monitor.ProtocolRecorder;
import com.jd.mobiledd.sdk.utils.Log;

/**
 *
 * 消息发送转发器
 * <li>将发送的报文转换为BaseUpMessage实体</li>
 * <li>将消息透传出去</li>
 * <li>按需记录报文</li>
 */
public class PacketSendProcessListener implements IPacketListener {
    private static final String TAG = PacketSendProcessListener.class.getSimpleName();

    private final NetCoreManager mNetCoreMgr;

    public PacketSendProcessListener(NetCoreManager netCoreManager) {
        this.mNetCoreMgr = netCoreManager;
    }

    @Override
    public void processPacket(String packet) {
        Log.d(TAG, "PacketSendProcessListener() ->processPacket(String packet) >>> packet = "+packet.toString());
        //初始化发送的报文数据
        BaseUpMessage pMsg = null;
        try{
            // A parse error or a ClassCastException is caught and printed, leaving pMsg null; the
            // broadcast below is still sent, carrying null.
            pMsg = (BaseUpMessage)MessageFactory.toSocketUpMessage(packet);
        }catch(Exception e){
            e.printStackTrace();
        }
        Intent intent = new Intent("jd.im.sdk.packet.send.dajia");
        intent.putExtra("jd_im_sdk_packet_key", pMsg);
        mNetCoreMgr.getNotificationService().sendBroadcast(intent);
        //记录会话
        if (ProtocolRecorder.record){
            ProtocolRecorder.save(ProtocolRecorder.formatUpFileName(),packet);
        }
    }
}

/*
 * Receives each incoming socket string, parses it into a BaseMessage with MessageFactory, and
 * rebroadcasts it under the "jd.im.sdk.packet.receive.daojia" action with the
 * "jd_im_sdk_packet_key" extra. A "failure" message with code "111" first sets the service's auth
 * status to -1. A packet that parses to nothing is reported raw through TBoUpLoadExce; a null
 * packet is ignored.
 */
package com.jd.mobiledd.sdk.core;

import android.content.Intent;

import com.jd.mobiledd.sdk.core.net.IPacketListener;
import com.jd.mobiledd.sdk.http.protocol.TBoUpLoadExce;
import com.jd.mobiledd.sdk.message.BaseMessage;
import com.jd.mobiledd.sdk.message.MessageFactory;
import com.jd.mobiledd.sdk.message.receive.TcpDownFailure;
import com.jd.mobiledd.sdk.utils.Log;

/**
 * 消息接收转发器
 * <li>接收socket消息并转换为BaseMessage实体</li>
 * <li>将消息通过广播透传出去</li>
 */
public class PacketRecvProcessListener implements IPacketListener {
    private static final String TAG = PacketRecvProcessListener.class.getSimpleName();

    private final NetCoreManager mNetCoreMgr;

    public PacketRecvProcessListener(NetCoreManager netCoreManager) {
        this.mNetCoreMgr = netCoreManager;
    }

    @Override
    public void processPacket(String packet) {
        BaseMessage pMsg = null;
        if (null != packet) {
            try {
                //初始化接收到的报文数据
                pMsg = MessageFactory.toSocketDownMessage(packet);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (null != pMsg){
                // A "failure" type is cast to TcpDownFailure, so MessageFactory must return that
                // class for this type.
                if (pMsg.type.equals("failure")) {
                    Log.d(TAG, "processPacket(String message) >>> set auth empty");
                    TcpDownFailure msgFailure = ((TcpDownFailure) pMsg);
                    // 鉴权失败时设置鉴权状态
                    if (msgFailure.body != null && msgFailure.body.code.equals("111")) {
                        mNetCoreMgr.getNotificationService().setAuthStatus(-1);
                    }
                }
                Intent intent = new Intent("jd.im.sdk.packet.receive.daojia");
                intent.putExtra("jd_im_sdk_packet_key", pMsg);
                mNetCoreMgr.getNotificationService().sendBroadcast(intent);
            } else {
                // The raw packet text is sent as the report's detail field.
                TBoUpLoadExce.getInstance().upLoadExce(TAG, "2", "TCP", packet, false, false);
            }
        }
    }
}

package com.jd.mobiledd.sdk.db.bean;

import com.jd.mobiledd.sdk.http.protocol.TBitmapUploader;
import com.jd.mobiledd.sdk.message.BaseMessage;
import com.jd.mobiledd.sdk.message.EnumMessageDirection;
import com.jd.mobiledd.sdk.message.EnumMessageReadStatus;
import com.jd.mobiledd.sdk.message.EnumMessageSendStatus;
import com.jd.mobiledd.sdk.message.TcpChatMessageBody;
import com.jd.mobiledd.sdk.message.iep.receive.IepGetProduct;
import com.jd.mobiledd.sdk.message.iep.receive.IepOrderList;
import com.jd.mobiledd.sdk.message.receive.TcpDownChatGuide;
import com.jd.mobiledd.sdk.message.receive.TcpDownChatMessageResult;

import java.util.ArrayList;

/**
 * 本地保存和展示的一条聊天消息（聊天消息表的一行）。
 */
public class ChatMessage extends BaseMessage {

    private static final long serialVersionUID = 1L;

    public TcpChatMessageBody body;
    public EnumMessageDirection msg_direction = EnumMessageDirection.SEND;
    public EnumMessageReadStatus messageReadStatus = EnumMessageReadStatus.UNREAD;
    public EnumMessageSendStatus messageSendStatus = EnumMessageSendStatus.MSG_SENDING;
    /** 缩略图的本地路径 */
    public String thumbnailPath;
    /** 本地文件（图片、语音）路径 */
    public String file_path;
    /** 评价结果文案 */
    public String eva_result;
    public String eva_result_status;
    /** 评价档位 */
    public int eva_pos;
    /** 语音是否正在播放（只在界面中使用） */
    public transient boolean isAudioPlaying;
    /** 图片/语音的上传任务，重发时沿用 */
    public transient TBitmapUploader bitmapUploader;
    /** 商品卡片 */
    public IepGetProduct.Body mgProductBody;
    /** 订单卡片 */
    public IepOrderList.Body mIepOrderListBody;
    /** 技能组引导 */
    public ArrayList<TcpDownChatGuide.Body.Data> skillList;
    /** 认证链接消息 */
    public TcpDownChatMessageResult.Body.Data identifyBody;

    @Override
    public String toString() {
        return "ChatMessage [" + super.toString() + ", body=" + body + ", msg_direction=" + msg_direction
                + ", messageReadStatus=" + messageReadStatus + ", messageSendStatus=" + messageSendStatus
                + ", file_path=" + file_path + "]";
    }
}

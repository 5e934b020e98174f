/*
 * Applies incoming TCP packets to local state and converts between wire messages and stored
 * ChatMessage rows. An auth result updates the in-memory aid, the stored user, the saved pin and
 * the server clock. Received answers and evaluation invites are converted, marked successful and
 * unread, and saved under the current pin. Acks record the server id for a local message. DBHelper
 * also uses the three convert methods, both when saving messages and when rebuilding old-style
 * messages from rows. Required fields that are missing are reported through TBoUpLoadExce instead
 * of raising an error.
 */
package com.jd.mobiledd.sdk.db;

import android.content.Context;
import android.text.TextUtils;

import com.jd.mobiledd.sdk.R;
import com.jd.mobiledd.sdk.UserInfo;
import com.jd.mobiledd.sdk.db.bean.ChatMessage;
import com.jd.mobiledd.sdk.db.dao.ChatMessageDao;
import com.jd.mobiledd.sdk.db.dao.UserDao;
import com.jd.mobiledd.sdk.http.protocol.TBoUpLoadExce;
import com.jd.mobiledd.sdk.message.BaseMessage;
import com.jd.mobiledd.sdk.message.EnumMessageDirection;
import com.jd.mobiledd.sdk.message.EnumMessageReadStatus;
import com.jd.mobiledd.sdk.message.EnumMessageSendStatus;
import com.jd.mobiledd.sdk.message.MessageFactory;
import com.jd.mobiledd.sdk.message.iep.receive.IepGetProduct;
import com.jd.mobiledd.sdk.message.receive.TcpDownAck;
import com.jd.mobiledd.sdk.message.receive.TcpDownAnswer;
import com.jd.mobiledd.sdk.message.receive.TcpDownAuth;
import com.jd.mobiledd.sdk.message.receive.TcpDownChatInviteEvaluate;
import com.jd.mobiledd.sdk.message.request.TcpUpAsk;
import com.jd.mobiledd.sdk.utils.DateUtils;
import com.jd.mobiledd.sdk.utils.Log;
import com.jd.mobiledd.sdk.utils.SharePreferenceUtil;

public class ProtocolConvertBeanUtils {

    private static final String TAG = ProtocolConvertBeanUtils.class.getSimpleName();

    /**
     * The packet must be a TcpDownAuth with a non-null to. The aid is stored even when empty, and
     * only then reported.
     */
    public static void convertAuthData(BaseMessage packet) {
        TcpDownAuth authResultMessage = (TcpDownAuth) packet;
        UserInfo.getInst().mAid = authResultMessage.aid;
        UserDao.getInst().updateUserAid(UserInfo.getInst().mPin, authResultMessage.aid);
        SharePreferenceUtil.getInstance().commitString("pin", authResultMessage.to.pin);
        DateUtils.synchrosizedServerTime(authResultMessage.datetime);

        if (TextUtils.isEmpty(authResultMessage.aid)) {
            Log.d(TAG, " ------ aid is null ------ ");
            TBoUpLoadExce.getInstance().upLoadExce("auth_result", "2",
                    "tcp", "aid is null", true, true);
        }
    }

    /**
     * 接收到的聊天消息，需要保存消息到数据库，然后传递给会话界面展示
     */
    public static ChatMessage handleTcpDownAnswer(BaseMessage packet) {
        ChatMessage chatMessage = null;
        try {
            TcpDownAnswer tcpDownAnswer = (TcpDownAnswer) packet;
            // body and body.type must be non-null. Text needs content and image needs url; other
            // types are not checked. Any exception, including a failed cast, is caught below and
            // gives null.
            if (tcpDownAnswer.body.type.equals("text")) {
                if (tcpDownAnswer.body.content == null) {
                    TBoUpLoadExce.getInstance().upLoadExce("chat_message", "2",
                            "tcp", "content is null", true, true);
                    return chatMessage;
                }
            } else if (tcpDownAnswer.body.type.equals("image")) {
                if (tcpDownAnswer.body.url == null) {
                    TBoUpLoadExce.getInstance().upLoadExce("chat_message", "2",
                            "tcp", "url is null", true, true);
                    return chatMessage;
                }
            }

            chatMessage = convertTcpDownAnswer2ChatMessage(tcpDownAnswer);
            // A received message is stored as delivered and unread, under the current user's pin.
            chatMessage.messageSendStatus = EnumMessageSendStatus.MSG_SUCCESS;
            chatMessage.messageReadStatus = EnumMessageReadStatus.UNREAD;
            ChatMessageDao.getInst()
                    .saveChatMsg(UserInfo.getInst().mPin, chatMessage);
        } catch (Exception e) {
            e.printStackTrace();
            chatMessage = null;
        }
        return chatMessage;
    }

    /**
     * 从服务端接收到ack消息后，根据自己本地发送消息的mid更新本地消息的id
     */
    public static void handleTcpDownAck(BaseMessage packet) {

        if (packet instanceof TcpDownAck) {
            TcpDownAck result = (TcpDownAck) packet;
            if (result != null && result.body != null) {
                // Only chat_message acks that carry a body change anything; the ack's mid and id
                // go to updateChatMsgMid.
                if ("chat_message".equals(result.type)) {
                    ChatMessageDao.getInst().updateChatMsgMid(result.mid, result.id);
                }

            }
        }
    }

    public static BaseMessage handleTcpDownChatInviteEvaluate(Context context, BaseMessage packet) {
        TcpDownAnswer tcpDownAnswer = null;
        TcpDownChatInviteEvaluate tcpDownChatInviteEvaluate = (TcpDownChatInviteEvaluate) packet;
        // An invite without a body or a venderId is reported, nothing is saved, and null is
        // returned.
        if (tcpDownChatInviteEvaluate.body != null && !TextUtils.isEmpty(tcpDownChatInviteEvaluate.body.venderId)) {
            String tips = "";
            if (TextUtils.isEmpty(tcpDownChatInviteEvaluate.body.msg)) {
                // An empty invite text falls back to the string resource; the same text is passed
                // for all three text arguments.
                tips = context.getString(R.string.default_invite_evaluate_tips);
            } else {
                tips = tcpDownChatInviteEvaluate.body.msg;
            }
            // Builds a synthetic answer of type "eva" with the invite's venderId, so it is saved
            // and returned like a received chat message.
            tcpDownAnswer = (TcpDownAnswer) MessageFactory
                    .createTcpDownAnswer(0, "eva", tips, tips, tips,
                            tcpDownChatInviteEvaluate.body.venderId, null, null, null);

            /** 存储邀请评价消息 */
            ChatMessage chatMessage = convertTcpDownAnswer2ChatMessage(tcpDownAnswer);
            chatMessage.messageSendStatus = EnumMessageSendStatus.MSG_SUCCESS;
            chatMessage.messageReadStatus = EnumMessageReadStatus.UNREAD;
            ChatMessageDao.getInst()
                    .saveChatMsg(UserInfo.getInst().mPin, chatMessage);
        } else {
            TBoUpLoadExce.getInstance().upLoadExce("chat_invite_evaluate", "2",
                    "tcp", tcpDownChatInviteEvaluate.toString(), true, true);
        }
        return tcpDownAnswer;
    }

    /**
     * TcpUpAsk对象转为ChatMessage对象
     *
     * @return ChatMessage
     */
    public static ChatMessage convertTcpUpAsk2ChatMessage(TcpUpAsk tcpUpAsk) {
        ChatMessage chatMessage = new ChatMessage();

        String localPin = UserInfo.getInst().mPin;
        // Direction is set only when the sender's pin matches the current pin, ignoring case, so
        // from must be non-null; otherwise it keeps ChatMessage's default.
        if (!TextUtils.isEmpty(localPin) && localPin.equalsIgnoreCase(tcpUpAsk.from.pin)) {
            chatMessage.msg_direction = (EnumMessageDirection.SEND);
        }
        chatMessage.from = tcpUpAsk.from;
        chatMessage.to = tcpUpAsk.to;
        // Object fields are assigned by reference, so the row shares from, to and body with the
        // ask, and later changes to the body show in both.
        chatMessage.body = tcpUpAsk.body;
        chatMessage.id = tcpUpAsk.id;
        chatMessage.aid = tcpUpAsk.aid;
        chatMessage.datetime = tcpUpAsk.datetime;
        chatMessage.mid = tcpUpAsk.mid;
        chatMessage.messageSendStatus = tcpUpAsk.messageSendStatus;
        return chatMessage;
    }

    /**
     * TcpDownAnswer对象转为ChatMessage对象
     *
     * @return ChatMessage
     */
    public static ChatMessage convertTcpDownAnswer2ChatMessage(TcpDownAnswer tcpDownAnswer) {
        ChatMessage chatMessage = new ChatMessage();

        String localPin = UserInfo.getInst().mPin;
        // Mirror of the ask case: RECEIVER is set only when the receiver is the current user, so
        // to must be non-null. No send status is copied; callers set it.
        if (!TextUtils.isEmpty(localPin) && localPin.equalsIgnoreCase(tcpDownAnswer.to.pin)) {
            chatMessage.msg_direction = (EnumMessageDirection.RECEIVER);
        }
        chatMessage.from = tcpDownAnswer.from;
        chatMessage.to = tcpDownAnswer.to;
        chatMessage.body = tcpDownAnswer.body;
        chatMessage.id = tcpDownAnswer.id;
        chatMessage.aid = tcpDownAnswer.aid;
        chatMessage.datetime = tcpDownAnswer.datetime;
        chatMessage.mid = tcpDownAnswer.mid;
        return chatMessage;
    }

    /**
     * ChatMessage对象转为TcpUpAsk对象
     *
     * @return TcpUpAsk
     */
    public static TcpUpAsk convertChatMessage2TcpUpAsk(ChatMessage chatMessage) {
        TcpUpAsk tcpUpAsk = new TcpUpAsk();
        tcpUpAsk.body = chatMessage.body;
        tcpUpAsk.id = chatMessage.id;
        tcpUpAsk.aid = chatMessage.aid;
        tcpUpAsk.datetime = chatMessage.datetime;
        tcpUpAsk.mid = chatMessage.mid;
        tcpUpAsk.to = chatMessage.to;
        tcpUpAsk.from = chatMessage.from;
        // Fixed type, lang and ver are set on the rebuilt ask. messageSendStatus is not copied
        // back; DBHelper writes the UI send state separately.
        tcpUpAsk.type = "chat_message";
        tcpUpAsk.lang = "zh_CN";
        tcpUpAsk.ver = "4.1";
        IepGetProduct iepGetProduct = new IepGetProduct();
        iepGetProduct.result = chatMessage.mgProductBody;
        return tcpUpAsk;
    }
}

package com.jd.mobiledd.sdk.message;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jd.mobiledd.sdk.UserInfo;
import com.jd.mobiledd.sdk.config.Constant;
import com.jd.mobiledd.sdk.message.receive.TcpDownAck;
import com.jd.mobiledd.sdk.message.receive.TcpDownAnswer;
import com.jd.mobiledd.sdk.message.receive.TcpDownAuth;
import com.jd.mobiledd.sdk.message.receive.TcpDownChatError;
import com.jd.mobiledd.sdk.message.receive.TcpDownChatEvaluate;
import com.jd.mobiledd.sdk.message.receive.TcpDownChatEvaluateQuestion;
import com.jd.mobiledd.sdk.message.receive.TcpDownChatGuide;
import com.jd.mobiledd.sdk.message.receive.TcpDownChatInviteEvaluate;
import com.jd.mobiledd.sdk.message.receive.TcpDownChatMessageResult;
import com.jd.mobiledd.sdk.message.receive.TcpDownChatVenderInfo;
import com.jd.mobiledd.sdk.message.receive.TcpDownCheckAid;
import com.jd.mobiledd.sdk.message.receive.TcpDownFailure;
import com.jd.mobiledd.sdk.message.receive.TcpDownSystemInfo;
import com.jd.mobiledd.sdk.message.receive.TcpDownWaiterStatus;
import com.jd.mobiledd.sdk.message.receive.TcpDownWaiterSwitch;
import com.jd.mobiledd.sdk.message.request.TcpUpAsk;
import com.jd.mobiledd.sdk.message.request.TcpUpAuth;
import com.jd.mobiledd.sdk.message.request.TcpUpChatVenderInfo;
import com.jd.mobiledd.sdk.message.request.TcpUpCheckAid;
import com.jd.mobiledd.sdk.message.request.TcpUpGetUserInfo;
import com.jd.mobiledd.sdk.message.request.TcpUpWaiterStatus;
import com.jd.mobiledd.sdk.utils.DateUtils;
import com.jd.mobiledd.sdk.utils.GsonFactory;
import com.jd.mobiledd.sdk.utils.TelephoneUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 创建上行报文，并把收发的json文本还原成对应的报文类（按 type 选择类）。
 */
public class MessageFactory {

    private static final Map<String, Class<? extends BaseMessage>> DOWN_TYPES = new HashMap<String, Class<? extends BaseMessage>>();
    private static final Map<String, Class<? extends BaseUpMessage>> UP_TYPES = new HashMap<String, Class<? extends BaseUpMessage>>();

    static {
        DOWN_TYPES.put("auth_result", TcpDownAuth.class);
        DOWN_TYPES.put("check_aid", TcpDownCheckAid.class);
        DOWN_TYPES.put("chat_message", TcpDownAnswer.class);
        DOWN_TYPES.put("ack", TcpDownAck.class);
        DOWN_TYPES.put("failure", TcpDownFailure.class);
        DOWN_TYPES.put("server_msg", TcpDownChatError.class);
        DOWN_TYPES.put("chat_invite_evaluate", TcpDownChatInviteEvaluate.class);
        DOWN_TYPES.put("chat_evaluate", TcpDownChatEvaluate.class);
        DOWN_TYPES.put("chat_evaluate_question", TcpDownChatEvaluateQuestion.class);
        DOWN_TYPES.put("chat_message_result", TcpDownChatMessageResult.class);
        DOWN_TYPES.put("chat_guide", TcpDownChatGuide.class);
        DOWN_TYPES.put("chat_vender_info", TcpDownChatVenderInfo.class);
        DOWN_TYPES.put("chat_has_waiter_online", TcpDownWaiterStatus.class);
        DOWN_TYPES.put("chat_transfer_notice", TcpDownWaiterSwitch.class);
        DOWN_TYPES.put("sys_msg", TcpDownSystemInfo.class);

        UP_TYPES.put("auth", TcpUpAuth.class);
        UP_TYPES.put("check_aid", TcpUpCheckAid.class);
        UP_TYPES.put("chat_message", TcpUpAsk.class);
        UP_TYPES.put("chat_vender_info", TcpUpChatVenderInfo.class);
        UP_TYPES.put("chat_has_waiter_online", TcpUpWaiterStatus.class);
    }

    /**
     * 其它没有专门类的上行报文（心跳、下线、回执、评价等），body 按键值写出。
     */
    public static class CommonUpMessage extends BaseUpMessage {
        private static final long serialVersionUID = 1L;
        public HashMap<String, Object> body;

        @Override
        public String toString() {
            return "CommonUpMessage [" + super.toString() + ", body=" + body + "]";
        }
    }

    public static String creatMsgId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static <T extends BaseMessage> T fill(T msg, String type, String fromPin, String aid) {
        msg.id = creatMsgId();
        msg.type = type;
        msg.aid = aid;
        msg.ver = Constant.PRO_VERSION;
        msg.lang = Constant.LAN;
        msg.datetime = DateUtils.getServerTime();
        msg.from = new BaseMessage.From(fromPin);
        msg.from.app = Constant.APPID;
        msg.from.clientType = Constant.CLIENT_TYPE;
        return msg;
    }

    private static CommonUpMessage common(String type, String fromPin, String aid) {
        CommonUpMessage msg = fill(new CommonUpMessage(), type, fromPin, aid);
        msg.body = new HashMap<String, Object>();
        return msg;
    }

    /** json 的 type 字段，解析失败时为 null */
    private static String typeOf(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        JsonObject object = new JsonParser().parse(json).getAsJsonObject();
        return object.has("type") && !object.get("type").isJsonNull() ? object.get("type").getAsString() : null;
    }

    /**
     * 把收到的json还原为报文；未知类型还原为 BaseMessage，空文本返回 null。
     */
    public static BaseMessage toSocketDownMessage(String json) {
        String type = typeOf(json);
        if (type == null) {
            return null;
        }
        Class<? extends BaseMessage> clazz = DOWN_TYPES.get(type);
        return fillOldFields(GsonFactory.getInstance().fromJson(json, clazz == null ? BaseMessage.class : clazz));
    }

    /**
     * 旧接口写法的字段（msg_id、timestamp、version、msgtext、data 等）按收到的新字段补齐。
     */
    private static BaseMessage fillOldFields(BaseMessage msg) {
        if (msg == null) {
            return null;
        }
        msg.msg_id = msg.id;
        msg.timestamp = msg.datetime;
        msg.version = msg.ver;
        if (msg instanceof TcpDownAnswer && ((TcpDownAnswer) msg).body != null) {
            ((TcpDownAnswer) msg).body.fillOldFields();
        } else if (msg instanceof TcpUpAsk && ((TcpUpAsk) msg).body != null) {
            ((TcpUpAsk) msg).body.fillOldFields();
        } else if (msg instanceof TcpDownWaiterStatus) {
            ((TcpDownWaiterStatus) msg).fillOldFields();
        } else if (msg instanceof TcpDownWaiterSwitch) {
            ((TcpDownWaiterSwitch) msg).fillOldFields();
        }
        return msg;
    }

    /**
     * 把发出的json还原为上行报文。
     */
    public static BaseMessage toSocketUpMessage(String json) {
        String type = typeOf(json);
        if (type == null) {
            return null;
        }
        Class<? extends BaseUpMessage> clazz = UP_TYPES.get(type);
        return fillOldFields(GsonFactory.getInstance().fromJson(json, clazz == null ? CommonUpMessage.class : clazz));
    }

    /**
     * 上报设备和客户端信息（type "m_c_info"）。
     */
    public static BaseMessage createTcpUpGetUserInfo(String pin) {
        TcpUpGetUserInfo msg = new TcpUpGetUserInfo(pin, new TcpUpGetUserInfo.Body(UserInfo.getInst().mAid));
        msg.aid = UserInfo.getInst().mAid;
        msg.ver = Constant.PRO_VERSION;
        msg.version = msg.ver;
        msg.datetime = DateUtils.getServerTime();
        msg.timestamp = msg.datetime;
        return msg;
    }

    /**
     * 旧接口的写法：发给 to 的一条消息，channel 1 文字、2 语音/文件、3 系统消息。
     */
    public static BaseMessage createTcpUpAsk(String to, int duration, int channel, String content) {
        TcpUpAsk msg = fill(new TcpUpAsk(), "chat_message", UserInfo.getInst().mPin, UserInfo.getInst().mAid);
        msg.to = new BaseMessage.To(to);
        msg.body = new TcpUpAsk.Body(0, duration, channel, content);
        msg.msg_id = msg.id;
        msg.timestamp = msg.datetime;
        msg.version = msg.ver;
        msg.messageSendStatus = EnumMessageSendStatus.MSG_SENDING;
        return msg;
    }

    /**
     * 旧接口的写法：本地显示的一条下行消息（订单/商品卡片、欢迎语等），收件人为当前用户。
     */
    public static BaseMessage createTcpDownAnswer(int kind, int channel, String content) {
        return createTcpDownAnswerLinPop(kind, channel, content, null);
    }

    /**
     * 同上，发送方为客服 waiterPin。
     */
    public static BaseMessage createTcpDownAnswerLinPop(int kind, int channel, String content, String waiterPin) {
        TcpDownAnswer msg = new TcpDownAnswer(creatMsgId(), UserInfo.getInst().mAid, waiterPin, UserInfo.getInst().mPin,
                new TcpUpAsk.Body(kind, 0, channel, content));
        msg.ver = Constant.PRO_VERSION;
        msg.version = msg.ver;
        msg.lang = Constant.LAN;
        msg.datetime = DateUtils.getServerTime();
        msg.timestamp = msg.datetime;
        return msg;
    }

    /**
     * 旧接口的写法：查询客服 waiterPins 是否在线。
     */
    public static BaseMessage creatWaiterStatus(String waiterPins) {
        return creatWaiterStatus(waiterPins, Constant.APPID);
    }

    public static BaseMessage createTcpUpAuthMsg(Context context, String pin) {
        TcpUpAuth msg = fill(new TcpUpAuth(), "auth", pin, null);
        msg.body = new TcpUpAuth.Body();
        msg.body.presence = "online";
        msg.body.clientVersion = TelephoneUtils.getAppVersionName(context);
        msg.body.clientType = Constant.CLIENT_TYPE;
        msg.body.deviceToken = TelephoneUtils.getDeviceId(context);
        msg.body.system = Build.VERSION.RELEASE;
        msg.body.model = Build.MODEL;
        msg.body.network = TelephoneUtils.getNetworkTypeName(context);
        return msg;
    }

    public static BaseMessage createTcpUpCheckAid(Context context, String pin) {
        TcpUpCheckAid msg = fill(new TcpUpCheckAid(), "check_aid", pin, UserInfo.getInst(context).mAid);
        msg.body = new TcpUpCheckAid.Body();
        msg.body.aid = msg.aid;
        msg.body.clientType = Constant.CLIENT_TYPE;
        return msg;
    }

    public static BaseMessage createTcpUpHeartbeat(String pin, String aid) {
        return common("client_heartbeat", pin, aid);
    }

    public static BaseMessage createTcpUpOffLine(String pin, String aid) {
        return common("offline", pin, aid);
    }

    /**
     * 收到聊天消息后的回执，带回原消息的 id 和 mid。
     */
    public static BaseMessage creatConfirmMsg(BaseMessage packet) {
        CommonUpMessage msg = common("chat_message_receipt", UserInfo.getInst().mPin, UserInfo.getInst().mAid);
        msg.id = packet.id;
        msg.mid = packet.mid;
        if (packet.from != null) {
            msg.to = new BaseMessage.To(packet.from.pin);
            msg.to.app = packet.from.app;
        }
        return msg;
    }

    /**
     * 已读回执：每条未读消息的 mid 和发送者。
     */
    public static BaseMessage creatUpReadAckMsg(ArrayList<BaseMessage> messages, String venderId) {
        CommonUpMessage msg = common("chat_message_read_ack", UserInfo.getInst().mPin, UserInfo.getInst().mAid);
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        if (messages != null) {
            for (BaseMessage m : messages) {
                Map<String, Object> item = new HashMap<String, Object>();
                item.put("mid", m.mid);
                if (m.from != null) {
                    item.put("pin", m.from.pin);
                    item.put("app", m.from.app);
                }
                list.add(item);
            }
        }
        msg.body.put("venderId", venderId);
        msg.body.put("msgs", list);
        return msg;
    }

    /** 把用户的全部消息标为已读 */
    public static BaseMessage createUpReadAllAckMsg(String pin) {
        return common("chat_message_read_all", pin, UserInfo.getInst().mAid);
    }

    public static BaseMessage creatWaiterStatus(String venderId, String appId) {
        TcpUpWaiterStatus msg = fill(new TcpUpWaiterStatus(), "chat_has_waiter_online", UserInfo.getInst().mPin, UserInfo.getInst().mAid);
        msg.body = new TcpUpWaiterStatus.Body();
        msg.body.venderId = venderId;
        msg.body.appId = appId;
        return msg;
    }

    public static BaseMessage createTcpUpChatVenderInfo(String pin, String entry, String venderId, String groupId,
                                                        String pid, String shopId, String orderId) {
        TcpUpChatVenderInfo msg = fill(new TcpUpChatVenderInfo(), "chat_vender_info", pin, UserInfo.getInst().mAid);
        msg.body = new TcpUpChatVenderInfo.Body();
        msg.body.entry = entry;
        msg.body.venderId = venderId;
        msg.body.groupId = groupId;
        msg.body.pid = pid;
        msg.body.shopId = shopId;
        msg.body.orderId = orderId;
        return msg;
    }

    public static BaseMessage createTcpUpChatEvaluate(String pin, String appId, String groupId, String venderId,
                                                      String score, String comment, String evaId, String pid) {
        CommonUpMessage msg = common("chat_evaluate", pin, UserInfo.getInst().mAid);
        msg.to = new BaseMessage.To(venderId);
        msg.to.app = appId;
        msg.body.put("groupId", groupId);
        msg.body.put("venderId", venderId);
        msg.body.put("score", score);
        msg.body.put("comment", comment);
        msg.body.put("evaId", evaId);
        msg.body.put("pid", pid);
        return msg;
    }

    public static BaseMessage createTcpUpChatEvaluateQuestion(String venderId) {
        CommonUpMessage msg = common("chat_evaluate_question", UserInfo.getInst().mPin, UserInfo.getInst().mAid);
        msg.body.put("venderId", venderId);
        return msg;
    }

    /**
     * 发送的聊天消息。id 为空时生成新的消息id。
     */
    public static BaseMessage createTcpUpAsk(String id, int duration, String msgType, String content, String url,
                                             String thumbnail, String groupId, String venderId, String pid,
                                             String orderId, String entry, String appId, String title,
                                             String image, String desc) {
        TcpUpAsk msg = fill(new TcpUpAsk(), "chat_message", UserInfo.getInst().mPin, UserInfo.getInst().mAid);
        if (!TextUtils.isEmpty(id)) {
            msg.id = id;
        }
        msg.to = new BaseMessage.To(venderId);
        msg.to.app = appId;
        TcpChatMessageBody.ChatInfo chatInfo = new TcpChatMessageBody.ChatInfo(groupId, venderId, pid, orderId, entry);
        msg.body = new TcpChatMessageBody(msgType, content, url, thumbnail, duration, chatInfo, title, image, desc, null, 0);
        msg.messageSendStatus = EnumMessageSendStatus.MSG_SENDING;
        return msg;
    }

    /**
     * 本地生成的一条下行消息（系统提示、订单/商品卡片、邀请评价等），发送方为商家。
     */
    public static BaseMessage createTcpDownAnswer(long mid, String msgType, String content, String url, String thumbnail,
                                                  String venderId, String groupId, String pid, String orderId) {
        TcpChatMessageBody.ChatInfo chatInfo = new TcpChatMessageBody.ChatInfo(groupId, venderId, pid, orderId, null);
        TcpChatMessageBody body = new TcpChatMessageBody(msgType, content, url, thumbnail, 0, chatInfo, null, null, null, null, 0);
        TcpDownAnswer msg = new TcpDownAnswer(creatMsgId(), UserInfo.getInst().mAid, venderId, UserInfo.getInst().mPin, mid, body);
        msg.ver = Constant.PRO_VERSION;
        msg.lang = Constant.LAN;
        msg.datetime = DateUtils.getServerTime();
        return msg;
    }
}

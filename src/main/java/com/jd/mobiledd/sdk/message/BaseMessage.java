package com.jd.mobiledd.sdk.message;

import com.jd.mobiledd.sdk.json.JSONObjectProxy;

import org.json.JSONException;

import java.io.Serializable;

/**
 * 所有socket报文的基类。报文以json收发（GsonFactory），字段名即json的键。
 */
public class BaseMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 消息id */
    public String id;
    /** 鉴权成功后服务端下发的会话id */
    public String aid;
    /** 消息类型，例如 auth、chat_message、ack */
    public String type;
    /** 协议版本 */
    public String ver;
    /** 语言 */
    public String lang;
    public From from;
    public To to;
    /** 消息时间 yyyy-MM-dd HH:mm:ss */
    public String datetime;
    /** 服务端消息序号 */
    public long mid;
    public String gid;
    public int len;

    /** 旧接口的写法：消息id（同 id） */
    public String msg_id;
    /** 旧接口的写法：协议版本（同 ver） */
    public String version;
    /** 旧接口的写法：消息时间（同 datetime） */
    public String timestamp;
    /** 会话id */
    public String sid;

    public BaseMessage() {
    }

    public BaseMessage(String id, String aid, String fromPin, String toPin, String type, String version) {
        this(id, aid, fromPin, toPin, type);
        this.msg_id = id;
        this.version = version;
        this.ver = version;
    }

    /**
     * 只有发送者和类型的上行报文，消息id新生成。
     */
    public BaseMessage(String fromPin, String type) {
        this(MessageFactory.creatMsgId(), null, fromPin, null, type);
        this.msg_id = this.id;
    }

    public BaseMessage(String id, String aid, String fromPin, String toPin, String type) {
        this.id = id;
        this.aid = aid;
        this.type = type;
        this.from = new From(fromPin);
        if (toPin != null) {
            this.to = new To(toPin);
        }
    }

    public static class From implements Serializable {
        private static final long serialVersionUID = 1L;
        public String pin;
        public String app;
        public String clientType;

        public From() {
        }

        public From(String pin) {
            this.pin = pin;
        }

        @Override
        public String toString() {
            return "From [pin=" + pin + ", app=" + app + ", clientType=" + clientType + "]";
        }
    }

    public static class To implements Serializable {
        private static final long serialVersionUID = 1L;
        public String pin;
        public String app;
        public String clientType;

        public To() {
        }

        public To(String pin) {
            this.pin = pin;
        }

        @Override
        public String toString() {
            return "To [pin=" + pin + ", app=" + app + ", clientType=" + clientType + "]";
        }
    }

    /**
     * 从json读出公共字段（id、aid、type、版本、时间、sid、from、to），返回新的 BaseMessage；
     * from/to 可以是 pin 字符串，也可以是 {pin, app, clientType}。
     */
    public BaseMessage parse(String jsonBody) {
        BaseMessage msg = new BaseMessage();
        JSONObjectProxy json = new JSONObjectProxy(jsonBody);
        msg.id = firstOf(json, "id", "msg_id");
        msg.msg_id = msg.id;
        msg.aid = json.getStringOrNull("aid");
        msg.type = json.getStringOrNull("type");
        msg.ver = firstOf(json, "ver", "version");
        msg.version = msg.ver;
        msg.lang = json.getStringOrNull("lang");
        msg.datetime = firstOf(json, "datetime", "timestamp");
        msg.timestamp = msg.datetime;
        msg.sid = json.getStringOrNull("sid");
        msg.gid = json.getStringOrNull("gid");
        Long mid = json.getLongOrNull("mid");
        msg.mid = mid == null ? 0 : mid;
        JSONObjectProxy from = json.getJSONObjectOrNull("from");
        if (from != null) {
            msg.from = new From(from.getStringOrNull("pin"));
            msg.from.app = from.getStringOrNull("app");
            msg.from.clientType = from.getStringOrNull("clientType");
        } else if (json.getStringOrNull("from") != null) {
            msg.from = new From(json.getStringOrNull("from"));
        }
        JSONObjectProxy to = json.getJSONObjectOrNull("to");
        if (to != null) {
            msg.to = new To(to.getStringOrNull("pin"));
            msg.to.app = to.getStringOrNull("app");
            msg.to.clientType = to.getStringOrNull("clientType");
        } else if (json.getStringOrNull("to") != null) {
            msg.to = new To(json.getStringOrNull("to"));
        }
        return msg;
    }

    private static String firstOf(JSONObjectProxy json, String key, String otherKey) {
        String value = json.getStringOrNull(key);
        return value != null ? value : json.getStringOrNull(otherKey);
    }

    /**
     * 把 src 的公共字段复制到 target。
     */
    public void copyBaseField(BaseMessage target, BaseMessage src) {
        if (target == null || src == null) {
            return;
        }
        target.id = src.id;
        target.msg_id = src.msg_id;
        target.aid = src.aid;
        target.type = src.type;
        target.ver = src.ver;
        target.version = src.version;
        target.lang = src.lang;
        target.from = src.from;
        target.to = src.to;
        target.datetime = src.datetime;
        target.timestamp = src.timestamp;
        target.sid = src.sid;
        target.mid = src.mid;
        target.gid = src.gid;
        target.len = src.len;
    }

    /**
     * 公共字段的json（空值不写）；子类在此之上加自己的内容。
     */
    public JSONObjectProxy toJson() {
        JSONObjectProxy json = new JSONObjectProxy();
        try {
            json.putOpt("id", msg_id != null ? msg_id : id);
            json.putOpt("aid", aid);
            json.putOpt("type", type);
            json.putOpt("ver", version != null ? version : ver);
            json.putOpt("lang", lang);
            json.putOpt("datetime", timestamp != null ? timestamp : datetime);
            json.putOpt("sid", sid);
            if (from != null) {
                JSONObjectProxy f = new JSONObjectProxy();
                f.putOpt("pin", from.pin);
                f.putOpt("app", from.app);
                f.putOpt("clientType", from.clientType);
                json.put("from", f);
            }
            if (to != null) {
                JSONObjectProxy t = new JSONObjectProxy();
                t.putOpt("pin", to.pin);
                t.putOpt("app", to.app);
                t.putOpt("clientType", to.clientType);
                json.put("to", t);
            }
        } catch (JSONException e) {
            // 键都不为空，不会发生
        }
        return json;
    }

    public JSONObjectProxy toJsonNew() {
        return toJson();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " [id=" + id + ", aid=" + aid + ", type=" + type + ", ver=" + ver
                + ", from=" + from + ", to=" + to + ", datetime=" + datetime + ", mid=" + mid + "]";
    }
}

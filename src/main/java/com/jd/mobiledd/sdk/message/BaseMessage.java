package com.jd.mobiledd.sdk.message;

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

    public BaseMessage() {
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

    @Override
    public String toString() {
        return getClass().getSimpleName() + " [id=" + id + ", aid=" + aid + ", type=" + type + ", ver=" + ver
                + ", from=" + from + ", to=" + to + ", datetime=" + datetime + ", mid=" + mid + "]";
    }
}

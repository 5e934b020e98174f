package com.jd.mobiledd.sdk.message.iep.receive;

import com.jd.mobiledd.sdk.json.lowjson.JSONField;
import com.jd.mobiledd.sdk.message.BaseMessage;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 历史消息。
 */
public class IepGetHistory implements Serializable {
    private static final long serialVersionUID = 1L;

    public int code;
    @JSONField(fieldName="body")
    public ArrayList<Body> body;

    public static class Body implements Serializable {
        private static final long serialVersionUID = 1L;
        public BaseMessage.From from;
        public BaseMessage.To to;
        @JSONField(fieldName="mid")
        public long mid;
        public String datetime;
        public String type;
        @JSONField(fieldName="content")
        public String content;
        public String url;
        public String thumbnail;
        @JSONField(fieldName="duration")
        public int duration;
        public String title;
        public String image;
        public String desc;
        public String name;
        public long size;
        /** 旧接口（mobile/api）的字段：消息种类、发送方、发送时间、是否客服发出 */
        @JSONField(fieldName="channel")
        public int channel;
        @JSONField(fieldName="sender")
        public String sender;
        @JSONField(fieldName="created")
        public String created;
        @JSONField(fieldName="servicesend")
        public boolean servicesend;

        @Override
        public String toString() {
            return "Body [from=" + from + ", to=" + to + ", mid=" + mid + ", datetime=" + datetime + ", type=" + type
                    + ", content=" + content + ", url=" + url + "]";
        }
    }
}

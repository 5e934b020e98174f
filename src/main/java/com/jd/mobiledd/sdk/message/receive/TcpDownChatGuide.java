package com.jd.mobiledd.sdk.message.receive;

import com.jd.mobiledd.sdk.message.BaseMessage;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 技能组引导：可选的技能组列表 (type "chat_guide")
 */
public class TcpDownChatGuide extends BaseMessage {

    private static final long serialVersionUID = 1L;

    public Body body;

    public static class Body implements Serializable {
        private static final long serialVersionUID = 1L;
        public String msg;
        public ArrayList<Data> data;

        @Override
        public String toString() {
            return "Body [msg=" + msg + ", data=" + data + "]";
        }

        public static class Data implements Serializable {
            private static final long serialVersionUID = 1L;
            public String groupId;
            public String name;

            @Override
            public String toString() {
                return "Data [groupId=" + groupId + ", name=" + name + "]";
            }
        }
    }

    @Override
    public String toString() {
        return "TcpDownChatGuide [" + super.toString() + ", body=" + body + "]";
    }
}

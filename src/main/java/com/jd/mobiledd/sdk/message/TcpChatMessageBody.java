package com.jd.mobiledd.sdk.message;

import java.io.Serializable;

/**
 * 聊天消息体，收发共用（TcpUpAsk、TcpDownAnswer 和本地的 ChatMessage）。
 * type 为 text、image、voice、file、link、eva、jimi 等。
 */
public class TcpChatMessageBody implements Serializable {

    private static final long serialVersionUID = 1L;

    public String type;
    public String content;
    public String style;
    public String url;
    public String width;
    public String height;
    public String thumbnail;
    /** 语音时长（秒） */
    public int duration;
    public String format;
    public String title;
    public String image;
    public String desc;
    /** 文件名 */
    public String name;
    /** 文件大小 */
    public long size;
    public String keyWordPrompt;
    public String urlPrompMap;
    public ChatInfo chatinfo;
    /** 旧接口的写法：消息内容在 msgtext.D */
    public MsgText msgtext;
    /** 旧接口的写法：技能组id（-1 为没有），由 chatinfo.groupId 得出 */
    public transient int groupId = -1;
    /** 旧接口的写法：消息来源类别 */
    public transient int kind;

    public TcpChatMessageBody() {
    }

    public static class MsgText implements Serializable {
        private static final long serialVersionUID = 1L;
        public String D;

        public MsgText() {
        }

        public MsgText(String d) {
            D = d;
        }

        @Override
        public String toString() {
            return String.valueOf(D);
        }
    }

    /**
     * 旧接口的字段按新字段补齐：msgtext 取 content，groupId 取 chatinfo.groupId。
     */
    public void fillOldFields() {
        if (msgtext == null) {
            msgtext = new MsgText(content);
        }
        groupId = -1;
        if (chatinfo != null && chatinfo.groupId != null) {
            try {
                groupId = Integer.parseInt(chatinfo.groupId.trim());
            } catch (NumberFormatException e) {
                groupId = -1;
            }
        }
    }

    private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
        in.defaultReadObject();
        fillOldFields();
    }

    public TcpChatMessageBody(String type, String content, String url, String thumbnail, int duration, ChatInfo chatinfo,
                              String title, String image, String desc, String name, long size) {
        this.type = type;
        this.content = content;
        this.url = url;
        this.thumbnail = thumbnail;
        this.duration = duration;
        this.chatinfo = chatinfo;
        this.title = title;
        this.image = image;
        this.desc = desc;
        this.name = name;
        this.size = size;
    }

    /**
     * 会话信息：咨询的商家、技能组、商品、订单和入口。
     */
    public static class ChatInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        public String groupId;
        public String venderId;
        public String pid;
        public String orderId;
        public String entry;

        public ChatInfo() {
        }

        public ChatInfo(String groupId, String venderId, String pid, String orderId, String entry) {
            this.groupId = groupId;
            this.venderId = venderId;
            this.pid = pid;
            this.orderId = orderId;
            this.entry = entry;
        }

        @Override
        public String toString() {
            return "ChatInfo [groupId=" + groupId + ", venderId=" + venderId + ", pid=" + pid + ", orderId=" + orderId
                    + ", entry=" + entry + "]";
        }
    }

    @Override
    public String toString() {
        return "TcpChatMessageBody [type=" + type + ", content=" + content + ", url=" + url + ", thumbnail=" + thumbnail
                + ", duration=" + duration + ", title=" + title + ", name=" + name + ", size=" + size + ", chatinfo="
                + chatinfo + "]";
    }
}

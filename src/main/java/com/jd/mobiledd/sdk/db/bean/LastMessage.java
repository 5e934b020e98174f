package com.jd.mobiledd.sdk.db.bean;

import java.io.Serializable;

/**
 * 会话列表中的一项：与一个商家的最近一条消息和未读数。
 */
public class LastMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    public String venderId;
    public String venderName;
    public String appId;
    /** 商家类型：2 品牌，1/7 店铺，3 官方 */
    public int type;
    public String avatar;
    /** 最近一条消息的内容（文本）或地址（其它类型） */
    public String msgContent;
    public String msgType;
    /** 最近一条消息的发送状态 */
    public int msgStatus;
    /** 最近一条消息的时间（毫秒） */
    public long time;
    public int unreadNum;
    /** 在后台收到新消息时为 1 */
    public int isShow;
    /** 客服昵称 */
    public String nickname;
    /** 头像的本地路径 */
    public String avatarLocal;
    /** 客服在线状态 */
    public int status;
    public String brandName;

    @Override
    public String toString() {
        return "LastMessage [venderId=" + venderId + ", venderName=" + venderName + ", appId=" + appId + ", type=" + type
                + ", msgContent=" + msgContent + ", msgType=" + msgType + ", msgStatus=" + msgStatus + ", time=" + time
                + ", unreadNum=" + unreadNum + ", isShow=" + isShow + "]";
    }
}

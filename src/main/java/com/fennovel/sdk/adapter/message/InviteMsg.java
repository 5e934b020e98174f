/*
 * Invite chat message with no payload beyond its type and the side flag from
 * AppUtils.isLeftSide().
 */
package com.fennovel.sdk.adapter.message;

import com.fennovel.sdk.utils.AppUtils;

/**
 * 邀请消息模型
 */
public class InviteMsg extends BaseMsg {

    public InviteMsg(int msgType) {
        super(msgType, AppUtils.isLeftSide());
    }
    @Override
    public String toString() {
        return "InviteMsg{" +
                '}';
    }
}

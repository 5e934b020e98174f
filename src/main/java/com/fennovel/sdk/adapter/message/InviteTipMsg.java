/*
 * Invite tip chat message that carries only its type code and the side flag from
 * AppUtils.isLeftSide().
 */
package com.fennovel.sdk.adapter.message;

import com.fennovel.sdk.utils.AppUtils;

/**
 * 邀请提示消息模型
 */
public class InviteTipMsg extends BaseMsg{
    public InviteTipMsg(int msgType){
        super(msgType,AppUtils.isLeftSide());
    }
    @Override
    public String toString() {
        return "InviteTipMsg{" +
                '}';
    }
}

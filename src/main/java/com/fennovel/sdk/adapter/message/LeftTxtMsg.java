/*
 * Chat message that holds a text answer entity together with the type and side flag from BaseMsg.
 */
package com.fennovel.sdk.adapter.message;

import com.fennovel.sdk.entity.EntityAskTextAnswerImpl;
import com.fennovel.sdk.utils.AppUtils;

/**
 * 左侧显示信息时的数据模型
 */
public class LeftTxtMsg extends BaseMsg{
    public EntityAskTextAnswerImpl textAnswer; //左侧显示的信息

    /**
     * Uses BaseMsg's no-argument constructor and then sets type and isLeft itself, which ends in
     * the same state as the two-argument form; a null answer leaves textAnswer null.
     */
    public LeftTxtMsg(int msgType,EntityAskTextAnswerImpl leftTxtMsg){
        if (leftTxtMsg != null)
            this.textAnswer = leftTxtMsg;
        this.isLeft = AppUtils.isLeftSide();
        this.type = msgType;
    }

    @Override
    public String toString() {
        return "LeftMsg{" +
                "leftTxtMsg=" + textAnswer +
                '}';
    }
}

/*
 * Chat message that wraps a feedback answer entity, with its side flag taken from
 * AppUtils.isLeftSide() when it is built.
 */
package com.fennovel.sdk.adapter.message;

import com.fennovel.sdk.entity.EntityAskUserFBAnswerImpl;
import com.fennovel.sdk.utils.AppUtils;

/**
 * 反馈信息
 */
public class FeedBackMsg extends BaseMsg {
    public EntityAskUserFBAnswerImpl feedBackAnswer; //反馈信息

    public FeedBackMsg(int msgType, EntityAskUserFBAnswerImpl leftFbAnswerMsg) {
        super(msgType,AppUtils.isLeftSide());
        // A null answer leaves feedBackAnswer null, so the adapter must check it.
        if(leftFbAnswerMsg != null)
            feedBackAnswer = leftFbAnswerMsg;
    }
    @Override
    public String toString() {
        return "FeedBackMsg{" +
                "leftFBAnserMsg=" + feedBackAnswer +
                '}';
    }
}

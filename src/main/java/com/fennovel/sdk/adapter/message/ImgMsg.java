/*
 * Chat message that wraps an image answer entity, with its side flag taken from
 * AppUtils.isLeftSide() when it is built.
 */
package com.fennovel.sdk.adapter.message;

import com.fennovel.sdk.entity.EntityAskImageAnswerImpl;
import com.fennovel.sdk.utils.AppUtils;

/**
 * 图片消息模型
 */
public class ImgMsg extends BaseMsg {
    public EntityAskImageAnswerImpl imgAnswer; //图片信息

    public ImgMsg(int msgType, EntityAskImageAnswerImpl leftImgAnswerMsg) {
        super(msgType,AppUtils.isLeftSide());
        // A null answer leaves imgAnswer null, so the adapter must check it.
        if(leftImgAnswerMsg != null)
            imgAnswer = leftImgAnswerMsg;
    }

    @Override
    public String toString() {
        return "ImgMsg{" +
                "leftImgAnswerMsg=" + imgAnswer +
                '}';
    }
}

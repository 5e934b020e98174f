/*
 * Chat message that wraps a folded answer entity, with its side flag taken from
 * AppUtils.isLeftSide() when it is built.
 */
package com.fennovel.sdk.adapter.message;

import com.fennovel.sdk.entity.EntityAskFoldAnswerImpl;
import com.fennovel.sdk.utils.AppUtils;

/**
 * 折叠信息模型
 */
public class FoldAnswerMsg extends BaseMsg {
    public EntityAskFoldAnswerImpl foldAnswer; //折叠信息

    public FoldAnswerMsg(int msgType, EntityAskFoldAnswerImpl leftFoldAnswerMsg) {
        super(msgType,AppUtils.isLeftSide());
        // A null answer leaves foldAnswer null, so the adapter must check it.
        if(leftFoldAnswerMsg != null)
            foldAnswer = leftFoldAnswerMsg;
    }
    @Override
    public String toString() {
        return "FoldAnswerMsg{" +
                "leftFoldAnserMsg=" + foldAnswer +
                '}';
    }
}

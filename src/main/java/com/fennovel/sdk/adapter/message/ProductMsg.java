/*
 * Chat message that wraps a product answer entity, with its side flag taken from
 * AppUtils.isLeftSide() when it is built.
 */
package com.fennovel.sdk.adapter.message;

import com.fennovel.sdk.entity.EntityAskProductAnswerImpl;
import com.fennovel.sdk.utils.AppUtils;

/**
 * 产品信息模型
 */
public class ProductMsg extends BaseMsg {
    public EntityAskProductAnswerImpl productAnswer; //产品信息

    public ProductMsg(int msgType,  EntityAskProductAnswerImpl leftProductAnswerMsg) {
        super(msgType,AppUtils.isLeftSide());
        // A null answer leaves productAnswer null, so the adapter must check it before reading it.
        if(leftProductAnswerMsg != null)
            productAnswer = leftProductAnswerMsg;
    }
    @Override
    public String toString() {
        return "ProductMsg{" +
                "leftProductAnserMsg=" + productAnswer +
                '}';
    }
}

/*
 * Chat message that carries a delivery entity and an address string, with its side flag taken from
 * AppUtils.isLeftSide() when it is built.
 */
package com.fennovel.sdk.adapter.message;

import android.text.TextUtils;

import com.fennovel.sdk.entity.EntityDelivery;
import com.fennovel.sdk.utils.AppUtils;

/**
 * 物流信息模型
 */
public class DeliverMsg extends BaseMsg {
    public EntityDelivery deliver; //物流信息
    public String address=null; //地址信息
    public DeliverMsg(int msgType, EntityDelivery deliver, String addressStr) {
        super(msgType,AppUtils.isLeftSide());
        // A null delivery or an empty or null address leaves that field at its default null, so
        // readers must check both.
        if (deliver != null)
            this.deliver = deliver;
        if (!TextUtils.isEmpty(addressStr))
            this.address = addressStr;
    }
    @Override
    public String toString() {
        return "DeliverMsg{" +
                "deliverMsg=" + deliver +
                ", addressStr='" + address + '\'' +
                '}';
    }

}

package com.talrinor.payment.jdpaysdk.counter.ui.addcard;

import com.talrinor.payment.jdpaysdk.counter.entity.ControlItem;
import com.talrinor.payment.jdpaysdk.counter.ui.pay.CounterProcessor2;

/**
 * 添加新卡页的数据：页面标题与“新卡”渠道。
 */
public class AddCardModel {

    public static final String NEW_CARD_CHANNEL = "JDP_ADD_NEWCARD";

    private final CounterProcessor2 payData;
    private final String title;

    public AddCardModel(CounterProcessor2 payData, String title) {
        this.payData = payData;
        this.title = title;
    }

    public static boolean check(AddCardModel model) {
        return model != null && model.payData != null && model.payData.counterProcessor != null;
    }

    public String getTitle() {
        return title;
    }

    /** 订单中的新卡渠道；没有时为 null */
    public ControlItem getNewCardChannel() {
        if (payData.getOrderPayInfo() == null) {
            return null;
        }
        return payData.getOrderPayInfo().getPayChannel(NEW_CARD_CHANNEL);
    }
}

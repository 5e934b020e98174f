package com.talrinor.payment.jdpaysdk.counter.ui.paysuccess;

import com.talrinor.payment.jdpaysdk.counter.entity.DisplayData;
import com.talrinor.payment.jdpaysdk.counter.ui.pay.CounterProcessor2;

/**
 * 支付成功页的数据。
 */
public class PaySuccessModel {

    public String title;
    public String amount;
    public String desc;

    public static PaySuccessModel create(DisplayData displayData, CounterProcessor2 payData) {
        PaySuccessModel model = new PaySuccessModel();
        if (displayData != null) {
            model.title = displayData.title;
            model.amount = displayData.amount;
            model.desc = displayData.desc;
        }
        if (model.amount == null && payData != null && payData.getOrderPayInfo() != null
                && payData.getOrderPayInfo().orderDisInfo != null) {
            model.amount = payData.getOrderPayInfo().orderDisInfo.amount;
        }
        return model;
    }
}

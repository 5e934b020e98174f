package com.talrinor.payment.jdpaysdk.counter.ui.birthday;

import com.talrinor.payment.jdpaysdk.counter.entity.CheckParam;
import com.talrinor.payment.jdpaysdk.counter.ui.pay.CounterProcessor2;

/**
 * 校验生日页的数据：支付信息与上一步应答。
 */
public class BirthdayModel {

    private CounterProcessor2 payData;
    private CheckParam payInfo;

    public static BirthdayModel create(CounterProcessor2 payData, CheckParam payInfo) {
        BirthdayModel model = new BirthdayModel();
        model.payData = payData;
        model.payInfo = payInfo;
        return model;
    }

    public boolean isDataEmpty() {
        return payData == null || payInfo == null || payData.counterProcessor == null;
    }

    public CounterProcessor2 getPayData() {
        return payData;
    }

    public CheckParam getPayInfo() {
        return payInfo;
    }
}

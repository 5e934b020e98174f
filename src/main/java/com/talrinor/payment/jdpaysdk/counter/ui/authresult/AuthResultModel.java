package com.talrinor.payment.jdpaysdk.counter.ui.authresult;

import com.talrinor.payment.jdpaysdk.counter.entity.DisplayData;
import com.talrinor.payment.jdpaysdk.counter.ui.pay.CounterProcessor2;

/**
 * 实名认证结果页的数据。
 */
public class AuthResultModel {

    public String title;
    public String desc;

    public static boolean check(CounterProcessor2 payData) {
        return payData != null && payData.payResponse != null && payData.payResponse.displayData != null;
    }

    public static AuthResultModel create(CounterProcessor2 payData) {
        AuthResultModel model = new AuthResultModel();
        DisplayData display = payData.payResponse.displayData;
        model.title = display.title == null ? "认证成功" : display.title;
        model.desc = display.desc;
        return model;
    }
}

package com.talrinor.payment.jdpaysdk.counter.ui.login;

import com.talrinor.payment.jdpaysdk.counter.entity.QRCodeResult;
import com.talrinor.payment.jdpaysdk.counter.ui.pay.CounterProcessor2;

/**
 * 需要登录时的数据。
 */
public class LoginCheckModel {

    private QRCodeResult entry;

    public boolean initData(CounterProcessor2 payData) {
        if (payData == null) {
            return false;
        }
        entry = payData.qrCodeResult;
        return true;
    }

    public QRCodeResult getEntry() {
        return entry;
    }
}

/*
 * Holds the order pay parameters and the biz token key that the long-password check needs, copying
 * both from the shared counter processor in initData. The getters return null until initData has
 * succeeded. When any piece is missing, initData shows a toast, logs the error and leaves both
 * fields unchanged.
 */
package com.talrinor.payment.jdpaysdk.counter.ui.checkpwd;

import com.talrinor.payment.jdpaysdk.counter.entity.CPOrderPayParam;
import com.talrinor.payment.jdpaysdk.counter.ui.pay.CounterProcessor2;
import com.talrinor.payment.jdpaysdk.util.JDPaySDKLog;
import com.talrinor.payment.jdpaysdk.widget.ToastUtil2;

/**
 * model
 */

public class CheckLongPwdModel {

    /**
     * 支付参数实体
     */
    private CPOrderPayParam payParam;

    /**
     * biztoken
     */
    private String bizTokenKey;

    public String getBizTokenKey2() {
        return bizTokenKey;
    }

    /**
     * 初始化数据
     * @param counterModel 公共model
     */
    public boolean initData(CounterProcessor2 counterModel) {
        // Every link from payResponse down to the token key, plus the order pay param, must be
        // non-null. The && chain is checked left to right, so no later call ever runs on a null.
        if (counterModel.payResponse != null && counterModel.payResponse.displayData != null
                && counterModel.payResponse.displayData.getPaySetInfo() != null && counterModel.payResponse.displayData.getPaySetInfo().getBizTokenKey() != null
                && counterModel.getOrderPayParam() != null) {
            this.payParam = counterModel.getOrderPayParam();
            this.bizTokenKey = counterModel.payResponse.displayData.getPaySetInfo().getBizTokenKey();
            return true;
        } else {
            ToastUtil2.makeText("数据错误").show();
            JDPaySDKLog.error("CheckLongPasswordBeforeSetShortModel initData error");
            return false;
        }
    }

    public CPOrderPayParam getPayParam() {
        return payParam;
    }
}

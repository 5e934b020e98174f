/*
 * Collects what the payment check page needs, copied from a CounterProcessor2 and the selected
 * channel's CheckParam. That includes which passwords exist, whether CVV and a password check are
 * required, the bottom description, the modify-password urls and the check key. fillFromProcessor
 * has to be called before the getters return anything meaningful. Its false result means the
 * account info or pay channel was missing, and the fields copied before that point stay set.
 */
package com.talrinor.payment.jdpaysdk.counter.ui.paycheck;

import android.support.annotation.NonNull;

import com.talrinor.payment.jdpaysdk.counter.entity.CheckParam;
import com.talrinor.payment.jdpaysdk.counter.entity.ChannelInfo;
import com.talrinor.payment.jdpaysdk.counter.ui.pay.CounterProcessor2;
import com.talrinor.payment.jdpaysdk.util.JDPaySDKLog;

public class PayCheckState {

    /**
     * These fields are public but also have getters and setters; fillFromProcessor does not touch
     * them.
     */
    public ChannelInfo payInfo;
    public ChannelInfo counterInfo;

    private  CheckParam payChannelParams;
    private boolean hasPcPwd;
    private boolean hasMobilePwd;
    private boolean cvvNeeded;
    private boolean needCheckPwd;
    private String bottomDesc;

    private String modifyPcPwdUrl;
    private String modifyPwdUrl;
    private String checkKey;

    public ChannelInfo getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(ChannelInfo payInfo) {
        this.payInfo = payInfo;
    }

    public boolean fillFromProcessor(@NonNull CounterProcessor2 processor, @NonNull CheckParam channelParam) {
        // The channel params and the check key are stored before any validation, so they remain
        // set even when false is returned.
        payChannelParams = channelParam;
        // prepare runs before the check key and pay data are read.
        processor.prepare();
        this.checkKey = processor.getCheckKey();
        if (processor.getPayData().accountInfo == null) {
            JDPaySDKLog.e(JDPaySDKLog.JDPAY_EXCEPTION, "accountInfo is null ");
            return false;
        }

        hasMobilePwd = processor.getPayData().accountInfo.hasMobilePwd;
        hasPcPwd = processor.getPayData().accountInfo.hasPcPwd;
        if (null != channelParam.payChannel) {
            if (null != channelParam.payChannel.bankCardInfo) {
                // When bankCardInfo is null, cvvNeeded keeps its previous value, which is false on
                // a fresh instance.
                this.cvvNeeded = channelParam.payChannel.bankCardInfo.isPayNeedCvv;
            }
            needCheckPwd = channelParam.payChannel.needCheckPwd;
        } else {
            JDPaySDKLog.e(JDPaySDKLog.JDPAY_EXCEPTION, "payChannel is null ");
            return false;
        }
        // The bottom description is copied only when counterData is set; otherwise it stays
        // unchanged.
        if (processor.counterData != null && processor.getPayData() != null) {
            bottomDesc = processor.getPayData().payBottomDesc;
        }

        modifyPcPwdUrl = processor.getPayData().url.modifyPcPwdUrl;
        modifyPwdUrl = processor.getPayData().url.modifyPwdUrl;

        return true;
    }

    public ChannelInfo getCounterInfo() {
        return counterInfo;
    }

    public void setCounterInfo(ChannelInfo counterInfo) {
        this.counterInfo = counterInfo;
    }

    public String getBottomDesc() {
        return bottomDesc;
    }

    /**
     * Returns the same CheckParam as getChannelParams.
     */
    public CheckParam getPayChannelParams() {
        return payChannelParams;
    }

    public boolean hasMobilePwdSet(){
        return hasMobilePwd;
    }

    public boolean hasPcPwdSet(){
        return hasPcPwd;
    }

    public boolean isCvvNeeded() {
        return cvvNeeded;
    }

    public boolean isNeedCheckPwd(){return needCheckPwd;}

    public CheckParam getChannelParams() {
        return payChannelParams;
    }

    public String getModifyPcPwdUrl() {
        return modifyPcPwdUrl;
    }

    public String getModifyPwdUrl() {
        return modifyPwdUrl;
    }

    public String getCheckKey() {
        return checkKey;
    }
}

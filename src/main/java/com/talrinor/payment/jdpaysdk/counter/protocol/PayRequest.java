package com.talrinor.payment.jdpaysdk.counter.protocol;

import com.talrinor.payment.jdpaysdk.counter.entity.BankCardInfo;
import com.talrinor.payment.jdpaysdk.counter.entity.CPOrderPayParam;
import com.talrinor.payment.jdpaysdk.counter.entity.CheckParam;
import com.talrinor.payment.jdpaysdk.counter.entity.ControlItem;
import com.talrinor.payment.jdpaysdk.counter.entity.ExtraInfo;

/**
 * 支付请求：渠道、银行卡、附加信息、密码、风控数据与签名。bizMethod 是渠道的业务方法路径，
 * 接在服务地址之后，不随请求体发送。
 */
public class PayRequest extends CounterRequestParam {

    public transient String bizMethod;
    public String payChannelId;
    public String payEnum;
    public String channelSign;
    public String token;
    public BankCardInfo bankCard;
    public ExtraInfo extraInfo;
    public String mobilePayPwd;
    public String pcPwd;
    public String tdSignedData;
    public String payWayType;
    public String signData;
    /** 组合支付时选定的组合渠道 */
    public String combinChannelId;

    public void setTdSignedData(String tdSignedData) {
        this.tdSignedData = tdSignedData;
    }

    public void setBizMethod(String bizMethod) {
        this.bizMethod = bizMethod;
    }

    public void setOrderInfo(CPOrderPayParam orderInfo) {
        if (orderInfo != null) {
            appId = orderInfo.appId;
            payParam = orderInfo.payParam;
        }
    }

    public void setPayChannelInfo(ControlItem channel) {
        if (channel != null) {
            payChannelId = channel.id;
            payEnum = channel.payEnum;
            channelSign = channel.channelSign;
            token = channel.token;
        }
    }

    /** 白条渠道：优惠券与分期一起提交 */
    public void setCouponExtraInfo(ExtraInfo info) {
        extraInfo = info;
    }

    /** 普通渠道：只提交优惠券 */
    public void setCommonCouponExtraInfo(ExtraInfo info) {
        if (info == null) {
            extraInfo = null;
            return;
        }
        ExtraInfo copy = new ExtraInfo();
        copy.businessType = info.businessType;
        copy.couponId = info.couponId;
        copy.couponPayInfo = info.couponPayInfo;
        extraInfo = copy;
    }

    /** 从支付信息中取渠道与附加信息 */
    public void clonePayParamByPayInfoNecessary(CheckParam info) {
        if (info == null) {
            return;
        }
        setPayChannelInfo(info.payChannel);
        if (info.payChannel != null) {
            bizMethod = info.payChannel.bizMethod;
        }
        extraInfo = info.extraInfo;
        payWayType = info.payWayType;
    }

    /** 从支付信息中取全部要提交的内容 */
    public void clonePayParamByPayInfo(CheckParam info) {
        if (info == null) {
            return;
        }
        clonePayParamByPayInfoNecessary(info);
        if (info.bankCardInfo != null) {
            bankCard = info.bankCardInfo.getPayParamBankCard();
        }
        mobilePayPwd = info.mobilePayPwd;
        pcPwd = info.pcPwd;
        if (info.tdSignedData != null) {
            tdSignedData = info.tdSignedData;
        }
    }
}

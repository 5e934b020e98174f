package com.talrinor.payment.jdpaysdk.counter.ui.pay;

import com.talrinor.maframe.UIData;
import com.talrinor.payment.jdpaysdk.counter.CounterProcessor;
import com.talrinor.payment.jdpaysdk.counter.entity.BankCardInfo;
import com.talrinor.payment.jdpaysdk.counter.entity.CPOrderPayParam;
import com.talrinor.payment.jdpaysdk.counter.entity.NextStepData;
import com.talrinor.payment.jdpaysdk.counter.entity.OrderPayInfo;

/**
 * 支付流程的共用数据：处理器、订单信息、上一步的应答与支付状态。
 */
public class PayData extends UIData {
    private static final long serialVersionUID = 1L;

    public CounterProcessor counterProcessor;
    /** 最近一次支付应答；查询模式下其 resultInfo 带回支付方式列表 */
    public NextStepData payResponse = new NextStepData();
    /** 验证页上一步的应答 */
    public NextStepData nextStepData;
    /** 返回给商户的支付状态，如 JDP_PAY_SUCCESS */
    public String payStatus;
    public boolean payEnabled = true;
    /** 下一步在当前页内直接处理（不等待加载动画） */
    public boolean isInlineNextStep = false;
    /** 新绑卡支付时的卡信息、渠道与 token */
    public BankCardInfo bankCardInfo;
    public String payChannelId;
    public String token;

    protected OrderPayInfo orderPayInfo;

    public void clearPayStatus() {
        payStatus = null;
    }

    public CPOrderPayParam getOrderInfo() {
        return counterProcessor == null ? null : counterProcessor.getCPOrderPayParam();
    }

    public OrderPayInfo getPayChannelList() {
        return orderPayInfo;
    }

    public boolean isPayChannelsEmpty() {
        return orderPayInfo == null || orderPayInfo.payChannelList == null || orderPayInfo.payChannelList.isEmpty();
    }

    /** 上一步应答要求对短信验证签约 */
    public boolean needsSign() {
        return nextStepData != null && nextStepData.needSign;
    }

    public void updateNextStep(NextStepData data) {
        nextStepData = data;
        payResponse = data;
    }
}

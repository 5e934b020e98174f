package com.talrinor.payment.jdpaysdk.counter.ui.smallfree;

import com.talrinor.payment.jdpaysdk.JDPay;
import com.talrinor.payment.jdpaysdk.counter.entity.SmallFreeInfo;
import com.talrinor.payment.jdpaysdk.counter.protocol.CPFreeCheckParam;
import com.talrinor.payment.jdpaysdk.counter.ui.pay.CounterActivity;
import com.talrinor.payment.jdpaysdk.counter.ui.pay.CounterProcessor2;
import com.talrinor.payment.jdpaysdk.counter.ui.pay.PayData;
import com.talrinor.payment.jdpaysdk.smallfree.SmallFreeFlow;

/**
 * 支付后开通小额免密的引导：选额度开通，或跳过直接看支付结果。
 */
public class SmallFreeGuidePresenter {

    private final PayData payData;
    private final SmallFreeGuideModel model;
    private final SmallFreeGuideFragment view;

    public SmallFreeGuidePresenter(PayData payData, SmallFreeGuideModel model, SmallFreeGuideFragment view) {
        this.payData = payData;
        this.model = model;
        this.view = view;
        view.setPresenter(this);
    }

    public void start() {
        view.show(model.title == null ? "开通小额免密支付" : model.title, model.limits);
    }

    public void onOpenClick(SmallFreeInfo limit) {
        if (!(view.getCPActivity() instanceof CounterActivity) || !(payData instanceof CounterProcessor2)) {
            return;
        }
        CounterProcessor2 processor = (CounterProcessor2) payData;
        processor.payResponse = model.payResult;
        JDPay.mUnify = "JDPAY_SMALL_FREE";
        CPFreeCheckParam param = new CPFreeCheckParam();
        param.setBizId("jdpaysdk");
        param.setAccountParam(model.authParam);
        processor.setSmallFreeParam(param);
        processor.getPayConfig().setSmallFreeMode(true);
        processor.getPayParam().setOpType("open");
        if (limit != null) {
            processor.getPayParam().setOpenSmallFreeId(limit.getPid());
        }
        new SmallFreeFlow(view.getCPActivity(), processor).submitRiskData("TDSDK_TYPE_PAYVERIFY_QUERY");
    }

    public void onSkipClick() {
        if (view.getCPActivity() instanceof CounterActivity) {
            ((CounterActivity) view.getCPActivity()).handlePayResult(model.payResult);
        }
    }
}

package com.talrinor.payment.jdpaysdk.counter.entity;

import android.text.TextUtils;

import com.talrinor.payment.jdpaysdk.core.ui.BaseFragment2;
import com.talrinor.payment.jdpaysdk.core.ui.CPActivity;
import com.talrinor.payment.jdpaysdk.counter.ui.pay.CounterProcessor2;
import com.talrinor.payment.jdpaysdk.counter.ui.pay.PayData;

/**
 * 交给 PayNextStepRouter 的一次路由请求。
 */
public class NextStepRequest {

    private CPActivity context;
    private PayData payData;
    private String errorMessage;
    private String nextStep;
    private boolean addBackStack;
    private NextStepData data;
    private BaseFragment2 fragment;

    public CPActivity getContext() { return context; }
    public void setContext(CPActivity context) { this.context = context; }
    public CounterProcessor2 getPayData() { return (CounterProcessor2) payData; }
    public void setPayData(PayData payData) { this.payData = payData; }
    public String getErrorMessage() { return errorMessage; }
    public void setErrorMessage(String errorMessage) { this.errorMessage = errorMessage; }
    public String getNextStep() { return nextStep; }
    public void setNextStep(String nextStep) { this.nextStep = nextStep; }
    public boolean isAddBackStack() { return addBackStack; }
    public void setAddBackStack(boolean addBackStack) { this.addBackStack = addBackStack; }
    public NextStepData getData() { return data; }
    public void setData(NextStepData data) { this.data = data; }
    public BaseFragment2 getFragment() { return fragment; }
    public void setFragment(BaseFragment2 fragment) { this.fragment = fragment; }

    /** 有控制信息可展示时弹框 */
    public boolean isShowDialog() {
        CounterProcessor2 p = getPayData();
        return p != null && p.controlInfo != null && p.controlInfo.controlList != null
                && !p.controlInfo.controlList.isEmpty() && !TextUtils.isEmpty(nextStep);
    }
}

package com.talrinor.payment.jdpaysdk.smallfree.protocol;

import android.content.Intent;
import android.text.TextUtils;

import com.jd.jr.risk.manager.IEncryptCompletionBlock;
import com.talrinor.maframe.TypedResultHandler;
import com.talrinor.payment.jdpaysdk.R;
import com.talrinor.payment.jdpaysdk.browser.BrowserActivity;
import com.talrinor.payment.jdpaysdk.core.ui.CPActivity;
import com.talrinor.payment.jdpaysdk.counter.entity.ControlInfo;
import com.talrinor.payment.jdpaysdk.counter.entity.PayWayResultData;
import com.talrinor.payment.jdpaysdk.counter.process.CounterPayClient;
import com.talrinor.payment.jdpaysdk.counter.ui.pay.CounterProcessor2;
import com.talrinor.payment.jdpaysdk.smallfree.SmallFreeFlow;
import com.talrinor.payment.jdpaysdk.widget.ToastUtil2;

/**
 * 小额免密协议与密码确认：同意协议并输入手机支付密码后提交开通（或关闭）。
 */
public class ProtocolPresenter {

    private final ProtocolFragment view;
    private final CounterProcessor2 payFlow;
    private final PayWayResultData resultData;

    public ProtocolPresenter(ProtocolFragment view, CounterProcessor2 payFlow, PayWayResultData resultData) {
        this.view = view;
        this.payFlow = payFlow;
        this.resultData = resultData;
        view.setPresenter(this);
    }

    public void start() {
        view.show("close".equals(payFlow.getPayParam().getOpType()) ? "关闭小额免密支付" : "开通小额免密支付",
                resultData != null && !TextUtils.isEmpty(resultData.getProtocolUrl()));
    }

    public void onProtocolClick() {
        CPActivity activity = view.getCPActivity();
        if (activity == null || resultData == null || TextUtils.isEmpty(resultData.getProtocolUrl())) {
            return;
        }
        Intent intent = new Intent(activity, BrowserActivity.class);
        intent.putExtra("url", resultData.getProtocolUrl());
        activity.startActivity(intent);
    }

    public void onConfirm(String mobilePwd) {
        final CPActivity activity = view.getCPActivity();
        if (activity == null) {
            return;
        }
        payFlow.getPayParam().setMobilePwd(mobilePwd);
        if (resultData != null && !TextUtils.isEmpty(resultData.getBizTokenKey())) {
            payFlow.getPayParam().setBizTokenKey(resultData.getBizTokenKey());
        }
        CPActivity.mJDTDRiskService.payRiskValidationWithData(activity, activity.getString(R.string.app_name), "",
                "TDSDK_TYPE_PAYVERIFY_QUERY", new IEncryptCompletionBlock() {
                    @Override
                    public void getEncryptedData(int resultCode, String data) {
                        payFlow.getPayParam().setTdSignedData(resultCode == 0 ? data : null);
                        submit(activity);
                    }
                });
    }

    private void submit(CPActivity activity) {
        final SmallFreeFlow flow = new SmallFreeFlow(activity, payFlow);
        new CounterPayClient(activity).switchSmallFree(flow.buildSwitchParam(payFlow.getPayParam()),
                new TypedResultHandler<PayWayResultData, String, ControlInfo>() {
                    @Override
                    protected boolean onStart() {
                        payFlow.requestFinished = false;
                        return view.showProgress(null);
                    }

                    @Override
                    protected void onFinish() {
                        payFlow.requestFinished = true;
                        view.dismissProgress();
                    }

                    @Override
                    protected void onSuccess(PayWayResultData data, String message, ControlInfo control) {
                        payFlow.setPayWayResultData(data);
                        flow.setPayRemark(data);
                        ToastUtil2.makeText(TextUtils.isEmpty(message) ? "设置成功" : message).show();
                        view.goBack();
                    }

                    @Override
                    protected void onVerifyFailure(String message, ControlInfo control) {
                        view.clearInput();
                        ToastUtil2.makeText(message).show();
                    }

                    @Override
                    protected void onFailure(int code, String message) {
                        ToastUtil2.makeText(message).show();
                    }
                });
    }
}

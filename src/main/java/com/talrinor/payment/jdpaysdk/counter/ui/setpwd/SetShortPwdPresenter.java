package com.talrinor.payment.jdpaysdk.counter.ui.setpwd;

import android.text.TextUtils;

import com.talrinor.maframe.ResultHandler;
import com.talrinor.payment.jdpaysdk.counter.process.CounterPayClient;
import com.talrinor.payment.jdpaysdk.counter.ui.pay.CounterActivity;
import com.talrinor.payment.jdpaysdk.counter.ui.pay.CounterProcessor2;
import com.talrinor.payment.jdpaysdk.widget.ToastUtil2;

/**
 * 设置六位手机支付密码：两次输入一致后随 bizTokenKey 提交，成功后结束收银台。
 */
public class SetShortPwdPresenter {

    private final SetShortPwdFragment view;
    private final String bizTokenKey;
    private final CounterProcessor2 payData;

    public SetShortPwdPresenter(SetShortPwdFragment view, String bizTokenKey, CounterProcessor2 payData) {
        this.view = view;
        this.bizTokenKey = bizTokenKey;
        this.payData = payData;
        view.setPresenter(this);
    }

    public void onConfirm(String pwd, String repeat) {
        if (TextUtils.isEmpty(pwd) || pwd.length() != 6) {
            ToastUtil2.makeText("请输入6位数字密码").show();
            return;
        }
        if (!pwd.equals(repeat)) {
            view.clearInput();
            ToastUtil2.makeText("两次输入的密码不一致").show();
            return;
        }
        if (view.getCPActivity() == null) {
            return;
        }
        new CounterPayClient(view.getCPActivity()).verifyMobilePassword(pwd, bizTokenKey,
                payData.getOrderPayParam(), new ResultHandler<Void>() {
                    @Override
                    protected boolean onStart() {
                        return view.showProgress(null);
                    }

                    @Override
                    protected void onSuccess(Void data, String message) {
                        ToastUtil2.makeText("设置成功").show();
                        onSkip();
                    }

                    @Override
                    protected void onVerifyFailure(String message) {
                        view.clearInput();
                        ToastUtil2.makeText(message).show();
                    }

                    @Override
                    protected void onFailure(int code, String message) {
                        ToastUtil2.makeText(message).show();
                    }

                    @Override
                    protected void onFinish() {
                        view.dismissProgress();
                    }
                });
    }

    /** 放弃设置，结束收银台 */
    public void onSkip() {
        if (view.getCPActivity() instanceof CounterActivity) {
            ((CounterActivity) view.getCPActivity()).finishWithResult(null, null);
        }
    }
}

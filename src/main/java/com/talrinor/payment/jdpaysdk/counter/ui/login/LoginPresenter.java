package com.talrinor.payment.jdpaysdk.counter.ui.login;

import com.talrinor.payment.jdpaysdk.counter.ui.pay.CounterActivity;
import com.talrinor.payment.jdpaysdk.counter.ui.pay.CounterProcessor2;

/**
 * 支付前要求登录：收银台结束，错误码 TOLOGINPAGE 告诉商户先让用户登录。
 */
public class LoginPresenter {

    public static final String NEED_LOGIN = "TOLOGINPAGE";

    private final LoginFragment view;
    private final CounterProcessor2 payData;
    private final LoginCheckModel model;

    public LoginPresenter(LoginFragment view, CounterProcessor2 payData, LoginCheckModel model) {
        this.view = view;
        this.payData = payData;
        this.model = model;
        view.setPresenter(this);
    }

    public void onLoginClick() {
        if (view.getCPActivity() instanceof CounterActivity) {
            ((CounterActivity) view.getCPActivity()).finishWithResult(null, NEED_LOGIN);
        }
    }
}

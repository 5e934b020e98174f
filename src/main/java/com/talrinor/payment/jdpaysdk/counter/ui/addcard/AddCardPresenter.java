package com.talrinor.payment.jdpaysdk.counter.ui.addcard;

import android.text.TextUtils;

import com.talrinor.maframe.TypedResultHandler;
import com.talrinor.payment.jdpaysdk.counter.entity.CheckParam;
import com.talrinor.payment.jdpaysdk.counter.entity.ControlInfo;
import com.talrinor.payment.jdpaysdk.counter.entity.ControlItem;
import com.talrinor.payment.jdpaysdk.counter.entity.PayResultInfo;
import com.talrinor.payment.jdpaysdk.counter.process.CounterPayClient;
import com.talrinor.payment.jdpaysdk.counter.ui.pay.CounterActivity;
import com.talrinor.payment.jdpaysdk.counter.ui.pay.CounterProcessor2;
import com.talrinor.payment.jdpaysdk.counter.ui.presenter.AddCardPayPresenter;
import com.talrinor.payment.jdpaysdk.counter.ui.presenter.CounterFragmentFactory;
import com.talrinor.payment.jdpaysdk.counter.ui.verify.VerifyFragment;
import com.talrinor.payment.jdpaysdk.widget.ToastUtil2;

/**
 * 添加新卡：提交卡号与持卡人，得到卡信息后进入短信验证支付。
 */
public class AddCardPresenter {

    private final AddCardFragment view;
    private final CounterProcessor2 payData;
    private final AddCardModel model;

    public AddCardPresenter(AddCardFragment view, CounterProcessor2 payData, AddCardModel model) {
        this.view = view;
        this.payData = payData;
        this.model = model;
        view.setPresenter(this);
    }

    public void start() {
        view.setTitle(model.getTitle());
    }

    public void onNextClick(String cardNo, String holder) {
        if (TextUtils.isEmpty(cardNo)) {
            ToastUtil2.makeText("请输入银行卡号").show();
            return;
        }
        if (view.getCPActivity() == null) {
            return;
        }
        final ControlItem channel = model.getNewCardChannel();
        String token = channel == null ? null : channel.token;
        new CounterPayClient(view.getCPActivity()).payByCard(payData.getOrderPayParam(),
                cardNo.replace(" ", ""), holder, token,
                new TypedResultHandler<PayResultInfo, String, ControlInfo>() {
                    @Override
                    protected boolean onStart() {
                        return view.showProgress(null);
                    }

                    @Override
                    protected void onFinish() {
                        view.dismissProgress();
                    }

                    @Override
                    protected void onSuccess(PayResultInfo result, String message, ControlInfo control) {
                        if (result == null || result.bankCardInfo == null) {
                            ToastUtil2.makeText(message).show();
                            return;
                        }
                        payData.bankCardInfo = result.bankCardInfo;
                        payData.token = result.token;
                        payData.payChannelId = AddCardModel.NEW_CARD_CHANNEL;
                        CheckParam param = channel != null ? channel.getDefaultPayInfo() : new CheckParam();
                        param.bankCardInfo = result.bankCardInfo;
                        VerifyFragment fragment = new VerifyFragment();
                        CounterFragmentFactory factory = CounterFragmentFactory.create(payData, param, payData.payResponse);
                        new AddCardPayPresenter(fragment, payData, factory);
                        if (view.getCPActivity() instanceof CounterActivity) {
                            ((CounterActivity) view.getCPActivity()).showFragment(fragment, false);
                        }
                    }

                    @Override
                    protected void onVerifyFailure(String message, ControlInfo control) {
                        ToastUtil2.makeText(message).show();
                    }

                    @Override
                    protected void onFailure(int code, String message) {
                        ToastUtil2.makeText(message).show();
                    }
                });
    }
}

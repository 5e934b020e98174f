package com.talrinor.payment.jdpaysdk.counter.ui.guide;

import com.talrinor.payment.jdpaysdk.counter.entity.PaySetInfo;
import com.talrinor.payment.jdpaysdk.counter.ui.pay.CounterActivity;
import com.talrinor.payment.jdpaysdk.counter.ui.pay.CounterProcessor2;
import com.talrinor.payment.jdpaysdk.counter.ui.setpwd.SetShortPwdFragment;
import com.talrinor.payment.jdpaysdk.counter.ui.setpwd.SetShortPwdPresenter;
import com.talrinor.payment.jdpaysdk.smallfree.SmallFreeFlow;

/**
 * 支付后的设置引导：去设置（短密码或小额免密），或跳过直接结束。
 */
public class PayGuidePresenter {

    private final PayGuideFragment view;
    private final PaySetInfo setInfo;
    private final CounterProcessor2 payData;

    public PayGuidePresenter(PayGuideFragment view, PaySetInfo setInfo, CounterProcessor2 payData) {
        this.view = view;
        this.setInfo = setInfo;
        this.payData = payData;
        view.setPresenter(this);
    }

    public void start() {
        String title = setInfo.title;
        if (title == null) {
            title = "smallfree".equals(setInfo.getSetType()) ? "开通小额免密支付" : "设置支付密码";
        }
        view.show(title, setInfo.desc);
    }

    public void onSetClick() {
        if (!(view.getCPActivity() instanceof CounterActivity)) {
            return;
        }
        CounterActivity activity = (CounterActivity) view.getCPActivity();
        if ("smallfree".equals(setInfo.getSetType())) {
            new SmallFreeFlow(activity, payData).startSmallFreeFlow();
        } else {
            SetShortPwdFragment f = SetShortPwdFragment.newInstance(setInfo);
            new SetShortPwdPresenter(f, setInfo.getBizTokenKey(), payData);
            activity.startFragment(f);
        }
    }

    public void onSkipClick() {
        if (view.getCPActivity() instanceof CounterActivity) {
            ((CounterActivity) view.getCPActivity()).finishWithResult(null, null);
        }
    }
}

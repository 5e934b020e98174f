package com.talrinor.payment.jdpaysdk.counter.ui.paychannel;

import com.talrinor.payment.jdpaysdk.counter.entity.ChannelCoupon;
import com.talrinor.payment.jdpaysdk.counter.entity.ControlItem;
import com.talrinor.payment.jdpaysdk.counter.ui.pay.CounterProcessor2;
import com.talrinor.payment.jdpaysdk.counter.ui.payinfo.PayInfoParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 分期渠道的优惠券选择：选定的券成为渠道的默认券，回到支付信息页后按它计算。
 */
public class PayChannelPresenter {

    private final PayChannelFragment view;
    private final CounterProcessor2 payData;
    private final PayInfoParam payState;

    public PayChannelPresenter(PayChannelFragment view, CounterProcessor2 payData, PayInfoParam payState) {
        this.view = view;
        this.payData = payData;
        this.payState = payState;
        view.setPresenter(this);
    }

    public void start() {
        ControlItem channel = payState.getPayChannel();
        List<ChannelCoupon> coupons = new ArrayList<ChannelCoupon>();
        if (channel != null && channel.couponInfo != null && channel.couponInfo.couponList != null) {
            coupons.addAll(channel.couponInfo.couponList);
        }
        view.showCoupons(coupons);
    }

    public void onCouponSelected(ChannelCoupon coupon) {
        ControlItem channel = payState.getPayChannel();
        if (coupon == null || !coupon.canUse || channel == null || channel.couponInfo == null) {
            return;
        }
        channel.couponInfo.defaultCouponId = coupon.pid;
        payState.enableCoupon = true;
        view.goBack();
    }

    public void onNoUseClicked() {
        ControlItem channel = payState.getPayChannel();
        if (channel != null && channel.couponInfo != null) {
            channel.couponInfo.defaultCouponId = "";
        }
        view.goBack();
    }
}

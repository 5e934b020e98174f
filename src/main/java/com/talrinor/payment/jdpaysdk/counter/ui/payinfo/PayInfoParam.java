/*
 * Holds the state of the pay-info page: the order info, the selected channel, the amount results
 * and the feature flags. createPayInfo builds it from an OrderPayInfo and a CPOrderPayParam and
 * preselects the order's default channel. setPayChannel writes the channel both into this object
 * and into the pay parameter, which keeps the two in step, so the pay parameter must be set first.
 */
package com.talrinor.payment.jdpaysdk.counter.ui.payinfo;

import com.talrinor.payment.jdpaysdk.BasePayData;
import com.talrinor.payment.jdpaysdk.counter.entity.CPOrderPayParam;
import com.talrinor.payment.jdpaysdk.counter.entity.ControlItem;
import com.talrinor.payment.jdpaysdk.counter.entity.CouponItem;
import com.talrinor.payment.jdpaysdk.counter.entity.CouponResult;
import com.talrinor.payment.jdpaysdk.counter.entity.OrderPayInfo;

public class PayInfoParam extends BasePayData {

    private static final long serialVersionUID = 1L;
    private OrderPayInfo counterInfo;
    private CouponItem amountInfo;
    public CouponResult payAmount;
    /**
     * Mirrors getPayParam().payChannel whenever the value is changed through setPayChannel.
     */
    private ControlItem payChannel = null;
    public String extraInfo;
    /**
     * All three flags start as true.
     */
    public boolean enableCoupon = true;
    public boolean enableFenqi = true;
    public boolean enableModeChange = true;
    private boolean channelSelected = false;

    public static PayInfoParam createPayInfo(OrderPayInfo info, CPOrderPayParam param) {

        PayInfoParam instance = new PayInfoParam();

        // setPayParam must run before setPayChannel, because setPayChannel writes into
        // getPayParam(). The info argument must be non-null, since its default channel is read.
        instance.setCounterInfo(info);
        instance.setPayParam(param);
        instance.setPayChannel(info.getDefaultChannel());

        return instance;
    }

    public void setAmountInfo(CouponItem info) {
        this.amountInfo = info;
    }

    public void setPayChannel(ControlItem channel) {

        // The pay parameter is updated first, so after this call it and this object hold the same
        // channel.
        getPayParam().payChannel = channel;

        this.payChannel = channel;
    }

    @Override
    public void setCounterInfo(OrderPayInfo info) {
        counterInfo = info;
    }

    @Override
    public OrderPayInfo getCounterInfo() {
        return counterInfo;
    }

    public CouponItem getAmountInfo() {
        return amountInfo;
    }

    public ControlItem getPayChannel() {
        return payChannel;
    }

}

package com.talrinor.payment.jdpaysdk.counter.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 一个支付渠道（银行卡、余额、白条、新卡等）及其支付要求、优惠与分期信息。
 */
public class ControlItem implements Serializable {
    private static final long serialVersionUID = 1L;

    public String id;
    public String desc;
    public String logo;
    public String token;
    public String bizMethod;
    public String channelSign;
    public String payEnum;
    /** 推荐支付方式，如 smallfree */
    public String commendPayWay;
    public boolean needConfirm;
    public boolean needCombin;
    public boolean needTdSigned;
    public boolean needCheckPwd;
    public boolean needCheckBankCard;
    public String ownerLabel;
    public String ownerMask;
    public String realAmount;
    public String shouldPayDesc;
    public String topDiscountDesc;
    public BankCardInfo bankCardInfo;
    public PayChannelInfo couponInfo;
    public PlanInfo planInfo;
    public DiscountOffInfo discountOffInfo;

    /** 以本渠道为默认支付信息 */
    public CheckParam getDefaultPayInfo() {
        CheckParam param = new CheckParam();
        param.payChannel = this;
        param.bankCardInfo = bankCardInfo;
        param.extraInfo = new ExtraInfo();
        if (couponInfo != null) {
            param.extraInfo.couponId = couponInfo.getDefaultCouponId();
        }
        if (planInfo != null) {
            param.extraInfo.planId = planInfo.defaultPlanId;
            PlanItem plan = getChannelInstallment(planInfo.defaultPlanId);
            if (plan != null) {
                param.extraInfo.planPayInfo = plan.planPayInfo;
            }
        }
        return param;
    }

    public boolean isNeedCheckPwd() {
        return needCheckPwd;
    }

    public boolean needCheckBankCardInfo() {
        return needCheckBankCard;
    }

    public boolean needCheck() {
        return needCheckPwd || needCheckBankCard;
    }

    public boolean isAddNewCardChannel() {
        return "JDP_ADD_NEWCARD".equals(id);
    }

    public boolean isBaiTiaoChannel() {
        return "JDP_BAITIAO".equals(id);
    }

    public boolean isSmallFree() {
        return "smallfree".equals(commendPayWay);
    }

    public boolean isCouponInfoEmpty() {
        return couponInfo == null;
    }

    public boolean isOwnerInfoNotEmpty() {
        return !TextUtils.isEmpty(ownerLabel) || !TextUtils.isEmpty(ownerMask);
    }

    public boolean hasDiscountOffInfo() {
        return discountOffInfo != null;
    }

    public DiscountOffInfo getDiscountOffInfo() {
        return discountOffInfo;
    }

    public PayChannelInfo getCouponInfo() {
        return couponInfo;
    }

    public PlanInfo getPlanInfo() {
        return planInfo;
    }

    /** 分期列表中 id 为 planId 的一项 */
    public PlanItem getChannelInstallment(String planId) {
        if (planInfo == null || planInfo.planList == null || planId == null) {
            return null;
        }
        for (PlanItem item : planInfo.planList) {
            if (item != null && planId.equals(item.pid)) {
                return item;
            }
        }
        return null;
    }

    /** id 为 couponId 且可用于该分期的渠道优惠券 */
    public ChannelCoupon getChannelCoupon(String couponId, String planId) {
        if (couponInfo == null || couponInfo.couponList == null || couponId == null) {
            return null;
        }
        for (ChannelCoupon coupon : couponInfo.couponList) {
            if (coupon != null && couponId.equals(coupon.pid) && coupon.appliesTo(planId)) {
                return coupon;
            }
        }
        return null;
    }
}

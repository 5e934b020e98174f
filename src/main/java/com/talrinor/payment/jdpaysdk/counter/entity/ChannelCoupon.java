package com.talrinor.payment.jdpaysdk.counter.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 渠道优惠券。
 */
public class ChannelCoupon implements Serializable {
    private static final long serialVersionUID = 1L;

    public String pid;
    public boolean canUse;
    public String couponPayInfo;
    public String info;
    /** 适用的分期 id；为空表示适用于所有分期 */
    public List<String> applyPlanIds;

    public String getInfo() {
        return info;
    }

    public boolean hasAvailableInfo() {
        return canUse && !TextUtils.isEmpty(info);
    }

    public boolean appliesTo(String planId) {
        return applyPlanIds == null || applyPlanIds.isEmpty() || applyPlanIds.contains(planId);
    }
}

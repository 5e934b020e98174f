package com.talrinor.payment.jdpaysdk.counter.entity;

import java.io.Serializable;

/**
 * 一张优惠券，及使用后的金额说明。
 */
public class CouponItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private String pid;
    private String logo;
    private String info;
    private String remark;
    private String useDesc;
    private boolean canUse;
    private String couponPayInfo;
    private String realAmount;
    private String shouldPayDesc;
    private String topDiscountDesc;

    public String getPid() { return pid; }
    public String getLogo() { return logo; }
    public String getInfo() { return info; }
    public String getRemark() { return remark; }
    public String getUseDesc() { return useDesc; }
    public boolean isCanUse() { return canUse; }
    public String getCouponPayInfo() { return couponPayInfo; }
    public String getRealAmount() { return realAmount; }
    public String getShouldPayDesc() { return shouldPayDesc; }
    public String getTopDiscountDesc() { return topDiscountDesc; }
}

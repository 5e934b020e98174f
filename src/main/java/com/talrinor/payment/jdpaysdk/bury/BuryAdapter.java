package com.talrinor.payment.jdpaysdk.bury;

/**
 * 由页面内容组成埋点事件名。
 */
public class BuryAdapter {

    /** 选择支付方式：场景-方式 */
    public static String getPayName(String payScene, String payName) {
        return (payScene == null ? "" : payScene) + "-" + (payName == null ? "" : payName);
    }

    /** 组合支付中展示的优惠券 */
    public static String getCombinCouponDesc(String desc) {
        return "组合支付优惠券-" + (desc == null ? "" : desc);
    }

    /** 组合支付中点选的优惠券 */
    public static String getCombinCouponDescOnClick(String desc) {
        return getCombinCouponDesc(desc) + "-点击";
    }
}

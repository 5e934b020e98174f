package com.talrinor.payment.jdpaysdk.counter.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 绑定优惠券后的结果：第一项为新的金额信息。
 */
public class CouponBindResult implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<CouponItem> commonCouponList;

    public List<CouponItem> getCommonCouponList() {
        return commonCouponList;
    }
}

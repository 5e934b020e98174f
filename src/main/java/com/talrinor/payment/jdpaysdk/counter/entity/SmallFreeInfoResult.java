package com.talrinor.payment.jdpaysdk.counter.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 支付后免密引导所需的用户信息与额度。
 */
public class SmallFreeInfoResult implements Serializable {
    private static final long serialVersionUID = 1L;

    public String userInfo;
    public String title;
    public List<SmallFreeInfo> smallFreeInfo;

    public boolean isUserInfoEmpty() {
        return userInfo == null || userInfo.length() == 0;
    }
}

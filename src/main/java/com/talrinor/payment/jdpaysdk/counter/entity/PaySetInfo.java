package com.talrinor.payment.jdpaysdk.counter.entity;

import java.io.Serializable;

/**
 * 支付成功后的设置引导：设置类型（pwd、smallfree）、是否先展示引导页等。
 */
public class PaySetInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String bizTokenKey;
    private String needCheckType;
    private String setType;
    private boolean needGuide;
    private String accountParam;
    public String title;
    public String desc;

    public String getBizTokenKey() {
        return bizTokenKey;
    }

    public String getNeedCheckType() {
        return needCheckType;
    }

    public String getSetType() {
        return setType;
    }

    public boolean isNeedGuide() {
        return needGuide;
    }

    public String getAccountParam() {
        return accountParam;
    }
}

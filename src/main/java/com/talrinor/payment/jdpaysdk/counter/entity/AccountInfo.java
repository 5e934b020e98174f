package com.talrinor.payment.jdpaysdk.counter.entity;

import java.io.Serializable;

/**
 * 用户的支付账户信息。
 */
public class AccountInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public boolean hasMobilePwd;
    public boolean hasPcPwd;
    public String realNameStatus;
}

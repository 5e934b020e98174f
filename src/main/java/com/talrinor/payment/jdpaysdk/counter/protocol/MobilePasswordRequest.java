package com.talrinor.payment.jdpaysdk.counter.protocol;

/**
 * 校验手机支付密码。
 */
public class MobilePasswordRequest extends CounterRequestParam {
    public String mobilePwd;
    public String bizTokenKey;
}

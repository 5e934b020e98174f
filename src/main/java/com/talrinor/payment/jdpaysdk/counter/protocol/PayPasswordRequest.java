package com.talrinor.payment.jdpaysdk.counter.protocol;

/**
 * 校验支付密码。
 */
public class PayPasswordRequest extends CounterRequestParam {
    public String payPwd;
    public String bizTokenKey;
}

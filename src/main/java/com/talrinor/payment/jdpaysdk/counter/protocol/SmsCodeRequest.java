package com.talrinor.payment.jdpaysdk.counter.protocol;

/**
 * 发送短信验证码。
 */
public class SmsCodeRequest extends CounterRequestParam {
    public String repeatParam;
    public String phone;
}

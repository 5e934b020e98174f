package com.talrinor.payment.jdpaysdk.counter.protocol;

/**
 * 验证后再次提交支付。
 */
public class PayAgainRequest extends ConfirmPayRequest {
}

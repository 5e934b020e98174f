package com.talrinor.payment.jdpaysdk.counter.entity;

import com.talrinor.payment.jdpaysdk.counter.protocol.CounterRequestParam;

/**
 * 扫码支付的入口查询。
 */
public class QRCodeScanRequest extends CounterRequestParam {

    public String token;
    public String sessionKey;
    public String source;
    public String mode;
}

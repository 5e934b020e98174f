package com.talrinor.payment.jdpaysdk.counter.entity;

import java.io.Serializable;

/**
 * 扫码支付参数。
 */
public class QRCodeParam implements Serializable {
    private static final long serialVersionUID = 1L;

    public String code;
    public String sessionKey;
    public String source;
    public String mode;
}

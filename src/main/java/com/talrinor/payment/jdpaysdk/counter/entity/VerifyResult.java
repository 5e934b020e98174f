package com.talrinor.payment.jdpaysdk.counter.entity;

import java.io.Serializable;

/**
 * 服务端应答（调用方不读取其中的字段）。
 */
public class VerifyResult implements Serializable {
    private static final long serialVersionUID = 1L;
}

package com.talrinor.payment.jdpaysdk.counter.entity;

import java.io.Serializable;

/**
 * 持卡人证件信息；fullName 由服务端加密下发，展示前解密。
 */
public class CertInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String fullName;
    public String certType;
    public String certNum;
}

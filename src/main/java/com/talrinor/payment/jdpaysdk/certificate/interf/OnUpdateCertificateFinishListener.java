package com.talrinor.payment.jdpaysdk.certificate.interf;

/**
 * 证书更新结束（成功与否都会调用）。
 */
public interface OnUpdateCertificateFinishListener {
    void finish();
}

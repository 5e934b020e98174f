package com.talrinor.payment.jdpaysdk.certificate.interf;

public interface OnUpdateCertificateFinishListener {
}

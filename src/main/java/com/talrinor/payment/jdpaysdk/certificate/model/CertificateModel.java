package com.talrinor.payment.jdpaysdk.certificate.model;

public class CertificateModel {
}

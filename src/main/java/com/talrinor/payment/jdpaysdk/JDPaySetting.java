package com.talrinor.payment.jdpaysdk;

public class JDPaySetting {
}

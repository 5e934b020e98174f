package com.talrinor.payment.jdpaysdk.util.payloading;

public interface LoadingCallbacks {
}

package com.talrinor.payment.jdpaysdk.smallfree;

public class SmallFree {
}

package com.talrinor.payment.jdpaysdk.smallfree.result;

public class SmallFreeResultFragment {
}

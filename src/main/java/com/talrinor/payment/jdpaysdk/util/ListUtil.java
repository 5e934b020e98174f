package com.talrinor.payment.jdpaysdk.util;

public class ListUtil {
}

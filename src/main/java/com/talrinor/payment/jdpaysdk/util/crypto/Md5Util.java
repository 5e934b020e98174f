package com.talrinor.payment.jdpaysdk.util.crypto;

public class Md5Util {
}

package com.talrinor.payment.jdpaysdk.bury;

public class BuryManager {
}

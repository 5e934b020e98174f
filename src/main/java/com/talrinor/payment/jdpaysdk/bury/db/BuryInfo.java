package com.talrinor.payment.jdpaysdk.bury.db;

public class BuryInfo {
}

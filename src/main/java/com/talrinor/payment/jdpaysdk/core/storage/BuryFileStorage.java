package com.talrinor.payment.jdpaysdk.core.storage;

public class BuryFileStorage {
}

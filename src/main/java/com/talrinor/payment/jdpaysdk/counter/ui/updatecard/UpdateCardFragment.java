package com.talrinor.payment.jdpaysdk.counter.ui.updatecard;

public class UpdateCardFragment {
}

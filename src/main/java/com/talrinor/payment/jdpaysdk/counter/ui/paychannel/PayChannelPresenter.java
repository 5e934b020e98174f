package com.talrinor.payment.jdpaysdk.counter.ui.paychannel;

public class PayChannelPresenter {
}

package com.talrinor.payment.jdpaysdk.widget.image;

public class CPImageView {
}

package com.talrinor.payment.jdpaysdk.widget.edit;

public class CPEdit {
}

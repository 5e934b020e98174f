package com.talrinor.payment.jdpaysdk.browser;

public class BrowserActivity {
}

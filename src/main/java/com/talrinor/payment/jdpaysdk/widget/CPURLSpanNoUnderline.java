package com.talrinor.payment.jdpaysdk.widget;

import android.text.TextPaint;
import android.text.style.URLSpan;

/**
 * 不带下划线的链接样式。
 */
public class CPURLSpanNoUnderline extends URLSpan {

    public CPURLSpanNoUnderline(String url) {
        super(url);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}

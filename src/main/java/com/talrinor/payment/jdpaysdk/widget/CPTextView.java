package com.talrinor.payment.jdpaysdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * SDK 的文字控件。
 */
public class CPTextView extends TextView {

    public CPTextView(Context context) {
        super(context);
    }

    public CPTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

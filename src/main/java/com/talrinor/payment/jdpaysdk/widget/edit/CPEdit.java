package com.talrinor.payment.jdpaysdk.widget.edit;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * SDK 的输入框：获得焦点时请父级把它滚动到可见处。
 */
public class CPEdit extends EditText {

    /** 获得焦点时调用，由外部滚动父级 */
    public interface ParentScrollProcessor {
        void processScroll();
    }

    private ParentScrollProcessor scrollProcessor;

    public CPEdit(Context context) {
        super(context);
    }

    public CPEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParentScrollProcessor(ParentScrollProcessor processor) {
        this.scrollProcessor = processor;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focused && scrollProcessor != null) {
            scrollProcessor.processScroll();
        }
    }
}

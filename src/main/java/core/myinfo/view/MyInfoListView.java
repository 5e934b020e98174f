/*
 * Adds a pull-up overscroll at the bottom of the list and forwards touches to the static
 * touchEvent callback for the header's pull-down. The press is forwarded only when the first item
 * is visible with its top at 0; later events are always forwarded, and a true return consumes
 * them. Otherwise the list tracks an upward drag that began while the last item was visible,
 * shifts its content with scrollTo and eases it back in run().
 */
package core.myinfo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * 个人中心ListView
 */
public class MyInfoListView extends ListView implements Runnable {

    public interface TouchEvent {
        /**
         * 事件拦截
         */
        boolean dispatchTouchEvent(MotionEvent ev);
    }

    /**
     * Static, so every instance shares one callback, and each MyInfoHeaderLayout that is
     * constructed replaces it.
     */
    public static TouchEvent touchEvent;

    public MyInfoListView(Context context) {
        super(context);
    }

    public MyInfoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyInfoListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private int mLastDownY = 0;
    private int mDistance = 0;
    private int mStep = 10;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (touchEvent != null) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                if (getFirstVisiblePosition() == 0 && getChildCount() > 0) {
                    View v = getChildAt(0);
                    int top = v.getTop();
                    if (top == 0) {
                        if (touchEvent.dispatchTouchEvent(ev)) {
                            return true;
                        }
                    }
                }
            } else if (touchEvent.dispatchTouchEvent(ev)) {
                return true;
            }
        }

        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN:
                if (mLastDownY == 0 && mDistance == 0) {
                    if (getLastVisiblePosition() == getCount() - 1)
                        mLastDownY = (int) ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mDistance > 0) {
                    // The rebound starts with a step of 1, which grows by 1 per 10 ms frame. From
                    // 30 the distance passes 29, 27, 24, 20, 15, 9 and 2, then goes negative and
                    // snaps to 0.
                    mStep = 1;
                    post(this);
                    return true;
                } else {
                    mLastDownY = 0;
                    mDistance = 0;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mLastDownY != 0) {
                    // Upward drag distance, halved once it passes 50 px. Dragging up 120 px
                    // scrolls the content by 60 and skips the normal list handling.
                    mDistance = mLastDownY - (int) ev.getY();
                    if (mDistance > 50) {
                        mDistance /= 2;
                        scrollTo(0, mDistance);
                        return true;
                    }
                }
                mDistance = 0;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void run() {
        mDistance -= mStep;
        if (mDistance < 0) {
            scrollTo(0, 0);
            mDistance = 0;
            mLastDownY = 0;
        } else {
            scrollTo(0, mDistance);
            mStep += 1;
            postDelayed(this, 10l);
        }
    }
}

package jd.utils.overscrollayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * Lets its content be pulled past its edges when the content cannot scroll further that way (at
 * half the finger's distance). On release the listener hears which edge was pulled (while
 * getScrollX/Y still tell how far), then the content springs back. The drag listener is asked
 * before each pull.
 */
public class OverScrollLayout extends FrameLayout {

    /** Asked at the start of a pull (e.g. to stop timers while dragging). */
    public interface OnDragLister {
        void getDragFlag();
    }

    private final Scroller scroller;
    private final int touchSlop;
    private OnOverScrollListener overScrollListener;
    private OnDragLister dragLister;
    private float downX, downY, lastX, lastY;
    private boolean dragging;
    private boolean horizontal;

    public OverScrollLayout(Context context) {
        this(context, null);
    }

    public OverScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnOverScrollListener(OnOverScrollListener listener) {
        this.overScrollListener = listener;
    }

    public void setDragLister(OnDragLister lister) {
        this.dragLister = lister;
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View c = content();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX, dy = ev.getY() - downY;
                if (c == null || (Math.abs(dx) < touchSlop && Math.abs(dy) < touchSlop)) {
                    break;
                }
                horizontal = Math.abs(dx) > Math.abs(dy);
                boolean pull = horizontal
                        ? (dx > 0 && !c.canScrollHorizontally(-1)) || (dx < 0 && !c.canScrollHorizontally(1))
                        : (dy > 0 && !c.canScrollVertically(-1)) || (dy < 0 && !c.canScrollVertically(1));
                if (pull) {
                    dragging = true;
                    lastX = ev.getX();
                    lastY = ev.getY();
                    if (dragLister != null) {
                        dragLister.getDragFlag();
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    if (horizontal) {
                        scrollBy((int) ((lastX - ev.getX()) / 2), 0);
                    } else {
                        scrollBy(0, (int) ((lastY - ev.getY()) / 2));
                    }
                    lastX = ev.getX();
                    lastY = ev.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    release();
                }
                dragging = false;
                return true;
        }
        return dragging || super.onTouchEvent(ev);
    }

    private void release() {
        if (overScrollListener != null) {
            if (getScrollX() > 0) overScrollListener.onRightOverScroll();
            else if (getScrollX() < 0) overScrollListener.onLeftOverScroll();
            else if (getScrollY() < 0) overScrollListener.onTopOverScroll();
            else if (getScrollY() > 0) overScrollListener.onBottomOverScroll();
        }
        scroller.startScroll(getScrollX(), getScrollY(), -getScrollX(), -getScrollY(), 300);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }
}

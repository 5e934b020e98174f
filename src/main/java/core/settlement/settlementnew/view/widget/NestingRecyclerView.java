/*
 * A RecyclerView that intercepts a touch only after the tracked pointer has moved past the touch
 * slop along an axis its layout manager can scroll. Child views get the gestures that don't meet
 * this test. The start point and pointer are recorded on down and pointer-down, and checked
 * against mTouchSlop on move before dragging begins. Everything else is left to RecyclerView.
 * mTouchSlop follows setScrollingTouchSlop, so it matches the slop RecyclerView itself uses.
 */
package core.settlement.settlementnew.view.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewConfigurationCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class NestingRecyclerView extends RecyclerView {
    private int mInitialTouchX;
    private int mInitialTouchY;
    //the touch slop is the distance that we have move our finger before system dispatches the scrolling event
    private int mTouchSlop;
    /**
     * The id, not the index, of the pointer whose movement is measured. It stays -1 until the
     * first down event.
     */
    private int mScrollPointerId = INVALID_POINTER;

    private static final int INVALID_POINTER = -1;

    public NestingRecyclerView(Context context) {
        this(context, null);
    }

    public NestingRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The default slop is read here, so interception works before any call to
     * setScrollingTouchSlop.
     */
    public NestingRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final ViewConfiguration vc = ViewConfiguration.get(getContext());
        mTouchSlop = vc.getScaledTouchSlop();
    }

    @Override
    public void setScrollingTouchSlop(int slopConstant) {
        super.setScrollingTouchSlop(slopConstant);
        final ViewConfiguration vc = ViewConfiguration.get(getContext());
        // Any other constant leaves mTouchSlop unchanged, although super still receives it.
        switch (slopConstant) {
            case TOUCH_SLOP_DEFAULT:
                mTouchSlop = vc.getScaledTouchSlop();
                break;

            case TOUCH_SLOP_PAGING:
                mTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(vc);
                break;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        final int action = MotionEventCompat.getActionMasked(e);
        final int actionIndex = MotionEventCompat.getActionIndex(e);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mScrollPointerId = MotionEventCompat.getPointerId(e, 0);
                // Adding 0.5 rounds non-negative coordinates, so 10.6 becomes 11.
                mInitialTouchX = (int) (e.getX() + 0.5f);
                mInitialTouchY = (int) (e.getY() + 0.5f);
                return super.onInterceptTouchEvent(e);

            case MotionEventCompat.ACTION_POINTER_DOWN:
                // A new finger takes over as the tracked pointer and resets the origin that
                // movement is measured from.
                mScrollPointerId = MotionEventCompat.getPointerId(e, actionIndex);
                mInitialTouchX = (int) (MotionEventCompat.getX(e, actionIndex) + 0.5f);
                mInitialTouchY = (int) (MotionEventCompat.getY(e, actionIndex) + 0.5f);
                return super.onInterceptTouchEvent(e);

            case MotionEvent.ACTION_MOVE: {
                final int index = MotionEventCompat.findPointerIndex(e, mScrollPointerId);
                // If the tracked pointer is no longer in the event, this move is not intercepted.
                if (index < 0) {
                    return false;
                }
                final int x = (int) (MotionEventCompat.getX(e, index) + 0.5f);
                final int y = (int) (MotionEventCompat.getY(e, index) + 0.5f);
                // When dragging is already under way, the block ends without returning. Control
                // falls through to the default branch and super keeps handling the gesture.
                if (getScrollState() != SCROLL_STATE_DRAGGING) {
                    final int dx = x - mInitialTouchX;
                    final int dy = y - mInitialTouchY;
                    boolean startScroll = false;
                    // A layout manager must be set by the time touches arrive.
                    final boolean canScrollHorizontal = getLayoutManager().canScrollHorizontally();
                    final boolean canScrollVertical = getLayoutManager().canScrollVertically();
                    // With slop 8 and only vertical scrolling, dx 20 and dy 12 give no
                    // interception, because the vertical test needs dy >= dx when horizontal
                    // scrolling is off. dx 5 and dy 12 do start a scroll.
                    if (canScrollHorizontal && Math.abs(dx) > mTouchSlop &&
                            (Math.abs(dx) >= Math.abs(dy) || canScrollVertical)) {
                        startScroll = true;
                    }
                    if (canScrollVertical && Math.abs(dy) > mTouchSlop &&
                            (Math.abs(dy) >= Math.abs(dx) || canScrollHorizontal)) {
                        startScroll = true;
                    }
                    // Short-circuiting skips super when the slop test fails. When it passes, super
                    // still makes the final decision.
                    return startScroll && super.onInterceptTouchEvent(e);
                }
            }

            default:
                return super.onInterceptTouchEvent(e);
        }
    }

}

/*
 * Stretches the profile header downward while the user drags past the top of the list, then
 * shrinks it back with an accelerating animation. Construction installs a callback in
 * MyInfoListView's static touchEvent slot, so the list forwards its touches here before handling
 * them itself. The drag, the release and the Runnable rebound share mLastDownY, mDistance, mHeigth
 * and mStep as their state.
 */
package core.myinfo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * 个人中心顶部下拉回弹View
 */
public class MyInfoHeaderLayout extends RelativeLayout implements Runnable {

    public MyInfoHeaderLayout(Context context) {
        super(context);
        init();
    }

    public MyInfoHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyInfoHeaderLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        MyInfoListView.touchEvent = new MyInfoListView.TouchEvent() {
            @Override
            public boolean dispatchTouchEvent(MotionEvent ev) {
                return checkTouchEvent(ev);
            }
        };
    }

    /***********
     * 成员变量
     ****************/
    private int mLastDownY = 0;
    /**
     * Resting height, captured on the first armed press and used as the base for every stretch and
     * the final restore; -1 means not yet measured.
     */
    private int mHeigth = -1;
    private int mDistance = 0;
    private int mStep = 10;

    public boolean checkTouchEvent(MotionEvent event) {
        boolean handle = false;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A press arms tracking only while no drag or rebound is in progress and the header's
            // top is at 0.
            if (mLastDownY == 0 && mDistance == 0) {
                int v = getTop();
                if (v == 0) {
                    mLastDownY = (int) event.getY();
                    if (mHeigth == -1) {
                        mHeigth = getHeight();
                    }
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // After a stretch, the release hands the shrink to run() and is consumed; otherwise
            // the armed state is cleared.
            if (mDistance > 0) {
                post(this);
                handle = true;
            } else {
                mLastDownY = 0;
                mDistance = 0;
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (mLastDownY != 0) {
                // Drag distance is halved as resistance: pulling down 150 px gives mDistance 75,
                // the height becomes base plus 75, and the event is consumed.
                mDistance = (int) (event.getY() - mLastDownY);
                if (mDistance > 50) {
                    mDistance /= 2;
                    ViewGroup.LayoutParams params = getLayoutParams();
                    params.height = mHeigth + mDistance;
                    setLayoutParams(params);
                    return true;
                }
            }
            mDistance = 0;

        }
        return handle;
    }

    @Override
    public void run() {
        // Each 10 ms frame removes mStep and then grows it by 1. From 75 the distance goes 65, 54,
        // 42, 29, 15, 0, so it takes six frames before the base height is restored and the step is
        // reset to 10.
        mDistance -= mStep;

        if (mDistance <= 0) {
            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = mHeigth;
            setLayoutParams(params);
            mDistance = 0;
            mLastDownY = 0;
            mStep = 10;
        } else {
            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = mHeigth + mDistance;
            setLayoutParams(params);
            mStep += 1;
            postDelayed(this, 10l);
        }
    }

}

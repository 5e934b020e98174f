package main.csdj.util;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

/**
 * CoordinatorLayout 中顶部菜单栏的行为：列表向上滚动超过菜单栏高度时把菜单栏移出屏幕，
 * 向下滚动超过同样距离时移回。
 */
public class QuickHideBehavior extends CoordinatorLayout.Behavior<View> {

    private static final int DIRECTION_UP = 1;
    private static final int DIRECTION_DOWN = -1;
    private static final long ANIMATION_TIME = 200;

    /**
     * 最近一次触发的方向，0 表示尚未触发
     */
    private int mScrollTrigger;
    /**
     * 当前方向上累计的滚动距离
     */
    private int mScrollDistance;
    private int mScrollDirection;
    private ObjectAnimator mAnimator;

    public QuickHideBehavior() {
        super();
    }

    public QuickHideBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy, int[] consumed) {
        if (dy > 0 && mScrollDirection != DIRECTION_UP) {
            mScrollDirection = DIRECTION_UP;
            mScrollDistance = 0;
        } else if (dy < 0 && mScrollDirection != DIRECTION_DOWN) {
            mScrollDirection = DIRECTION_DOWN;
            mScrollDistance = 0;
        }
        mScrollDistance += dy;
        if (mScrollDistance > child.getHeight() && mScrollTrigger != DIRECTION_UP) {
            mScrollTrigger = DIRECTION_UP;
            restartAnimator(child, -child.getHeight());
        } else if (mScrollDistance < -child.getHeight() && mScrollTrigger != DIRECTION_DOWN) {
            mScrollTrigger = DIRECTION_DOWN;
            restartAnimator(child, 0);
        }
    }

    /**
     * 把菜单栏平移到给定的纵向位置（0 为原位，负值为向上移出）
     */
    public void restartAnimator(View view, int value) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ObjectAnimator.ofFloat(view, "translationY", view.getTranslationY(), value);
        mAnimator.setDuration(ANIMATION_TIME);
        mAnimator.start();
    }

    /**
     * 清除滚动方向和累计距离（菜单栏被手动复位后调用，使状态与显示一致）
     */
    public void resetScrollTrigger() {
        mScrollTrigger = 0;
        mScrollDistance = 0;
        mScrollDirection = 0;
    }
}

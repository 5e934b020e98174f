package main.csdj.commodity.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * 上下两页的容器（商品详情页：上页为商品信息，下页为图文详情）。
 * 上页滚到底部后继续上拉超过一段距离即翻到下页；下页在顶部时下拉即回到上页。
 * 只有 setCanPullDown(true) 后才允许从上页翻到下页。
 */
public class ScrollViewContainer extends RelativeLayout {

    private static final long ANIMATION_TIME = 300;

    private View mTopView;
    private View mBottomView;
    private int mViewHeight;
    private int mViewWidth;

    /**
     * 当前页：0 上页，1 下页
     */
    private int mCurrentPage = 0;
    /**
     * 上页向上移出的距离（0 到页面高度）
     */
    private float mMoveLen = 0;
    private float mLastY;
    private boolean mDragging = false;
    private boolean mCanPullDown = false;
    private ValueAnimator mAnimator;
    private IScrollViewContainerEventListener mPageChangeListener;

    public ScrollViewContainer(Context context) {
        super(context);
    }

    public ScrollViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCanPullDown(boolean canPullDown) {
        mCanPullDown = canPullDown;
    }

    public void setPageChangeListener(IScrollViewContainerEventListener listener) {
        mPageChangeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mViewWidth = getMeasuredWidth();
        mViewHeight = getMeasuredHeight();
        int w = MeasureSpec.makeMeasureSpec(mViewWidth, MeasureSpec.EXACTLY);
        int h = MeasureSpec.makeMeasureSpec(mViewHeight, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount() && i < 2; i++) {
            getChildAt(i).measure(w, h);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() < 2) {
            super.onLayout(changed, l, t, r, b);
            return;
        }
        mTopView = getChildAt(0);
        mBottomView = getChildAt(1);
        int offset = (int) mMoveLen;
        mTopView.layout(0, -offset, mViewWidth, mViewHeight - offset);
        mBottomView.layout(0, mViewHeight - offset, mViewWidth, 2 * mViewHeight - offset);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mTopView == null || mBottomView == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                mDragging = false;
                if (mAnimator != null && mAnimator.isRunning()) {
                    mAnimator.cancel();
                }
                break;
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - mLastY;
                mLastY = ev.getY();
                if (mPageChangeListener != null) {
                    mPageChangeListener.onScroll(this, ev);
                }
                boolean canDrag;
                if (mCurrentPage == 0) {
                    canDrag = mCanPullDown && (mMoveLen > 0 || (dy < 0 && !canScrollDown(mTopView)));
                } else {
                    canDrag = mMoveLen < mViewHeight || (dy > 0 && !canScrollUp(mBottomView));
                }
                if (canDrag && dy != 0) {
                    mDragging = true;
                    mMoveLen = Math.max(0, Math.min(mViewHeight, mMoveLen - dy));
                    if (mPageChangeListener != null) {
                        if (dy < 0) {
                            mPageChangeListener.onScrollUp((int) -dy);
                        } else {
                            mPageChangeListener.onScrollDown((int) dy);
                        }
                    }
                    requestLayout();
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    settle();
                    return true;
                }
                if (mMoveLen > 0 && mMoveLen < mViewHeight) {
                    settle();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 松手后：拖动超过页面高度的 1/6 则翻页，否则回到原页
     */
    private void settle() {
        float threshold = mViewHeight / 6f;
        final int target;
        if (mCurrentPage == 0) {
            target = mMoveLen > threshold ? 1 : 0;
        } else {
            target = (mViewHeight - mMoveLen) > threshold ? 0 : 1;
        }
        float end = target == 1 ? mViewHeight : 0;
        mAnimator = ValueAnimator.ofFloat(mMoveLen, end);
        mAnimator.setDuration(ANIMATION_TIME);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mMoveLen = (Float) animation.getAnimatedValue();
                requestLayout();
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean mCancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!mCancelled && target != mCurrentPage) {
                    mCurrentPage = target;
                    if (mPageChangeListener != null) {
                        mPageChangeListener.onPageChanged(mCurrentPage);
                    }
                }
            }
        });
        mAnimator.start();
    }

    /**
     * 上页内容是否还能继续向上滚动（未到底部）
     */
    private static boolean canScrollDown(View view) {
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScrollDown(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 下页内容是否还能继续向下滚动（未到顶部）
     */
    private static boolean canScrollUp(View view) {
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScrollUp(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}

package jd.utils;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Opens and closes a view by animating its height.
 */
public class ExpandableAnimHelper {

    private static final long DURATION = 200;

    /** From zero to the view's full height. */
    public void expand(final View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()) == null ? 0
                        : ((View) view.getParent()).getWidth(), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int target = view.getMeasuredHeight();
        view.getLayoutParams().height = 0;
        view.setVisibility(View.VISIBLE);
        animate(view, 0, target, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** From zero to the given height, which the view keeps. */
    public void expand(final View view, int height) {
        view.getLayoutParams().height = 0;
        view.setVisibility(View.VISIBLE);
        animate(view, 0, height, height);
    }

    /** From the present height to zero, then gone. */
    public void collapse(final View view) {
        animate(view, view.getHeight(), 0, 0);
    }

    private void animate(final View view, int from, int to, final int endHeight) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int h = (Integer) animation.getAnimatedValue();
                if (to > from) {
                    view.setVisibility(View.VISIBLE); // an opening view shows while it grows
                }
                view.getLayoutParams().height = h;
                view.requestLayout();
                if (animation.getAnimatedFraction() >= 1f) {
                    view.getLayoutParams().height = endHeight;
                    if (endHeight == 0) {
                        view.setVisibility(View.GONE);
                        view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    }
                    view.requestLayout();
                }
            }
        });
        animator.start();
    }
}

/*
 * Grows a view into place by scaling both axes from a start factor up to full size.
 */
package jd.ui.recyclerview.com.chad.library.adapter.base.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class ScaleInAnimation implements BaseAnimation {
    /**
     * By default the view starts at half size on both axes.
     */
    private static final float DEFAULT_SCALE_FROM = .5f;
    private final float mFrom;

    public ScaleInAnimation() {
        this(DEFAULT_SCALE_FROM);
    }

    public ScaleInAnimation(float from) {
        mFrom = from;
    }

    @Override
    public Animator[] getAnimators(View view) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", mFrom, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", mFrom, 1f);
        // Separate X and Y animators share the same range, so the aspect ratio is kept; e.g. both
        // go from 0.5 to 1.
        return new ObjectAnimator[]{scaleX, scaleY};
    }
}

/*
 * Fades a view in by animating its alpha from a start value to fully opaque.
 */
package jd.ui.recyclerview.com.chad.library.adapter.base.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class AlphaInAnimation implements BaseAnimation {
    /**
     * A start of 0 means the view begins fully transparent.
     */
    private static final float DEFAULT_ALPHA_FROM = 0f;
    private final float mFrom;

    public AlphaInAnimation() {
        this(DEFAULT_ALPHA_FROM);
    }

    public AlphaInAnimation(float from) {
        mFrom = from;
    }

    @Override
    public Animator[] getAnimators(View view) {
        // A single animator; e.g. from 0.3 it runs alpha from 0.3 to 1.
        return new Animator[]{
                ObjectAnimator.ofFloat(view, "alpha", mFrom, 1f)
        };
    }
}

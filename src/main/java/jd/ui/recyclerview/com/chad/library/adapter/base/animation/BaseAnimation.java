/*
 * Supplies the animators to run on a view for an entry effect.
 */
package jd.ui.recyclerview.com.chad.library.adapter.base.animation;

import android.animation.Animator;
import android.view.View;

/**
 * different Animation effect
 */
public interface BaseAnimation {
    Animator[] getAnimators(View view);
}

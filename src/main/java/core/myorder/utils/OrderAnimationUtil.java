/*
 * Runs 400 ms property animations on views: sliding a view down into place from one height above,
 * sliding it down by its own height, and turning an indicator between 0 and -180 degrees.
 */
package core.myorder.utils;

import android.animation.ObjectAnimator;
import android.view.View;

public class OrderAnimationUtil {

    private static final int ANIMATION_TIME = 400;

	public static void expend(View view) {
        // Moves from one full height above to rest, so the view must already be laid out for
        // getHeight to be non-zero; otherwise nothing visibly moves.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view,
                "translationY", new float[]{-view.getHeight(), 0f});
        animator.setDuration(ANIMATION_TIME);
        animator.start();
    }

	public static void collapse(View view) {
        // Moves from rest down by the view's height, which leaves it shifted by that amount when
        // the animation ends.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view,
                "translationY", new float[]{0f, view.getHeight()});
        animator.setDuration(ANIMATION_TIME);
        animator.start();
    }

    /**
     * openState picks the end angle, -180 when open and 0 when closed; with animation false the
     * angle is set at once, otherwise it turns from the opposite angle.
     */
    public static void rotate(View view, boolean openState, boolean animation) {
        if (animation) {
            float[] value;
            // Clearing first stops any running view animation so the new rotation starts from a
            // known state.
            view.clearAnimation();
            if (openState) {
                value = new float[]{0f, -180f};
            } else {
                value = new float[]{-180f, 0f};
            }
            ObjectAnimator animator = ObjectAnimator.ofFloat(view,
                    "rotation", value);
            animator.setDuration(ANIMATION_TIME);
            animator.start();
        } else {
            view.clearAnimation();
            view.setRotation(openState ? -180f : 0f);
        }
    }
}

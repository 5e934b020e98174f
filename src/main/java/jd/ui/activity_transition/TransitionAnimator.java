package jd.ui.activity_transition;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * 在起点位置和视图自身位置之间做缩放+平移动画。
 */
class TransitionAnimator {

	static void animate(View view, Rect source, boolean enter, Animator.AnimatorListener listener) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		float scaleX = view.getWidth() == 0 ? 1f : source.width() / (float) view.getWidth();
		float scaleY = view.getHeight() == 0 ? 1f : source.height() / (float) view.getHeight();
		float dx = source.left - location[0];
		float dy = source.top - location[1];
		view.setPivotX(0);
		view.setPivotY(0);
		float[] scaleXValues = enter ? new float[] { scaleX, 1f } : new float[] { 1f, scaleX };
		float[] scaleYValues = enter ? new float[] { scaleY, 1f } : new float[] { 1f, scaleY };
		float[] xValues = enter ? new float[] { dx, 0f } : new float[] { 0f, dx };
		float[] yValues = enter ? new float[] { dy, 0f } : new float[] { 0f, dy };
		AnimatorSet set = new AnimatorSet();
		set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", scaleXValues),
				ObjectAnimator.ofFloat(view, "scaleY", scaleYValues),
				ObjectAnimator.ofFloat(view, "translationX", xValues),
				ObjectAnimator.ofFloat(view, "translationY", yValues));
		set.setDuration(ActivityTransition.DURATION);
		set.setInterpolator(new DecelerateInterpolator());
		if (listener != null) {
			set.addListener(listener);
		}
		set.start();
	}

	/** 不做动画，只按顺序回调开始和结束 */
	static void runWithoutAnimation(Animator.AnimatorListener listener) {
		ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration(0);
		if (listener != null) {
			animator.addListener(listener);
		}
		animator.start();
	}
}

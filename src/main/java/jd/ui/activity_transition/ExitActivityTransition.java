package jd.ui.activity_transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * 页面的退场过场：把目标视图缩回起点位置后关闭页面；没有起点位置时直接关闭。
 */
public class ExitActivityTransition {

	private final View toView;

	private final Rect source;

	private Animator.AnimatorListener exitListener;

	ExitActivityTransition(View toView, Rect source) {
		this.toView = toView;
		this.source = source;
	}

	public ExitActivityTransition exitListener(Animator.AnimatorListener listener) {
		this.exitListener = listener;
		return this;
	}

	public void exit(final Activity activity) {
		if (toView == null || source == null) {
			TransitionAnimator.runWithoutAnimation(exitListener);
			activity.finish();
			return;
		}
		TransitionAnimator.animate(toView, source, false, new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				if (exitListener != null) {
					exitListener.onAnimationStart(animation);
				}
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				if (exitListener != null) {
					exitListener.onAnimationEnd(animation);
				}
				activity.finish();
				activity.overridePendingTransition(0, 0);
			}
		});
	}
}

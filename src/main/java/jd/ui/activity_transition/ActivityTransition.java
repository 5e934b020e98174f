package jd.ui.activity_transition;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 新页面的进场过场：把目标视图从 Intent 里的起点位置放大移动到它自己的位置。
 * 没有起点位置或是页面重建时不做动画，但仍按顺序回调 onAnimationStart / onAnimationEnd。
 */
public class ActivityTransition {

	static final long DURATION = 300;

	private final Intent intent;

	private Animator.AnimatorListener enterListener;

	private View toView;

	private ActivityTransition(Intent intent) {
		this.intent = intent;
	}

	public static ActivityTransition with(Intent intent) {
		return new ActivityTransition(intent);
	}

	public ActivityTransition enterListener(Animator.AnimatorListener listener) {
		this.enterListener = listener;
		return this;
	}

	public ActivityTransition to(View view) {
		this.toView = view;
		return this;
	}

	public ExitActivityTransition start(Bundle savedInstanceState) {
		final Rect source = intent == null ? null
				: (Rect) intent.getParcelableExtra(ActivityTransitionLauncher.EXTRA_SOURCE_BOUNDS);
		final ExitActivityTransition exit = new ExitActivityTransition(toView, source);
		if (savedInstanceState != null || source == null || toView == null) {
			TransitionAnimator.runWithoutAnimation(enterListener);
			return exit;
		}
		toView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				toView.getViewTreeObserver().removeOnPreDrawListener(this);
				TransitionAnimator.animate(toView, source, true, enterListener);
				return true;
			}
		});
		return exit;
	}
}

package jd.ui.activity_transition;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

/**
 * 带共享元素过场地打开页面：记下起点视图在屏幕上的位置放进 Intent，新页面用 ActivityTransition 从这里放大进来。
 */
public class ActivityTransitionLauncher {

	static final String EXTRA_SOURCE_BOUNDS = "jd.ui.activity_transition.sourceBounds";

	private final Activity activity;

	private View fromView;

	private ActivityTransitionLauncher(Activity activity) {
		this.activity = activity;
	}

	public static ActivityTransitionLauncher with(Activity activity) {
		return new ActivityTransitionLauncher(activity);
	}

	public ActivityTransitionLauncher from(View view) {
		this.fromView = view;
		return this;
	}

	public void launch(Intent intent) {
		if (fromView != null) {
			int[] location = new int[2];
			fromView.getLocationOnScreen(location);
			Rect bounds = new Rect(location[0], location[1], location[0] + fromView.getWidth(),
					location[1] + fromView.getHeight());
			intent.putExtra(EXTRA_SOURCE_BOUNDS, bounds);
		}
		activity.startActivity(intent);
		activity.overridePendingTransition(0, 0);
	}
}

package jd.ui.view;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 加载进度：在内容视图上盖一个转圈的进度条。
 */
public class ProgressBarHelper {

	private static final String KIND = "progress";

	private static Handler handler = new Handler(Looper.getMainLooper());

	/** 白底盖住内容，挡住点击 */
	public static void addProgressBar(View content) {
		addProgressBar(content, false, false);
	}

	/**
	 * @param transparent 透明底，内容仍可见
	 * @param touchable   点击穿透到内容
	 */
	public static void addProgressBar(View content, boolean transparent, final boolean touchable) {
		if (content == null) {
			return;
		}
		BarHelper.cleanAllBar(content);
		FrameLayout bar = new FrameLayout(content.getContext());
		if (!transparent) {
			bar.setBackgroundColor(Color.WHITE);
		}
		bar.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, android.view.MotionEvent event) {
				return !touchable;
			}
		});
		JDProgressBar progressBar = new JDProgressBar(content.getContext());
		bar.addView(progressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		BarHelper.addBar(content, bar, KIND, false);
	}

	/** 非主线程调用 */
	public static void addProgressBarInThread(final View content) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				addProgressBar(content);
			}
		});
	}

	public static void removeProgressBar(View content) {
		BarHelper.removeBar(content, KIND);
	}

	/** 非主线程调用 */
	public static void removeProgressBarInThread(final View content) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				removeProgressBar(content);
			}
		});
	}
}

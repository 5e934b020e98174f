package jd.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

/**
 * 在屏幕上显示出来或移出屏幕时回调的图片（用于曝光统计）。
 */
public class VisiblityImageView extends ImageView {

	public interface VisiblityChangeListener {
		void visiblityChanged(boolean isVisibleOnScreen);
	}

	private VisiblityChangeListener listener;

	private Boolean lastVisible;

	private final Rect rect = new Rect();

	private final ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
		@Override
		public void onScrollChanged() {
			checkVisible();
		}
	};

	public VisiblityImageView(Context context) {
		super(context);
	}

	public VisiblityImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setVisiblityChangeListener(VisiblityChangeListener listener) {
		this.listener = listener;
		lastVisible = null;
		checkVisible();
	}

	private void checkVisible() {
		boolean visible = isShown() && getWindowToken() != null && getGlobalVisibleRect(rect);
		if (lastVisible == null || lastVisible.booleanValue() != visible) {
			lastVisible = visible;
			if (listener != null) {
				listener.visiblityChanged(visible);
			}
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		getViewTreeObserver().addOnScrollChangedListener(scrollListener);
		post(new Runnable() {
			@Override
			public void run() {
				checkVisible();
			}
		});
	}

	@Override
	protected void onDetachedFromWindow() {
		getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
		super.onDetachedFromWindow();
		if (lastVisible == null || lastVisible.booleanValue()) {
			lastVisible = false;
			if (listener != null) {
				listener.visiblityChanged(false);
			}
		}
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		checkVisible();
	}
}

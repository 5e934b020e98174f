package jd.ui.recyclerview;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 随列表下滑让标题栏渐变的 RecyclerView：滑动距离从 0 到 fadeHeight 时，
 * 渐显视图透明度 0→1，渐隐视图 1→0，文字由白变深灰，图片按钮的底色逐渐隐去。
 */
public class NestedRecyclerView extends RecyclerView {

	private final List<TextView> textColorViews = new ArrayList<TextView>();
	private final List<ImageView> imgBgViews = new ArrayList<ImageView>();
	private final List<View> fadeInViews = new ArrayList<View>();
	private final List<View> fadeOutViews = new ArrayList<View>();
	private final List<View> noAnimViews = new ArrayList<View>();

	private int scrolledY;

	private int fadeHeight;

	public NestedRecyclerView(Context context) {
		super(context);
		init();
	}

	public NestedRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public NestedRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		fadeHeight = (int) (200 * getResources().getDisplayMetrics().density);
		addOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				scrolledY = Math.max(0, scrolledY + dy);
				if (!canScrollVertically(-1)) {
					scrolledY = 0;
				}
				updateViews();
			}
		});
	}

	public NestedRecyclerView addTextColorAnimView(TextView view) {
		textColorViews.add(view);
		updateViews();
		return this;
	}

	public NestedRecyclerView addImgBgAnimView(ImageView view) {
		imgBgViews.add(view);
		updateViews();
		return this;
	}

	public NestedRecyclerView addFadeInAnimView(View view) {
		fadeInViews.add(view);
		updateViews();
		return this;
	}

	public NestedRecyclerView addFadeOutAnimView(View view) {
		fadeOutViews.add(view);
		updateViews();
		return this;
	}

	/** 标题栏上不做渐变的视图 */
	public NestedRecyclerView addNoAnimView(View view) {
		noAnimViews.add(view);
		return this;
	}

	private void updateViews() {
		float fraction = fadeHeight <= 0 ? 1f : Math.min(1f, scrolledY / (float) fadeHeight);
		int gray = (int) (255 * (1 - fraction));
		int textColor = Color.rgb(Math.max(0x33, gray), Math.max(0x33, gray), Math.max(0x33, gray));
		for (TextView view : textColorViews) {
			if (view != null) {
				view.setTextColor(textColor);
			}
		}
		for (ImageView view : imgBgViews) {
			if (view != null && view.getBackground() != null) {
				view.getBackground().mutate().setAlpha((int) (255 * (1 - fraction)));
			}
		}
		for (View view : fadeInViews) {
			if (view != null) {
				view.setAlpha(fraction);
			}
		}
		for (View view : fadeOutViews) {
			if (view != null) {
				view.setAlpha(1 - fraction);
			}
		}
	}
}

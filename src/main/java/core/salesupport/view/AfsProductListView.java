/*
 * Shows a horizontal strip of up to four product thumbnails loaded from URLs, followed by a fixed
 * "more" image that appears only when the list holds more than four. init builds an inner
 * horizontal container and the more image once. setData then reuses the item views already in the
 * container, hiding extra ones and inflating new ones only when more are needed, so repeated calls
 * do not keep adding children. A null or empty list hides the whole view.
 */
package core.salesupport.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import base.utils.UiTools;

import com.weltetia.pdj.core.R;

import java.util.List;

import jd.app.JDDJImageLoader;

/**
 * 售后列表显示的view列表
 */
public class AfsProductListView extends LinearLayout {
	/**
	 * Cap on visible thumbnails: a list of 6 URLs shows the first 4 plus the more image.
	 */
	private static final int MAX_COUNT = 4;
	private LinearLayout container;
	private ImageView moreView;


	public AfsProductListView(Context context) {
		this(context, null);
	}

	public AfsProductListView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AfsProductListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	/**
	 * The more image is added after the container, so it is always the last child; it is 40x65 dp,
	 * and setData toggles its visibility.
	 */
	private void addMoreView() {
		moreView = new ImageView(getContext());
		moreView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		moreView.setImageResource(R.drawable.goodsmore);
		addView(moreView, UiTools.dip2px(40), UiTools.dip2px(65));
	}

	private void init() {
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		container = new LinearLayout(getContext());
		container.setOrientation(HORIZONTAL);
		addView(container);
		addMoreView();
	}

	private void showMoreView() {
		moreView.setVisibility(VISIBLE);
	}

	private void hideMoreView() {
		moreView.setVisibility(GONE);
	}

	public void setData(List<String> imageList) {
		if (imageList == null || imageList.size() == 0) {
			setVisibility(GONE);
			return;
		}

		setVisibility(VISIBLE);
		int realCount;
		if (imageList.size() <= MAX_COUNT) {
			realCount = imageList.size();
			hideMoreView();
		} else {
			realCount = MAX_COUNT;
			showMoreView();
		}

		// Example: after a 4-item call the container holds 4 children, and a 2-item call takes
		// this branch, showing children 0–1 and hiding 2–3. With 1 existing child and realCount 3,
		// the else branch reuses child 0 and inflates children 1 and 2.
		if (realCount <= container.getChildCount()) {
			for (int i = 0; i < container.getChildCount(); i++) {
				if (i < realCount) {
					container.getChildAt(i).setVisibility(VISIBLE);
					setItemView(container.getChildAt(i), imageList.get(i));
				} else {
					container.getChildAt(i).setVisibility(GONE);
				}
			}
		} else {
			for (int i = 0; i < realCount; i++) {
				if (i < container.getChildCount()) {
					container.getChildAt(i).setVisibility(VISIBLE);
					setItemView(container.getChildAt(i), imageList.get(i));
				} else {
					// The container is passed as parent with attach set to false, so the row gets
					// the container's layout params but is attached only by the addView below.
					View itemView = LayoutInflater.from(getContext()).inflate(R.layout.sale_support_order_list_item,
							container, false);
					container.addView(itemView);
					setItemView(itemView, imageList.get(i));
				}
			}
		}
	}

	private void setItemView(View itemView, String imgUrl) {
		ImageView imageView = (ImageView) itemView.findViewById(R.id.imageview);
		JDDJImageLoader.getInstance().displayImage(imgUrl, imageView, 4);
	}
}

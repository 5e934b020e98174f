package jd.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import java.util.List;

import jd.Image;
import jd.view.viewpager.CustomeViewPager;
import jd.view.viewpager.IViewPagerInterface;
import jd.view.viewpager.ViewPagerManager;
import jd.view.viewpager.indicator.TextIndicator;

/**
 * 全屏看大图：setImageDatas 给图片，showWindow 弹出黑底全屏窗口，可左右翻、双指缩放，
 * 点图片外的区域或返回键关闭；setFocusPage 翻到指定的图。
 */
public class ImageDetailViewer {

	private static ImageDetailViewer instance;

	private List<Image> imageDatas;

	private PopupWindow popupWindow;

	private CustomeViewPager viewPager;

	public static synchronized ImageDetailViewer getInstance() {
		if (instance == null) {
			instance = new ImageDetailViewer();
		}
		return instance;
	}

	public void setImageDatas(List<Image> datas) {
		this.imageDatas = datas;
	}

	public void showWindow(View anchor) {
		if (anchor == null || imageDatas == null || imageDatas.isEmpty()) {
			return;
		}
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		FrameLayout root = new FrameLayout(anchor.getContext());
		root.setBackgroundColor(Color.BLACK);
		viewPager = new CustomeViewPager(anchor.getContext());
		root.addView(viewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		TextIndicator indicator = new TextIndicator(anchor.getContext());
		FrameLayout.LayoutParams indicatorParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		indicatorParams.bottomMargin = (int) (20 * anchor.getResources().getDisplayMetrics().density);
		root.addView(indicator, indicatorParams);

		IViewPagerInterface pages = ViewPagerManager.getView(anchor.getContext(), imageDatas,
				ViewPagerManager.TYPE_ZOOM_IMAGE);
		viewPager.registTextIndicator(indicator);
		viewPager.initViewPager(pages.getViews());
		indicator.initView(pages.getViews().size());
		popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
				true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
		popupWindow.setOutsideTouchable(true);
		final PopupWindow window = popupWindow;
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if (popupWindow == window) {
					popupWindow = null;
					viewPager = null;
				}
			}
		});
		for (View page : pages.getViews()) {
			page.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}
		popupWindow.showAtLocation(anchor.getRootView(), Gravity.CENTER, 0, 0);
	}

	/** 翻到第 page 张 */
	public void setFocusPage(int page) {
		if (viewPager != null && page >= 0 && viewPager.getAdapter() != null
				&& page < viewPager.getAdapter().getCount()) {
			viewPager.setCurrentItem(page, false);
		}
	}

	public void dismiss() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}
}

/*
 * Builds an image carousel from two child views found by id: an AutoScrollViewPager driven by an
 * ImageUrlAdapter in infinite-loop mode, and an IndicatorView of dots. init() must run first,
 * after the children exist, because every other method uses the views, adapter and downloader it
 * stores. restart() stops scrolling, empties any current URL list and asks the IDownload for new
 * URLs; the completion callback swaps in the list, centres the pager, rebuilds the dots and
 * resumes auto-scroll. The page listener folds the looped page position back onto a dot index with
 * a modulo.
 */
package pdj.view.autviewpager.agent;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import jd.ui.autviewpager.AutoScrollViewPager;
import jd.ui.autviewpager.IndicatorView;
import jd.ui.autviewpager.ListUtils;
import com.weltetia.pdj.R;

import java.util.ArrayList;
import java.util.List;

public class AutoViewPager extends RelativeLayout {
	/**
	 * Page count the adapter reports in infinite-loop mode; the start page near 100000 sits in its
	 * middle, so the user can swipe either way.
	 */
	public static final int MAX_NUM = 200000;
	private List<String> imageUrls;
	/**
	 * Drawable resource ids; init() creates it empty, and the adapter reads it only until a URL
	 * list is set.
	 */
	ArrayList imageIdList;
	private AutoScrollViewPager viewPager;
	private IndicatorView indicator;
	protected ImageUrlAdapter imageUrlPagerAdapter;
	private IDownload downloader;

	public AutoViewPager(Context c) {
		super(c);
	}

	public AutoViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	/**
	 * Looks up the children by id, so it must run after the layout holding indicator and viewPager
	 * is inflated, or findViewById returns null.
	 */
	public void init(IDownload downloader) {
		setNetworker(downloader);
		indicator = (IndicatorView) findViewById(R.id.indicator);
		viewPager = (AutoScrollViewPager) findViewById(R.id.viewPager);
		imageIdList = new ArrayList<Integer>();
		indicator.initView(ListUtils.getSize(imageIdList),
				R.drawable.com_weltetia_app_common_scrollviewpager_display_point);
		imageUrlPagerAdapter = new ImageUrlAdapter(getContext(), imageIdList, downloader);
		imageUrlPagerAdapter.setInfiniteLoop(true);
		viewPager.setAdapter(imageUrlPagerAdapter);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		viewPager.setInterval(2000);
		if (imageIdList.size() > 0) {
			viewPager.setCurrentItem(100000 - 100000 % ListUtils.getSize(imageIdList));
		}
	}

	private void setNetworker(IDownload downloader) {
		this.downloader = downloader;
	}

	/**
	 * The adapter holds this same list object, so clearing it in place blanks the pages and the
	 * dots before the new download arrives.
	 */
	public void restart() {
		viewPager.stopAutoScroll();
		if (imageUrls != null) {
			imageUrls.clear();
			indicator.initView(0,
					R.drawable.com_weltetia_app_common_scrollviewpager_display_point);
			imageUrlPagerAdapter.notifyDataSetChanged();
		}

		downloader.downloadData(new OnDownloadListener() {
			@Override
			public void onFailed(List<String> imageUrls) {

			}

			@Override
			public void onComplete(List<String> imageUrls) {
				// The first delivered list is kept as is and becomes the shared list; later loads
				// copy into that same object.
				if (AutoViewPager.this.imageUrls == null) {
					AutoViewPager.this.imageUrls = imageUrls;
				} else {
					AutoViewPager.this.imageUrls.clear();
					for (String imageUrl : imageUrls) {
						AutoViewPager.this.imageUrls.add(imageUrl);
					}
				}
				imageUrlPagerAdapter.setImageUrlList(AutoViewPager.this.imageUrls);
				imageUrlPagerAdapter.notifyDataSetChanged();
				// Starts on a page whose index is a multiple of the list size, so the first image
				// shows: with 3 URLs, 100000 % 3 = 1, giving 99999, and 99999 % 3 = 0.
				viewPager.setCurrentItem(100000 - 100000 % ListUtils.getSize(imageUrls));
				indicator.initView(ListUtils.getSize(imageUrls),
						R.drawable.com_weltetia_app_common_scrollviewpager_display_point);
				viewPager.startAutoScroll();
			}
		});

	}

	public void stopAutoScroll() {
		viewPager.stopAutoScroll();
	}

	/**
	 * Starts only when either list has images to show.
	 */
	public void startAutoScroll() {
		if (ListUtils.getSize(imageUrls) > 0 || ListUtils.getSize(imageIdList) > 0) {
			viewPager.startAutoScroll();
		}
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// Maps the looped position to a dot, preferring the URL list; page 99999 with 3 URLs
			// selects dot 0.
			if (indicator != null) {
				if (imageUrls != null && imageUrls.size() > 0) {
					indicator.setItemSelected(position % imageUrls.size());
				} else if (imageIdList != null && imageIdList.size() > 0) {
					indicator.setItemSelected(position % imageIdList.size());
				}
			}
		}
	}

}

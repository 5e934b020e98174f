package jd.view.autviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.weltetia.pdj.business.R;

import java.util.ArrayList;
import java.util.List;

import jd.NewFloorHomeBean;
import jd.ui.autviewpager.AutoScrollViewPager;
import jd.ui.autviewpager.IndicatorView;
import jd.ui.autviewpager.ListUtils;
import pdj.view.autviewpager.agent.IDownload;
import pdj.view.autviewpager.agent.ImageUrlAdapter;
import pdj.view.autviewpager.agent.OnDownloadListener;

/**
 * 轮播图：IDownload 给出图片地址、显示图片、处理点击；多张图时无限循环并自动翻页，
 * 下方圆点指示当前页。布局里没有 id 为 viewPager / indicator 的子视图时自己建。
 */
public class AutoViewPager extends RelativeLayout {

	/** 无限循环时报给 ViewPager 的页数 */
	public static final int MAX_NUM = pdj.view.autviewpager.agent.AutoViewPager.MAX_NUM;

	private static final int START_POSITION = MAX_NUM / 2;

	private List<String> imageUrls;

	private List<Integer> imageIdList = new ArrayList<Integer>();

	protected AutoScrollViewPager viewPager;

	protected IndicatorView indicator;

	protected ImageUrlAdapter imageUrlPagerAdapter;

	private IDownload downloader;

	/** 多张图：循环、自动翻页、显示指示器 */
	protected boolean mMultiImg = true;

	/** 创建本轮播图的楼层数据 */
	protected NewFloorHomeBean createBean;

	private int defaultImageId;

	public AutoViewPager(Context context) {
		super(context);
	}

	public AutoViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 没有图片时显示的默认图 */
	public void setDefaultImage(int defaultId) {
		this.defaultImageId = defaultId;
	}

	public void setCreateBean(NewFloorHomeBean bean) {
		this.createBean = bean;
	}

	public void init(IDownload downloader) {
		init(downloader, true);
	}

	/**
	 * @param canScroll 多张图时为 true：循环、自动翻页
	 */
	public void init(IDownload downloader, boolean canScroll) {
		this.downloader = downloader;
		this.mMultiImg = canScroll;
		findOrCreateChildren();
		imageIdList = new ArrayList<Integer>();
		if (defaultImageId != 0) {
			imageIdList.add(defaultImageId);
		}
		imageUrls = null;
		imageUrlPagerAdapter = new ImageUrlAdapter(getContext(), imageIdList, downloader);
		imageUrlPagerAdapter.setInfiniteLoop(canScroll);
		viewPager.setAdapter(imageUrlPagerAdapter);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		viewPager.setInterval(3000);
		indicator.initView(canScroll ? ListUtils.getSize(imageIdList) : 0,
				R.drawable.com_weltetia_app_common_scrollviewpager_display_point);
	}

	private void findOrCreateChildren() {
		if (viewPager == null) {
			viewPager = (AutoScrollViewPager) findViewById(R.id.viewPager);
		}
		if (viewPager == null) {
			viewPager = new AutoScrollViewPager(getContext());
			viewPager.setId(R.id.viewPager);
			addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
		if (indicator == null) {
			indicator = (IndicatorView) findViewById(R.id.indicator);
		}
		if (indicator == null) {
			indicator = new IndicatorView(getContext());
			indicator.setId(R.id.indicator);
			indicator.setGravity(Gravity.CENTER);
			LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			params.addRule(ALIGN_PARENT_BOTTOM);
			params.bottomMargin = (int) (6 * getResources().getDisplayMetrics().density);
			addView(indicator, params);
		}
	}

	/** 清掉已显示的图片后重新取数据 */
	public void restart() {
		restart(true);
	}

	/**
	 * @param clear 取数据前是否先清掉已显示的图片
	 */
	public void restart(boolean clear) {
		if (viewPager == null || downloader == null) {
			return;
		}
		viewPager.stopAutoScroll();
		if (clear && imageUrls != null) {
			imageUrls = new ArrayList<String>();
			imageUrlPagerAdapter.setImageUrlList(imageUrls);
			indicator.initView(0, R.drawable.com_weltetia_app_common_scrollviewpager_display_point);
			imageUrlPagerAdapter.notifyDataSetChanged();
		}
		downloader.downloadData(new OnDownloadListener() {
			@Override
			public void onFailed(List<String> urls) {
				startAutoScroll();
			}

			@Override
			public void onComplete(List<String> urls) {
				showUrls(urls);
			}
		});
	}

	private void showUrls(List<String> urls) {
		imageUrls = urls == null ? new ArrayList<String>() : new ArrayList<String>(urls);
		imageUrlPagerAdapter.setImageUrlList(imageUrls);
		imageUrlPagerAdapter.setInfiniteLoop(mMultiImg && !imageUrls.isEmpty());
		imageUrlPagerAdapter.notifyDataSetChanged();
		int size = ListUtils.getSize(imageUrls);
		indicator.initView(mMultiImg ? size : 0, R.drawable.com_weltetia_app_common_scrollviewpager_display_point);
		if (size > 0) {
			// 从列表长度的整数倍开始，第一页显示第 0 张
			viewPager.setCurrentItem(mMultiImg ? START_POSITION - START_POSITION % size : 0, false);
			onPageVisible(0);
		}
		startAutoScroll();
	}

	/** 换一组图片，并按 isMultiImg 切换单图/多图 */
	public void setIsMutiImg(NewFloorHomeBean bean, List<String> urls, boolean isMultiImg) {
		this.createBean = bean;
		this.mMultiImg = isMultiImg;
		if (viewPager == null) {
			return;
		}
		viewPager.stopAutoScroll();
		showUrls(urls);
	}

	public void stopAutoScroll() {
		if (viewPager != null) {
			viewPager.stopAutoScroll();
		}
	}

	public void startAutoScroll() {
		// 多张图时才自动翻页
		if (viewPager != null && mMultiImg && ListUtils.getSize(imageUrls) > 1) {
			viewPager.startAutoScroll();
		}
	}

	/** 第 position 张图显示出来时调用 */
	public void onPageVisible(int position) {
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
			int size = imageUrls != null ? imageUrls.size() : imageIdList.size();
			if (size > 0) {
				int real = position % size;
				indicator.setItemSelected(real);
				onPageVisible(real);
			}
		}
	}
}

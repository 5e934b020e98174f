package jd.view.viewpager;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import java.util.List;

import jd.view.viewpager.indicator.TabIndicator;

/**
 * 每页一个 Fragment 的 ViewPager，翻页时高亮标签指示器上对应的标签。
 */
public class CustomeFragmentViewPager extends ViewPager {

	private TabIndicator tabIndicator;

	public CustomeFragmentViewPager(Context context) {
		super(context);
		init();
	}

	public CustomeFragmentViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		addOnPageChangeListener(new SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				if (tabIndicator != null) {
					tabIndicator.setIndicatorFocused(position);
				}
			}
		});
	}

	public void initViewPager(FragmentManager fragmentManager, final List<Fragment> fragments) {
		setOffscreenPageLimit(Math.max(1, fragments.size() - 1));
		setAdapter(new FragmentPagerAdapter(fragmentManager) {
			@Override
			public Fragment getItem(int position) {
				return fragments.get(position);
			}

			@Override
			public int getCount() {
				return fragments.size();
			}
		});
	}

	public void registTabIndicator(TabIndicator indicator) {
		this.tabIndicator = indicator;
	}
}

/*
 * Full-screen picture browser. It reads a list of picture strings and a starting index from the
 * "bundle" extra, pages through them with a ViewPager, and keeps a "current/total" counter up to
 * date. If the list is missing or empty, it closes at once.
 */
package com.fennovel.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.fennovel.sdk.R;
import com.fennovel.sdk.adapter.PagerAdapterPictureBrowsing;
import com.fennovel.sdk.utils.LogUtils;

import java.util.ArrayList;

/**
 * 图片浏览Activity
 * 
 */

public class ActivityPictureBrowsing extends Activity {
	private static final String TAG = ActivityPictureBrowsing.class.getName();
	private ViewPager viewPager;
	private TextView pageCounter;// 页码
	private PagerAdapterPictureBrowsing pagerAdapter;
	/**
	 * The initial empty list is replaced by whatever the bundle holds, which can be null; that is
	 * why the list is null-checked before use.
	 */
	private ArrayList<String> pictures = new ArrayList<>();
	private int index = 0;// 当前页码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LogUtils.d(TAG, "------ onCreate() list is empty ------>");
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_picture_browsing);

		pageCounter = (TextView) findViewById(R.id.activity_picture_browsing_tv);
		viewPager = (ViewPager) findViewById(R.id.activity_picture_browsing_vp);

		if (pagerAdapter == null) {
			Intent intent = getIntent();
			if (intent != null) {
				Bundle bundle = intent.getBundleExtra("bundle");
				if (bundle != null) {
					pictures = bundle.getStringArrayList("picture");
					// getInt returns 0 when the key is absent, so browsing starts on the first
					// picture by default.
					index = bundle.getInt("index");
				}
			}

			if (pictures != null && !pictures.isEmpty()) {
				pagerAdapter = new PagerAdapterPictureBrowsing(this, pictures);
				viewPager.setAdapter(pagerAdapter);
				// The index is zero-based for the pager. The pre-increment turns it into a
				// one-based page number: index 2 of 5 pictures shows "3/5". This changes the
				// stored index.
				viewPager.setCurrentItem(index);
				pageCounter.setText((++index) + "/" + pictures.size());

				// 注册监听器，当页面发生变化时，更新页码
				viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					/**
					 * 滑动状态改变
					 */
					@Override
					public void onPageScrollStateChanged(int state) {
						LogUtils.d(TAG, "------ onPageScrollStateChanged() ------>");
						LogUtils.d(TAG, "------ state: ------" + state);
						LogUtils.d(TAG, "<------ onPageScrollStateChanged() ------");
					}

					/**
					 * 页面缓慢移动的过程中
					 */
					@Override
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
						LogUtils.d(TAG, "------ onPageScrolled() ------>");
						LogUtils.d(TAG, "------ onPageScrolled().position: ------" + position);
						LogUtils.d(TAG, "------ positionOffset: ------" + positionOffset);
						LogUtils.d(TAG, "------ positionOffsetPixels: ------" + positionOffsetPixels);
						LogUtils.d(TAG, "<------ onPageScrolled() ------");
					}

					/**
					 * 选中页面时
					 */
					@Override
					public void onPageSelected(int position) {
						LogUtils.d(TAG, "------ onPageSelected() ------>");
						LogUtils.d(TAG, "------ onPageSelected().position: ------" + position);
						LogUtils.d(TAG, "<------ onPageSelected() ------");
						// Converts the pager's zero-based position to the same one-based counter,
						// so position 0 of 5 shows "1/5".
						pageCounter.setText((position + 1) + "/" + pictures.size());
					}
				});
			} else {
				LogUtils.d(TAG, "<------ onCreate() list is empty ------");
				// With nothing to show, the screen finishes instead of showing an empty pager.
				finish();
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		LogUtils.d(TAG, "------ onStart() ------>");
		LogUtils.d(TAG, "<------ onStart() ------");
	}

	@Override
	public void onResume() {
		LogUtils.d(TAG, "------ onResume() ------>");
		super.onResume();
		LogUtils.d(TAG, "<------ onResume() ------");
	}

	@Override
	protected void onPause() {
		super.onPause();
		LogUtils.d(TAG, "------ onPause() ------>");
		LogUtils.d(TAG, "------ onPause() , isFinishing:" + this.isFinishing());
		LogUtils.d(TAG, "<------ onPause() ------");
	}

	@Override
	protected void onStop() {
		super.onStop();
		LogUtils.d(TAG, "------ onStop() ------>");
		LogUtils.d(TAG, "<------ onStop() ------");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtils.d(TAG, "------ onDestroy() ------>");
		LogUtils.d(TAG, "------ onDestroy() , isFinishing:" + this.isFinishing());
		LogUtils.d(TAG, "<------ onDestroy() ------");
	}
}
